/*
 * Turns a recommended pickup area from each MapDrawState into map polygons, highlighted points, an
 * optional polyline and a selection dialog. onUpdate is the entry point. When the area's timestamp
 * differs from the last one, it rebuilds every polygon and resets the selection. When the
 * timestamp matches, it lets the camera centre move the selection instead. It then picks the
 * selected section and group's points, filters them, and shows or refreshes the dialog. The dialog
 * callbacks write selectedIndex and selectedSubIndex back, switch which polygon is visible and
 * notify the PointSelectListener. The changed, fitCamera and focusPoints fields link these paths
 * to createRenderer, which packs them into a FenceAdsorbStrategy.
 */
package belvivo.sdk.rp.layer;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygon;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygonOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.rp.ConditionChecker;
import belvivo.sdk.rp.DialogListener;
import belvivo.sdk.rp.PointsConsumer;
import belvivo.sdk.rp.R;
import belvivo.sdk.rp.WidgetFactory;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.MapDrawState;
import belvivo.sdk.rp.draw.adapter.base.PointListState;
import belvivo.sdk.rp.draw.adapter.base.RecommendArea;
import belvivo.sdk.rp.overlay.RpOverlayManager;
import belvivo.sdk.rp.adsorb.AdsorbStrategy;
import belvivo.sdk.rp.adsorb.FenceAdsorbStrategy;
import belvivo.sdk.rp.filter.NoAdsorbFilter;
import belvivo.sdk.rp.filter.PointFilter;
import belvivo.sdk.rp.util.MapGeoUtils;
import belvivo.sdk.rp.widget.FenceAreaDialog;
import belvivo.sdk.rp.widget.FenceDialogBase;
import belvivo.sdk.rp.widget.SingleFenceDialog;

import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 围栏默认样式实现类
 */
public class FenceDialogPresenter implements FencePresenter, FenceDialogBase.SelectListener {

    private Context context;
    private CaocaoMap map;
    /**
     * POIs from the latest state. They become the dialog options when the area has no sections,
     * and onSingleChanged indexes into them.
     */
    private List<APoint> poiPoints;
    /**
     * Points of the current selection. After onUpdate they have passed through pathCalculator;
     * onPairChanged replaces them unfiltered. setTracking measures distances against them.
     */
    private List<APoint> points;
    /**
     * Last area received. Its timestamp tells onUpdate whether the next area is new; null forces a
     * rebuild.
     */
    private RecommendArea data;
    /**** 上车点推荐围栏的一些必要数据 **/
    private List<CaocaoPolygon> polygons;
    /**
     * Line from the camera centre to the nearest point. It exists only while tracking and is
     * created lazily by setTracking.
     */
    private CaocaoPolyline polyline;
    /**** 当前的围栏的推荐点信息 ****/
    private RecommendArea.PointSection currentFence;
    /**** 当前地图上要适配的边界信息 ****/
    private List<CaocaoLatLng> focusPoints;
    /**** 围栏是否变化 ****/
    private boolean changed;
    /**** 是否为新数据 ****/
    private boolean fitCamera = true;
    /**** 是否允许展示弹层 ****/
    private boolean enabled = true;
    /**** 实时刷新 ****/
    private boolean tracking;
    // 设置元素的缩放比例
    private float scale;
    // 设置地图聚焦到坐标点的margin
    private int marginTop, marginBottom, marginLeft, marginRight;

    /**
     * Receives the point chosen when the user changes the selection in the dialog.
     */
    private PointSelectListener listener;
    // 当前选择的围栏
    private int selectedIndex;
    // 当前选择的推荐点
    private int selectedSubIndex;

    /**
     * Asked before a new dialog is created; a true result vetoes showing it.
     */
    private ConditionChecker dialogCallback;

    /**
     * 弹层的具体实现
     */
    private FenceDialogBase dialog;
    /**
     * Source of the DialogListener that gets show, dismiss, confirm and close events. It is
     * dereferenced without a check, so it must be non-null.
     */
    private RpOverlayManager callbackProvider;
    // 过滤点过滤回调
    private PointFilter pathCalculator;
    /**
     * ARGB colours for the polygon fill, the polygon stroke and the tracking polyline.
     */
    private int fillColor, strokeColor, polylineColor;
    /**
     * Optional factory tried first in createDialog; a null result falls back to the built-in
     * dialogs.
     */
    private WidgetFactory viewFactory;

