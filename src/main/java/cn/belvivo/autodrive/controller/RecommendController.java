/*
 * Tracks the fence that the current points belong to, highlights it as a polygon and pops up a
 * dialog listing the fence's points so the user can pick one. updatePoints drives this: a new
 * fence, told apart by PathData timestamp, clears the old highlight, draws the new one, may show
 * the dialog and sets adsorbed, while repeat calls for the same fence clear adsorbed.
 * createAdsorbStrategy then hands out a FenceAdsorbStrategy that zooms only on that first update.
 * Dialog events move the map through config and are forwarded to its DialogCallback.
 */
package cn.belvivo.autodrive.controller;

import android.content.Context;
import android.graphics.Color;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoPolygon;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.autodrive.recommend.DialogCallback;
import cn.belvivo.autodrive.rpoint.RpPointLayer;
import cn.belvivo.autodrive.adsorb.AdsorbStrategy;
import cn.belvivo.autodrive.adsorb.FenceAdsorbStrategy;
import cn.belvivo.autodrive.mapsupport.LongPairCache;
import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;
import cn.belvivo.autodrive.rp.draw.adapter.base.PathData;
import cn.belvivo.autodrive.rp.widget.PointFenceDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecommendController extends DefaultRecommendFactory implements PointFenceDialog.Listener {
    private Context context;
    private RpPointLayer config;
    private CaocaoMap map;

    /**
     * Latest list from updatePoints; dialog labels and the selected index are both built from it,
     * so confirmed positions index into this list.
     */
    private List<APoint> points;
    private PointFenceDialog dialog;
    private int fillColor;
    private int strokeColor;
    /**
     * Highlighted fence and its polygon; a null currentGroup makes createAdsorbStrategy fall back
     * to the type-based strategies.
     */
    private CaocaoPolygon highlightPolygon;
    private PathData currentGroup;
    /**
     * True only right after a new fence is entered; passed to FenceAdsorbStrategy as its zoom
     * flag.
     */
    private boolean adsorbed;
    /**
     * Timestamp of the fence that last auto-popped; reset to 0 when points or fence go away, so
     * re-entering the same fence can pop up again.
     */
    private long lastPopupId;

    private boolean autoPopup = true;

    public RecommendController(CaocaoMap map, Context context, RpPointLayer config) {
        this.map = map;
        this.context = context;
        this.config = config;

        // 围栏相关的颜色
        fillColor = Color.parseColor("#1400BB2C");
        strokeColor = Color.parseColor("#00BB2C");
    }

    /**
     * Also clears currentGroup, so the next updatePoints treats any fence as new.
     */
    private void clearHighlight() {
        if (highlightPolygon != null) {
            highlightPolygon.remove();
            highlightPolygon = null;
        }
        currentGroup = null;
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private CaocaoPolygon drawPolygon(PathData pathData) {
        return map.addPolygon(CCMap.getInstance()
                .createPolygonOptions2()
                .addAll(pathData.getPoints())
                .fillColor(fillColor)
                .strokeWidth(2)
                .strokeColor(strokeColor));
    }

    /**
     * Labels in the same order as points, so a dialog position maps straight back to an index;
     * null when no points are set.
     */
    private ArrayList<String> collectLabels() {
        if (points == null) {
            return null;
        }
        ArrayList<String> yPoints2 = new ArrayList<>(points.size());
        for (APoint point : points) {
            yPoints2.add(point.getLabel());
        }
        return yPoints2;
    }

    /**
     * Matches by label, not identity; returns 0 when nothing is selected, no list is set or no
     * label matches, so the dialog defaults to the first entry.
     */
    private int findSelectedIndex() {
        APoint selectedPoint = config.getSelectedPoint();
        if (selectedPoint == null) {
            return 0;
        }

        if (points == null) {
            return 0;
        }

        for (int i = 0; i < points.size(); i++) {
            APoint pt = points.get(i);
            if (pt != null && pt.getLabel() != null && pt.getLabel().equals(selectedPoint.getLabel())) {
                return i;
            }
        }
        return 0;
    }

    private void showDialog(PathData pathData, boolean decideByTimestamp) {
        if (pathData == null) {
            return;
        }
        // The same fence's dialog is already open, so it is kept rather than rebuilt.
        if (dialog != null && dialog.isShowing() && dialog.getPathData().getTimestamp() == pathData.getTimestamp()) {
            return;
        }

        // 检查上次弹窗时间
        Long lastTime = LongPairCache.cache.get(pathData.getTimestamp());
        long now = System.currentTimeMillis();
        // With decideByTimestamp, a fence shown within the expiry is skipped: expiry 60000, last
        // popup at 100000 and now 150000 gives 50000 ≤ 60000, so no dialog.
        if (decideByTimestamp && lastTime != null && (now - lastTime) <= config.getExpireMillis()) {
            //防止多次弹出
            return;
        }
        // Any other open dialog is closed before the field is replaced.
        dismissDialog();

        int targetIndex = findSelectedIndex();
        dialog = new PointFenceDialog(context, collectLabels(), pathData, targetIndex);
        dialog.setListener(this);
        dialog.show();

        // 记录这次弹窗时间
        recordPopupTime(pathData.getTimestamp(), now);

        // The helper hears onShow only after a dialog was actually shown.
        DialogCallback callback = config.getAdsorbHelper();
        if (callback != null) {
            callback.onShow();
        }
    }

    /**
     * Keeps the popup-time cache small: after inserting, if it holds more than two entries, the
     * first entry its iterator yields is removed.
     */
    private void recordPopupTime(long id, long time) {
        LongPairCache.cache.put(id, time);
        if (LongPairCache.cache.size() > 2) {
            try {
                Iterator<Map.Entry<Long, Long>> iterator = LongPairCache.cache.entrySet().iterator();
                if (iterator.hasNext()) {
                    iterator.next();
                    iterator.remove();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClose() {
        DialogCallback callback = config.getAdsorbHelper();
        if (callback != null) {
            callback.onClose();
        }
    }

    @Override
    public void onCancel() {
        DialogCallback callback = config.getAdsorbHelper();
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onConfirm(int position) {
        // Positions outside points are ignored and no callback fires.
        if (points != null && points.size() > position) {
            int index = findSelectedIndex();
            APoint point = points.get(position);
            APoint selected = config.getSelectedPoint();
            // The map move is skipped when the chosen row is the point already selected, matched
            // by both index and label; onConfirm is reported either way.
            boolean alreadySelected = position == index && selected != null && point != null
                    && point.getLabel() != null && point.getLabel().equals(selected.getLabel());
            if (!alreadySelected) {
                config.moveTo(point.getLatitude(), point.getLongitude());
            }
            DialogCallback callback = config.getAdsorbHelper();
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    @Override
    public void reset() {
        clearHighlight();
    }

    @Override
    public void updatePoints(List<APoint> points, PathData pathData) {
        this.points = points;
        // Missing fence or points: forget the last popup and the highlight, so the next fence is
        // handled as new.
        if (pathData == null
                || points == null
                || points.size() == 0) {
            lastPopupId = 0;
            clearHighlight();
            return;
        }

        // Fences are compared by timestamp, not by reference.
        if (currentGroup == null || currentGroup.getTimestamp() != pathData.getTimestamp()) {
            // 选中了一个新的围栏
            clearHighlight();
            highlightPolygon = drawPolygon(pathData);

            // 新的围栏自动弹窗
            if (autoPopup) {
                // 弹出围栏点选择窗口
                if (lastPopupId != pathData.getTimestamp()) {
                    // The id is recorded after showDialog so only the first update for a fence
                    // tries to pop up; the expiry check in showDialog can still suppress it.
                    showDialog(pathData, true);
                    lastPopupId = pathData.getTimestamp();
                }
            }
            adsorbed = true;
        } else {
            // 选中了同一个围栏
            adsorbed = false;
        }
        // Stored in both branches, so currentGroup follows the newest PathData of the same fence.
        currentGroup = pathData;
    }

    @Override
    public AdsorbStrategy createAdsorbStrategy(final APoint recommendPoint) {
        // A highlighted fence overrides the type-based choice.
        if (currentGroup != null) {
            return new FenceAdsorbStrategy(adsorbed);
        }
        return super.createAdsorbStrategy(recommendPoint);
    }

    @Override
    public void pause() {
        // Pausing only closes the dialog; highlight and fence state stay.
        dismissDialog();
    }
}
