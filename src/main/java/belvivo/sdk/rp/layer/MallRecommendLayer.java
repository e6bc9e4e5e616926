/*
 * Draws a recommended boarding area as a polygon from the ride info and, when that area has
 * adsorption switched on, keeps a dialog listing its candidate points in step with the map. Each
 * onUpdate replaces the polygon, works out whether the camera target lies inside it, marks the
 * nearest point as adsorbed, filters the highlighted points and then refreshes the dialog. The
 * flags aoiAdsorb and outOfArea and the lists points, mallPoints and mallItems are set there and
 * read by the dialog and picking methods. Picks made in the dialog come back through
 * MallDialogListener and are mapped back to a point by matching sort order and label.
 */
package belvivo.sdk.rp.layer;

import android.content.Context;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygon;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.rp.DialogListener;
import belvivo.sdk.rp.PointsConsumer;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.MapDrawState;
import belvivo.sdk.rp.draw.adapter.base.PointListState;
import belvivo.sdk.rp.overlay.RpOverlayManager;
import belvivo.sdk.rp.adsorb.AdsorbStrategy;
import belvivo.sdk.rp.adsorb.CameraAdsorbStrategy;
import belvivo.sdk.rp.filter.AdsorbFilter;
import belvivo.sdk.rp.filter.PointFilter;
import belvivo.sdk.rp.util.MapGeoUtils;
import belvivo.sdk.rp.widget.mall.MallRecommendAdapter.MallItem;
import belvivo.sdk.rp.widget.mall.MallRecommendDialog;
import belvivo.sdk.rp.widget.mall.MallRecommendDialog.MallDialogListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MallRecommendLayer implements FencePresenter, MallDialogListener {
    private Context context;
    private CaocaoMap map;
    private int fillColor;
    private int strokeColor;
    private CaocaoPolygon polygon;
    private RpOverlayManager helper;
    /**
     * Set by setEnabled; while false, refreshDialog2 returns before it either shows or dismisses
     * the dialog.
     */
    private boolean allowShow = true;
    private List<APoint> points;
    private List<APoint> mallPoints;
    private PointsConsumer listener;
    private PointFilter strategy;
    private MapDrawState pageData;
    /**
     * Starts true, so the renderer treats the camera as outside until the first onUpdate computes
     * the real value.
     */
    private boolean outOfArea = true;
    private boolean aoiAdsorb;
    private MallRecommendDialog dialog;
    /**
     * Dialog rows built from points and sorted by sort order; row indexes passed to and from the
     * dialog refer to this list, not to points.
     */
    private List<MallItem> mallItems;

    public MallRecommendLayer(Context context, CaocaoMap map, RpOverlayManager helper) {
        this.context = context;
        this.map = map;
        this.helper = helper;
        // Android ARGB colours: the fill uses the stroke's RGB with alpha 0x0F, so the area is
        // mostly see-through while its border is opaque.
        fillColor = 0x0F1CC646;
        strokeColor = 0xFF1CC646;
        strategy = new AdsorbFilter();
    }

    private void clearPolygon() {
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
    }

    /**
     * Hides the dialog but keeps the instance so a later refresh can reuse it; clearAll instead
     * drops it.
     */
    private void dismissDialog3() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void clearAll() {
        clearPolygon();
        // Dismissed whether or not it is showing and then released, so the next refresh builds a
        // new dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private CaocaoPolygon createPolygon(RpInfo info) {
        // Any missing link in this chain yields no polygon, which isCameraInside2 and isInFence
        // then read as being outside.
        if (info == null || info.getLbsRecommendAboard() == null || info.getLbsRecommendAboard().getPolygonLngLats() == null) {
            return null;
        }

        try {
            String polygonLngLats = info.getLbsRecommendAboard().getPolygonLngLats();
            // Vertices are separated by ";" and each is "lng,lat": "120.1,30.2" becomes latitude
            // 30.2, longitude 120.1. A vertex without a comma or with a non-number throws, and the
            // catch below returns null so no polygon is drawn.
            String[] points = polygonLngLats.split(";");
            List<CaocaoLatLng> list = new ArrayList(points.length);
            for (String point : points) {
                String[] pair = point.split(",");
                CaocaoLatLng pointLatLng = new CaocaoLatLng(Double.parseDouble(pair[1]), Double.parseDouble(pair[0]));
                list.add(pointLatLng);
            }

            return map.addPolygon(CCMap.getInstance().createPolygonOptions2().addAll(list).fillColor(fillColor)
                    .strokeWidth(2.0F).strokeColor(strokeColor));
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns an empty list rather than null when there are no points, so the result can always be
     * handed to the dialog.
     */
    private List<MallItem> buildMallItems() {
        if (points == null || points.size() == 0) {
            return new ArrayList<>();
        }
        List<MallItem> items = new ArrayList<>(points.size());
        for (APoint point : points) {
            MallItem item = new MallItem();
            item.setName(point.getLabel());
            item.setLabel(point.getShowText());
            item.setSortOrder(point.getMallSort());
            items.add(item);
        }
        // Collections.sort is stable, so items with equal sort order keep the order they had in
        // points.
        Collections.sort(items, new Comparator<MallItem>() {
            @Override
            public int compare(MallItem o1, MallItem o2) {
                if (o1.getSortOrder() < o2.getSortOrder()) {
                    return -1;
                } else if (o1.getSortOrder() > o2.getSortOrder()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        return items;
    }

    /**
     * Maps a point back to its dialog row by requiring both the same sort order and the same
     * label; falls back to row 0 when nothing matches or there is nothing to search.
     */
    private int findItemIndex(APoint selectedPoint) {
        if (mallItems == null || mallItems.size() <= 0 || selectedPoint == null) {
            return 0;
        }

        for (int i = 0; i < mallItems.size(); i++) {
            MallItem item = mallItems.get(i);
            if (item.getSortOrder() == selectedPoint.getMallSort()) {
                if (selectedPoint.getLabel() != null && selectedPoint.getLabel().equals(item.getName())) {
                    return i;
                }
            }
        }

        return 0;
    }

    @Override
    public PointListState onUpdate(MapDrawState data) {
        this.pageData = data;
        // Must run after pageData is stored, because isAoiAdsorbEnabled reads the field rather
        // than the argument.
        aoiAdsorb = isAoiAdsorbEnabled();
        // The old polygon is removed from the map before the new one is added, so this layer draws
        // at most one area.
        clearPolygon();
        polygon = createPolygon(data.getInfo());
        // Evaluated against the polygon of this update, after it is replaced above.
        outOfArea = !isCameraInside2();
        this.points = data.getPoints();
        // Runs after points and outOfArea are set for this update, since it reads both.
        updateAdsorb();

        // The highlighted subset is filtered from the full list at the current level;
        // refreshDialog2 below needs it to decide whether to show the dialog.
        mallPoints = strategy.filter(points, data.getLevel(), map);

        PointListState pointListState = new PointListState();
        pointListState.setNormalPoints(points);
        pointListState.setHighlightPoints(mallPoints);
        pointListState.setExpanded(data.isReady());

        // Called last so the dialog sees the points, flags and filtered list of this update.
        refreshDialog2();

        return pointListState;
    }

    private boolean isAoiAdsorbEnabled() {
        if(pageData == null || pageData.getInfo() == null || pageData.getInfo().getLbsRecommendAboard() == null) {
            return false;
        }
        return pageData.getInfo().getLbsRecommendAboard().isAoiAdsorb();
    }

    /**
     * Returns false when there is no polygon or no camera target, which onUpdate stores as
     * outOfArea being true.
     */
    private boolean isCameraInside2() {
        if (polygon == null) {
            return false;
        }
        CaocaoLatLng caocaoLatLng = null;
        if (map.getCameraPosition() != null) {
            caocaoLatLng = map.getCameraPosition().getTarget();
        }
        if (caocaoLatLng == null) {
            return false;
        }
        return polygon.contains(caocaoLatLng);
    }

    /**
     * Marks the point closest to the camera target as adsorbed, when adsorbing is on and the camera is inside the area.
     */
    private void updateAdsorb() {
        if (aoiAdsorb && points != null && !outOfArea && map.getCameraPosition() != null && map.getCameraPosition().getTarget() != null) {
            // minPoint being null marks "no distance yet", so a point exactly at the target locks
            // in the minimum.
            float minDistance = 0;
            APoint minPoint = null;
            for (APoint point : points) {
                // Every flag is cleared first, so after the loop at most one point, the nearest,
                // is marked.
                point.setAdsorb(false);
                float distanceNow = MapGeoUtils.lineDistance(map.getCameraPosition().getTarget(), new CaocaoLatLng(point.getLatitude(), point.getLongitude()));
                if (minPoint == null || distanceNow < minDistance) {
                    minDistance = distanceNow;
                    minPoint = point;
                }
            }
            if (minPoint != null) {
                minPoint.setAdsorb(true);
            }
        }
    }

    private void refreshDialog2() {
        if (!allowShow) {
            return;
        }

        if (!aoiAdsorb) {
            dismissDialog3();
            return;
        }

        // Without candidate points or without any highlighted point the dialog is hidden instead
        // of showing an empty list.
        if (points == null || points.size() == 0 || mallPoints == null || mallPoints.size() == 0) {
            dismissDialog3();
            return;
        }

        // Empty titles are used when the ride info lacks the recommended area.
        String title = "";
        String subTitle = "";
        if (pageData != null && pageData.getInfo() != null && pageData.getInfo().getLbsRecommendAboard() != null) {
            title = pageData.getInfo().getLbsRecommendAboard().getPolygonName();
            subTitle = pageData.getInfo().getLbsRecommendAboard().getSubTitle();
        }
        // Rebuilt before findItemIndex, which searches this list for the selected row.
        mallItems = buildMallItems();

        // The camera strategy picks one of the highlighted points; its row in the sorted list
        // becomes the preselected index.
        APoint selectedPoint = createRenderer().pickPoint(mallPoints, map);
        int selectedIndex = findItemIndex(selectedPoint);

        // The dialog is created once and then updated in place on later refreshes until clearAll
        // releases it.
        if (dialog == null) {
            dialog = new MallRecommendDialog(context, mallItems, selectedIndex, title, subTitle);
            //listen dialog status change.
            dialog.setListener(this);
        } else {
            dialog.updateTitles(title, subTitle);
            dialog.updateItems(mallItems, selectedIndex);
        }

        dialog.show();
    }

    @Override
    public void pause() {
        dismissDialog3();
    }

    @Override
    public void refreshDialog() {
        refreshDialog2();
    }

    @Override
    public AdsorbStrategy createRenderer() {
        // A new strategy is built on each call from the flags left by the last onUpdate.
        return new CameraAdsorbStrategy(aoiAdsorb, outOfArea);
    }

    @Override
    public void onStart() {
        // Only moves the selection of an existing dialog; it neither creates nor shows one.
        if (aoiAdsorb && dialog != null) {
            APoint selectedPoint = createRenderer().pickPoint(mallPoints, map);
            int selectedIndex = findItemIndex(selectedPoint);

            dialog.setSelectedIndex(selectedIndex);
        }
    }

    @Override
    public boolean hasData() {
        // False until an update arrives whose info has adsorption switched on.
        return aoiAdsorb;
    }

    @Override
    public boolean isInFence() {
        // Same test as isCameraInside2, but also false whenever adsorption is off.
        if (!aoiAdsorb || polygon == null) {
            return false;
        }
        CaocaoLatLng caocaoLatLng = null;
        if (map.getCameraPosition() != null) {
            caocaoLatLng = map.getCameraPosition().getTarget();
        }
        if (caocaoLatLng == null) {
            return false;
        }
        return polygon.contains(caocaoLatLng);
    }

    @Override
    public void dismissDialog() {
        dismissDialog3();
    }

    @Override
    public void setMargins(int left, int top, int right, int bottom) {

    }

    @Override
    public void setTracking(boolean tracking) {

    }

    @Override
    public void setListener(PointSelectListener listener) {

    }

    @Override
    public void setEnabled(boolean enabled) {
        allowShow = enabled;
    }

    @Override
    public void setCallback(PointsConsumer callback) {
        this.listener = callback;
    }

    @Override
    public void setScale(float scale) {
    }

    @Override
    public void onSelectionChanged(int selectedIndex) {
        // The event listener's onConfirm fires for every selection, even when the index is
        // rejected below.
        DialogListener dialogListener = helper.getEventListener();
        if (dialogListener != null) {
            dialogListener.onConfirm();
        }

        // selectedIndex is a row of mallItems; it is also checked against points because mallItems
        // was built from points, one row per point.
        if (this.points == null || selectedIndex >= this.points.size() || this.pageData == null) {
            return;
        }

        if (mallItems == null || selectedIndex >= mallItems.size()) {
            return;
        }

        MallItem item = mallItems.get(selectedIndex);
        APoint selectedPoint = null;
        // Takes the first point with the row's sort order and label; if none matches, nothing is
        // selected and no callback fires.
        for (APoint point : this.points) {
            if (point.getMallSort() == item.getSortOrder()) {
                if (point.getLabel() != null && point.getLabel().equals(item.getName())) {
                    selectedPoint = point;
                    break;
                }
            }
        }
        if (selectedPoint != null) {
            helper.selectPoint(selectedPoint);

            // After the helper selects the point, the highlighted subset is recomputed and handed
            // to the consumer set by setCallback.
            mallPoints = strategy.filter(points, pageData.getLevel(), map);
            if (listener != null) {
                listener.onPoints(mallPoints);
            }
        }
    }

    @Override
    public void onClose() {
        // Closing and cancelling the dialog are forwarded to the helper's event listener as
        // onClose and onDismiss respectively.
        DialogListener listener = helper.getEventListener();
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onCancel() {
        DialogListener listener = helper.getEventListener();
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