    /**
     * 构造器
     */
    public FenceDialogPresenter(CaocaoMap map, Context context, RpOverlayManager callbackProvider, WidgetFactory viewFactory, ConditionChecker dialogCallback) {
        this.map = map;
        this.context = context;
        this.callbackProvider = callbackProvider;
        // Alpha 0x33 gives a translucent fill in the same hue as the opaque stroke below.
        this.fillColor = 0x332492FF;
        this.strokeColor = 0xFF2492FF;
        this.polylineColor = 0xFF00BB2C;
        this.viewFactory = viewFactory;
        this.dialogCallback = dialogCallback;
        // This class never reassigns pathCalculator, so every call to onUpdate filters through
        // this instance.
        this.pathCalculator = new NoAdsorbFilter();
    }

    // 格式: 经度,纬度;经度,纬度
    private List<CaocaoLatLng> parsePoints(String points) {
        // Null or empty input yields null, not an empty list, and callers treat null as a section
        // with no outline.
        if (TextUtils.isEmpty(points)) {
            return null;
        }
        // String.split drops trailing empty parts, so input made only of separators, such as ";",
        // gives an empty array and returns null here.
        String[] split = points.split(";");
        if (split.length == 0) {
            return null;
        }
        List<CaocaoLatLng> list = new ArrayList<>();
        for (String item : split) {
            // Items without exactly one comma are skipped, and malformed numbers are swallowed
            // below. Input like "abc" therefore returns an empty but non-null list, which callers
            // still count as an outline.
            String[] point = item.split(",");
            if (point.length == 2) {
                try {
                    double lng = Double.parseDouble(point[0]);
                    double lat = Double.parseDouble(point[1]);
                    // The input order is longitude then latitude, but the constructor takes
                    // latitude first. For example, "120.1,30.2;120.3,30.4" gives (30.2,120.1) and
                    // (30.4,120.3).
                    list.add(new CaocaoLatLng(lat, lng));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    private void setPolygonVisible(CaocaoPolygon item, boolean o) {
        // Visibility changes only when the wrapper holds an AMap Polygon; any other backing object
        // is left unchanged.
        if (item.getReal() instanceof Polygon) {
            Polygon p = (Polygon) item.getReal();
            p.setVisible(o);
        }
    }

    /**
     * Position in polygons of the section's outline, or -1 when the section produced none; only
     * sections with an outline get a polygon.
     */
    private int polygonIndexOf(int sectionIndex) {
        if (data == null || data.getSections() == null || sectionIndex >= data.getSections().size()
                || parsePoints(data.getSections().get(sectionIndex).getDescription()) == null) {
            return -1;
        }
        // Counts the sections before sectionIndex that have an outline. For example, with sections
        // [none, outline, outline], section 2 maps to polygon 1.
        int k = 0;
        for (int i = 0; i < sectionIndex; i++) {
            if (parsePoints(data.getSections().get(i).getDescription()) != null) {
                k++;
            }
        }
        return k;
    }

    /**
     * Only when tracking with more than one polygon: moving the camera centre into another fence
     * selects it, resets the point group to 0 and shows only that polygon. Polygons are matched to
     * sections in order, skipping sections that produced no outline.
     */
    private void updateSelection(boolean drawn) {
        if (!drawn && tracking && polygons != null && polygons.size() > 1
                && data != null && data.getSections() != null && data.getSections().size() > 0) {
            boolean go = false;
            int k = -1;
            int shown = -1;
            CaocaoLatLng p = null;
            // Without a camera target, p stays null and the loop below only advances k, so no
            // fence is selected.
            if (map.getCameraPosition() != null) {
                p = map.getCameraPosition().getTarget();
            }
            // 取当前中心点在哪个围栏
            for (int i = 0; i < data.getSections().size(); i++) {
                RecommendArea.PointSection d = data.getSections().get(i);
                List<CaocaoLatLng> result = parsePoints(d.getDescription());
                if (result == null) {
                    continue;
                }
                // k walks the polygon list in step with the sections that have outlines, using the
                // same mapping as polygonIndexOf.
                k++;
                if (k >= polygons.size()) {
                    break;
                }
                CaocaoPolygon polygon = polygons.get(k);
                if (p == null) {
                    continue;
                }
                if (!polygon.contains(p)) {
                    continue;
                }
                // This uses continue rather than break, so a later fence that also contains the
                // centre can still take the selection.
                if (i == selectedIndex) {
                    // 如果相同 不需要处理
                    continue;
                }
                go = true;
                selectedIndex = i;
                selectedSubIndex = 0;
                focusPoints = result;
                shown = k;
                break;
            }
            // 如果当前点在某个围栏内部则展示对应的围栏
            if (go) {
                // Only the newly selected fence stays visible; the rest are hidden but kept on the
                // map.
                for (int i = 0; i < polygons.size(); i++) {
                    CaocaoPolygon polygon = polygons.get(i);
                    if (shown == i) {
                        setPolygonVisible(polygon, true);
                    } else {
                        setPolygonVisible(polygon, false);
                    }
                }
            }
        }
        // changed is cleared on every tracking update, even when the selection just moved above.
        // Camera-driven switches therefore do not mark the fence as changed.
        if (tracking) {
            changed = false;
        }
    }

    @Override
    public void clearAll() {
        // Clearing data makes the next onUpdate rebuild whatever the timestamp. Dropping the
        // dialog makes the next showDialog create a new one.
        clearPolygons();
        data = null;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Removes the map objects and the fence focus but leaves selectedIndex and selectedSubIndex as
     * they are; buildPolygons resets those.
     */
    private void clearPolygons() {
        if (polygons != null) {
            for (CaocaoPolygon polygon : polygons) {
                polygon.remove();
            }
            polygons = null;
        }
        this.currentFence = null;
        this.focusPoints = null;
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    @Override
    public void setMargins(int left, int top, int right, int bottom) {
        // The margins are only stored here; createRenderer passes them on as padding.
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
    }

    @Override
    public void setTracking(boolean tracking) {
        this.tracking = tracking;
        // Turning tracking off removes the polyline, and the next tracking update creates a new
        // one.
        if (!tracking) {
            if (this.polyline != null) {
                polyline.remove();
                polyline = null;
            }
            return;
        }
        // 寻找当前需要绘制线的围栏
        if (map == null || map.getCameraPosition() == null || map.getCameraPosition().getTarget() == null) {
            return;
        }
        CaocaoPolygon match = null;
        // With sections, the selected section's polygon is used. Without sections, buildPolygons
        // made at most one polygon, and that one is used.
        if (data != null && data.getSections() != null) {
            int index = polygonIndexOf(selectedIndex);
            if (polygons != null && index >= 0 && polygons.size() > index) {
                match = polygons.get(index);
            }
        } else if (polygons != null && polygons.size() > 0) {
            // 单个围栏
            match = polygons.get(0);
        }
        // Without a fence or points there is nothing to connect, and any existing polyline keeps
        // its last state.
        if (match == null || points == null || points.size() <= 0) {
            return;
        }
        // 创建连线
        if (polyline == null) {
            // The polyline is created once and reused. Its z-index of 1 keeps it in one place in
            // the draw order relative to other overlays.
            polyline = map.addPolyline(CCMap.getInstance().createPolylineOption().color(polylineColor).width(SizeUtil.dpToPx(1.0F)));
            polyline.setZIndex(1);
        }
        // 如果在范围内 需要找到点位
        CaocaoLatLng pos = map.getCameraPosition().getTarget();
        // Outside the fence, the line is hidden but kept, so it can reappear without being
        // recreated.
        boolean in = match.contains(pos);
        if (!in) {
            // 不在围栏内 不处理
            polyline.setVisible(false);
            return;
        }
        APoint target = null;
        // Linear scan for the point closest to the centre, with ties keeping the earlier point.
        // For example, distances 50, 30, 30 select index 1.
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                target = points.get(i);
            } else {
                APoint item = points.get(i);
                // 计算距离
                double lineDistance = MapGeoUtils.lineDistance(pos, new CaocaoLatLng(target.getLatitude(), target.getLongitude()));
                double lineDistance2 = MapGeoUtils.lineDistance(pos, new CaocaoLatLng(item.getLatitude(), item.getLongitude()));
                if (lineDistance <= lineDistance2) {
                    continue;
                }
                target = item;
            }
        }
        // 现在已经找到了点位，重置线
        polyline.setVisible(true);
        // This local list shadows the points field and holds just the two ends of the line.
        List<CaocaoLatLng> points = new ArrayList<>(2);
        points.add(pos);
        points.add(new CaocaoLatLng(target.getLatitude(), target.getLongitude()));
        polyline.setPoints(points);
    }

    @Override
    public AdsorbStrategy createRenderer() {
        // The booleans are read at call time, so a later onUpdate or selection change needs a new
        // renderer to take effect.
        FenceAdsorbStrategy adapter = new FenceAdsorbStrategy(changed, focusPoints, fitCamera);
        adapter.setPadding(marginLeft, marginTop, marginRight, marginBottom);
        // The scale from setScale is passed on as the strategy's radius.
        adapter.setRadius(scale);
        return adapter;
    }

    @Override
    public void dismissDialog() {
        // Only hides the dialog. Unlike clearAll, it keeps the instance and the data.
        dismissDialog2();
    }

    @Override
    public boolean isInFence() {
        // Every polygon is tested, hidden ones included, so this is true when the centre lies in
        // any fence, not only the selected one.
        if (polygons != null) {
            CaocaoLatLng target = null;
            if (map.getCameraPosition() != null) {
                target = map.getCameraPosition().getTarget();
            }
            if (target != null) {
                for (CaocaoPolygon polygon : polygons) {
                    if (polygon.contains(target)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }

    private CaocaoPolygon addPolygon(List<CaocaoLatLng> points, boolean visible) {
        // A section with no outline produces no polygon and leaves nothing on the map.
        if (points == null) {
            return null;
        }
        CaocaoPolygonOptions options = CCMap.getInstance()
            .createPolygonOptions2()
            .addAll(points)
            .fillColor(fillColor)
            .strokeWidth(2)
            .strokeColor(strokeColor);
        // The initial visibility can only be set when the options wrap AMap PolygonOptions;
        // otherwise the platform default applies.
        if (options.getReal() instanceof PolygonOptions) {
            PolygonOptions op = (PolygonOptions) options.getReal();
            op.visible(visible);
        }
        return map.addPolygon(options);
    }

    private void dismissDialog2() {
        // The dialog reference is kept even when hidden. showDialog replaces it with a new
        // instance whenever it is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private List<CaocaoPolygon> buildPolygons(RecommendArea result) {
        // Every rebuild starts from section 0 and group 0 with no focus, then moves to the first
        // adsorbent point found.
        List<CaocaoPolygon> actives = null;
        this.focusPoints = null;
        selectedIndex = 0;
        selectedSubIndex = 0;
        if (result.getSections() != null && result.getSections().size() > 0) {
            actives = new ArrayList<>();
            for (int i = 0; i < result.getSections().size(); i++) {
                RecommendArea.PointSection section = result.getSections().get(i);
                List<CaocaoLatLng> points = parsePoints(section.getDescription());
                // All section polygons start hidden; only the selected one is shown later.
                CaocaoPolygon polygon = addPolygon(points, false);
                if (polygon != null) {
                    actives.add(polygon);
                }
                // 遍历点位的所有section 有选中的位置
                if (this.focusPoints == null) {
                    List<RecommendArea.PointGroup> groups = section.getGroups();
                    for (int m = 0; groups != null && m < groups.size() && this.focusPoints == null; m++) {
                        RecommendArea.PointGroup group = groups.get(m);
                        List<APoint> pts = group.getPoints();
                        // 遍历pts
                        for (APoint point : pts) {
                            if (!point.isFenceAdsorbent()) {
                                continue;
                            }
                            this.focusPoints = points;
                            selectedIndex = i;
                            selectedSubIndex = m;
                            if (polygon != null) {
                                setPolygonVisible(polygon, true);
                            }
                            break;
                        }
                    }
                }
            }
            // With no adsorbent point, the first polygon is shown and the focus is taken from
            // section 0's outline. The selection stays at 0 and 0.
            if (this.focusPoints == null && actives.size() > 0) {
                List<CaocaoLatLng> points = parsePoints(result.getSections().get(0).getDescription());
                // 设置多边形可用
                CaocaoPolygon caocaoPolygon = actives.get(0);
                setPolygonVisible(caocaoPolygon, true);
                focusPoints = points;
            }
        } else {
            // 配置单个，记录数据
            this.focusPoints = result.getPolygon();
            actives = new ArrayList<>();
            CaocaoPolygon activePolygon = addPolygon(focusPoints, true);
            if (activePolygon != null) {
                actives.add(activePolygon);
            }
        }
        return actives;
    }

    @NonNull
    private FenceDialogBase createDialog(FenceDialogBase.FenceGroup data) {
        // The factory wins when it returns a dialog. Otherwise exactly one option gives a
        // SingleFenceDialog, and any other count, or null data, gives a FenceAreaDialog.
        if (viewFactory != null) {
            FenceDialogBase dialogBase = viewFactory.create(context, data, selectedIndex, selectedSubIndex);
            if (dialogBase != null) {
                return dialogBase;
            }
        }
        if (data != null && data.getOptions() != null && data.getOptions().size() == 1) {
            return new SingleFenceDialog(context, data, selectedIndex, selectedSubIndex);
        }
        return new FenceAreaDialog(context, data, selectedIndex, selectedSubIndex);
    }

    private FenceDialogBase.FenceGroup buildDialogData() {
        // With no data, there is nothing to show, and showDialog ignores the null.
        if (data == null) {
            return null;
        }
        // Any exception while building leads to null, so the dialog is simply not shown or
        // refreshed.
        try {
            FenceDialogBase.FenceGroup group = new FenceDialogBase.FenceGroup();
            ArrayList<FenceDialogBase.FenceOption> options = new ArrayList<>();
            // One option per section, with one child per point group. The child order matches the
            // indices that onPairChanged receives.
            if (data.getSections() != null && data.getSections().size() > 0) {
                for (RecommendArea.PointSection section : data.getSections()) {
                    FenceDialogBase.FenceOption actual = new FenceDialogBase.FenceOption();
                    actual.setName(section.getSubtitle());
                    ArrayList<FenceDialogBase.FenceOption> children = new ArrayList<>();
                    for (RecommendArea.PointGroup item : section.getGroups()) {
                        FenceDialogBase.FenceOption child = new FenceDialogBase.FenceOption();
                        child.setName(item.getName());
                        children.add(child);
                    }
                    actual.setChildren(children);
                    // Picks one image and title pair by priority: airport, then train, then
                    // scenic, then default. For example, ["5","2"] ends as train, and ["2","5"]
                    // stays train. ["3","5"] starts at the default image, then becomes scenic,
                    // because scenic shares that image. Any "1" breaks out immediately as airport.
                    String[] types = section.getImages();
                    if (types != null && types.length > 0) {
                        // 机场>高铁>景区>其他
                        int target = 0;
                        int rail = R.mipmap.sdk_recomend_img_card_fence;
                        String title = context.getString(R.string.sdk_rp_fence_dialog_main_title_def);
                        String subTitle = context.getString(R.string.sdk_rp_fence_dialog_sub_title_def);
                        for (String type : types) {
                            if ("1".equals(type)) {
                                target = R.mipmap.sdk_recomend_img_card_fence_airport;
                                title = context.getString(R.string.sdk_rp_fence_dialog_main_title_airport);
                                subTitle = context.getString(R.string.sdk_rp_fence_dialog_sub_title_airport);
                                break;
                            } else if ("2".equals(type) && target != R.mipmap.sdk_recomend_img_card_fence_airport) {
                                target = R.mipmap.sdk_recomend_img_card_fence_train;
                                title = context.getString(R.string.sdk_rp_fence_dialog_main_title_train);
                                subTitle = context.getString(R.string.sdk_rp_fence_dialog_sub_title_train);
                            } else if ("5".equals(type) && (target == 0 || target == rail)) {
                                target = R.mipmap.sdk_recomend_img_card_fence;
                                title = context.getString(R.string.sdk_rp_fence_dialog_main_title_scenic);
                                subTitle = context.getString(R.string.sdk_rp_fence_dialog_sub_title_scenic);
                            } else if (target == 0) {
                                target = rail;
                            }
                        }
                        actual.setImageRes(target);
                        actual.setTitle(title);
                        actual.setSubtitle(subTitle);
                    } else {
                        actual.setImageRes(R.mipmap.sdk_recomend_img_card_fence);
                        actual.setTitle(context.getString(R.string.sdk_rp_fence_dialog_main_title_def));
                        actual.setSubtitle(context.getString(R.string.sdk_rp_fence_dialog_sub_title_def));
                    }
                    options.add(actual);
                }
            } else {
                // 没有推荐推荐点 使用poi
                for (APoint point : poiPoints) {
                    FenceDialogBase.FenceOption actual = new FenceDialogBase.FenceOption();
                    actual.setName(point.getLabel());
                    actual.setImageRes(R.mipmap.sdk_recomend_img_card_fence);
                    actual.setTitle(context.getString(R.string.sdk_rp_fence_dialog_main_title_def));
                    actual.setSubtitle(context.getString(R.string.sdk_rp_fence_dialog_sub_title_def));
                    options.add(actual);
                }
            }
            group.setTitle(data.getTitle());
            group.setSubtitle(data.getSubtitle());
            group.setOptions(options);
            return group;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void showDialog(FenceDialogBase.FenceGroup data) {
        // A disabled presenter or missing data shows nothing and leaves any open dialog as it is.
        if (!enabled) {
            return;
        }
        if (data == null) {
            return;
        }
        // An open dialog is reused. New data, where fitCamera is true, rebinds everything, while
        // the same data only moves the highlighted selection.
        if (dialog != null && dialog.isShowing()) {
            if (fitCamera) {
                dialog.bindData(data, selectedIndex, selectedSubIndex);
            } else {
                dialog.updateSelection(selectedIndex, selectedSubIndex);
            }
            return;
        }
        // The checker is consulted only when a new dialog would be created, never for updates to
        // an open one.
        if (dialogCallback != null) {
            if (dialogCallback.check()) {
                return;
            }
        }
        // Any hidden previous dialog is dismissed and replaced, so each show builds a fresh
        // instance from the current selection.
        dismissDialog2();
        dialog = createDialog(data);
        dialog.setListener(this);
        dialog.show();
        // 通知窗口显示
        DialogListener callback = callbackProvider.getEventListener();
        if (callback != null) {
            callback.onShow();
        }
    }

    @Override
    public void onCancel() {
        // Cancel is forwarded as a dismiss event; the selection state is not touched.
        DialogListener callback = callbackProvider.getEventListener();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public void onPairConfirm(int sectionIndex, int pointIndex) {
        // The indices are not used, since onPairChanged has already recorded the selection. Only
        // the confirm event is forwarded.
        DialogListener callback = callbackProvider.getEventListener();
        if (callback != null) {
            callback.onConfirm();
        }
    }

    @Override
    public void onSingleConfirm(int index) {
        // Same as onPairConfirm: the index is ignored and only the confirm is forwarded.
        DialogListener callback = callbackProvider.getEventListener();
        if (callback != null) {
            callback.onConfirm();
        }
    }

    @Override
    public void onSingleChanged(int selected) {
        // In the POI-only mode, the index points into poiPoints, and the chosen POI is reported to
        // the listener.
        this.selectedIndex = selected;
        if (listener != null && poiPoints != null && poiPoints.size() > selectedIndex) {
            // 通知变化
            listener.onPointSelected(poiPoints.get(selectedIndex), true);
        }
    }

    @Override
    public void onPairChanged(int sectionIndex, int pointIndex) {
        // A new section counts as a point change even when pointIndex is the same. For example,
        // (0,1) to (1,1) changes both, while (0,1) to (0,2) changes only the point.
        boolean sectionChanged = this.selectedIndex != sectionIndex;
        boolean pointChanged = sectionChanged || this.selectedSubIndex != pointIndex;
        // Only a section switch marks the fence as changed for the next renderer.
        this.changed = sectionChanged;
        this.selectedIndex = sectionIndex;
        this.selectedSubIndex = pointIndex;
        if (data != null && data.getSections() != null && data.getSections().size() > selectedIndex) {
            currentFence = data.getSections().get(selectedIndex);
        }
        // Shows just the chosen section's polygon and refocuses on its outline. A section without
        // an outline hides all polygons and keeps the old focus.
        if (sectionChanged && polygons != null) {
            // 点击不同的围栏时切换围栏显示
            int shown = polygonIndexOf(selectedIndex);
            for (int i = 0; i < polygons.size(); i++) {
                CaocaoPolygon polygon = polygons.get(i);
                boolean contains = shown == i;
                setPolygonVisible(polygon, contains);
                if (contains) {
                    this.focusPoints = parsePoints(currentFence.getDescription());
                }
            }
        }
        if (pointChanged && listener != null) {
            if (currentFence.getGroups() != null && currentFence.getGroups().size() > selectedSubIndex) {
                RecommendArea.PointGroup group = currentFence.getGroups().get(selectedSubIndex);
                // The group's points replace the field without filtering; pathCalculator applies
                // again on the next onUpdate. The listener gets the group's first point.
                points = group.getPoints();
                if (points != null && points.size() > 0) {
                    // 通知变化
                    listener.onPointSelected(points.get(0), true);
                }
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setListener(PointSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean hasData() {
        return data != null;
    }

    /**
     * The consumer is ignored; events reach the outside only through callbackProvider's
     * DialogListener.
     */
    @Override
    public void setCallback(PointsConsumer eventListener) {
    }

    @Override
    public void onClose() {
        // Close is forwarded separately from cancel, so listeners can tell the two apart.
        DialogListener callback = callbackProvider.getEventListener();
        if (callback != null) {
            callback.onClose();
        }
    }

    @Override
    public PointListState onUpdate(MapDrawState state) {
        // The POIs are refreshed on every update, whether or not the area is new.
        this.poiPoints = state.getPoints();
        // A matching timestamp means the same area. The camera stays put, and the selection may
        // follow the camera centre. The first call always rebuilds, because data is still null.
        if (data != null && data.getTimestamp() == state.getArea().getTimestamp()) {
            this.fitCamera = false;
            updateSelection(state.isDrawn());
        } else {
            // A new area replaces all polygons, asks for a camera fit and marks the fence as
            // changed.
            clearPolygons();
            polygons = buildPolygons(state.getArea());
            this.fitCamera = true;
            this.changed = true;
        }
        // Stored after the comparison, so the next call compares against this area.
        this.data = state.getArea();
        PointListState result = new PointListState();
        // With a valid section, the current group's points are highlighted. If the group index is
        // out of range, points keeps its previous value.
        if (data.getSections() != null && data.getSections().size() > selectedIndex) {
            // 使用推荐点
            currentFence = data.getSections().get(selectedIndex);
            if (currentFence.getGroups() != null && currentFence.getGroups().size() > selectedSubIndex) {
                points = currentFence.getGroups().get(selectedSubIndex).getPoints();
            }
            result.setNormalPoints(points);
        } else if (poiPoints != null && poiPoints.size() > selectedIndex) {
            points = new ArrayList<>();
            // 没有推荐围栏 使用poi点
            points.add(poiPoints.get(selectedIndex));
            result.setNormalPoints(poiPoints);
        } else {
            // When nothing matches, points keeps its previous value and is still filtered and
            // highlighted below.
            result.setNormalPoints(poiPoints);
        }
        // The highlighted points are filtered with the state's level and the map before they are
        // returned.
        points = pathCalculator.filter(points, state.getLevel(), map);
        result.setHighlightPoints(points);
        // Both expanded and animating follow the state's ready flag.
        result.setExpanded(state.isReady());
        // 与展开一致
        result.setAnimating(state.isReady());
        // 展示弹层
        showDialog(buildDialogData());
        return result;
    }

    @Override
    public void pause() {
        // Pausing only hides the dialog; the polygons and the selection stay as they are.
        dismissDialog2();
    }

    @Override
    public void refreshDialog() {
        // Rebuilds the dialog data from the stored area. fitCamera keeps its last value, so an
        // open dialog may only update its selection.
        showDialog(buildDialogData());
    }

}
