/*
 * Places map point labels in priority order so that later labels avoid earlier ones. layoutLabels
 * copies the points, sorts adsorb points first and picks a reference center, either the single
 * adsorb point or the camera target. It then passes each point to placeLabel. placeLabel builds
 * left and right screen boxes through labelBounds and tests them against the boxes of points
 * already kept. It writes the chosen side into the point's label direction, which later boxes for
 * that point reuse.
 */
package belvivo.sdk.rp.util;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.draw.adapter.base.APoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Marker文本产生覆盖避让算法
 * 经纬度 - screenPoint 点
 * apoint添加direction  -1 左 1 右
 * sortAdsorbFirst 吸附点优先
 * placeLabel labelBounds 绘制文案框
 */
public class LabelLayout {

    /** 吸附点优先依次放置文案，返回可绘制的点 */
    public static List<APoint> layoutLabels(List<APoint> items, CaocaoMap map, boolean skipOverlapping) {

        // The copy keeps the sort from reordering the caller's list, but it holds the same APoint
        // objects, so their directions are still overwritten.
        List<APoint> tmpAPoints = new ArrayList<>(items.size());
        tmpAPoints.addAll(items);
        List<APoint> aPoints = sortAdsorbFirst(tmpAPoints, map);
        List<APoint> drawnItems = new ArrayList<>();

        int adsorbNum = 0;
        CaocaoLatLng center = null;
        for (APoint item : items) {
            if (item.isAdsorb()) {
                adsorbNum++;
                center = new CaocaoLatLng(item.getLatitude(), item.getLongitude());
                // 中心点
            }
        }

        // The adsorb point is used only when it is the only one. Without a camera position, center
        // stays as found above: the last adsorb point, or null if there was none.
        if (adsorbNum != 1 && map.getCameraPosition() != null) {
            center = map.getCameraPosition().getTarget();
        }

        for (APoint item : aPoints) {
            boolean didCollide = placeLabel(item, drawnItems, map, center);
            // When skipOverlapping is false every point is kept, and a point blocked on both sides
            // keeps whatever label direction it already had.
            if (!(didCollide && skipOverlapping)) {
                drawnItems.add(item);
            }
        }

        return drawnItems;
    }

    private static Rect labelBounds(APoint item, int forcedDirection, CaocaoMap map) {

        Rect bounds;

        Point screenPoint = toScreenPoint(map, new CaocaoLatLng(item.getLatitude(), item.getLongitude()));
        // Mark points get a fixed box 44dp wide and 44dp tall above the anchor, whatever the
        // direction.
        if (item.isMark()) {
            int leftPadding = DensityUtils.dpToPx(22);
            int rightPadding = DensityUtils.dpToPx(22);
            int topPadding = DensityUtils.dpToPx(44);
            int bottomPadding = 0;
            bounds = new Rect(screenPoint.x - leftPadding, screenPoint.y - topPadding, screenPoint.x + rightPadding, screenPoint.y - bottomPadding);
        } else {
            Paint paint = new Paint();
            paint.setTextSize(item.getTextSize());
            String text = item.getLabel();
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);
            // 文字遮挡
            int width = rect.width();
            int height = rect.height();
            int lines = 1;

            // Example: text 300px wide with maxWidth 120 gives 300/120+1 = 3 lines at width 120.
            // The line count is then capped by maxLines when that is non-zero.
            if (item.getMaxWidth() != 0 && width > item.getMaxWidth()) {
                // 最大宽度
                lines = width / item.getMaxWidth() + 1;
                width = item.getMaxWidth();
                if (item.getMaxLines() != 0 && lines > item.getMaxLines()) {
                    lines = item.getMaxLines();
                }
            }

            int left;
            int right;
            int top;
            int bottom;
            int bottomPadding = 0;
            // Only -1 puts the box left of the anchor; any other value puts it to the right.
            if (forcedDirection == -1) {
                right = screenPoint.x;
                left = right - width;
            } else {
                left = screenPoint.x;
                right = left + width;
            }
            // Single lines are centred vertically on the anchor; wrapped text uses one line height
            // per line overall.
            int heightPadding = height/2;
            // Example: height 20 with 3 lines gives heightPadding 30, a 60px box centred on the
            // anchor. Integer division drops an odd pixel.
            if (lines > 1) {
                heightPadding = height * lines / 2;
            }
            top = screenPoint.y - heightPadding;
            bottom = screenPoint.y + heightPadding;
            if (item.getSpotType() > 0 && !TextUtils.isEmpty(item.getShowText())) {
                bottomPadding = DensityUtils.dpToPx(20);
            }
            bounds = new Rect(left, top, right,bottom + bottomPadding);
        }
        return bounds;
    }


    //  1 右偏移  -1 左偏移；左右都重叠时返回 true
    private static boolean placeLabel(APoint item, List<APoint> drawnItems, CaocaoMap map, CaocaoLatLng center) {
        Rect fromBounds = labelBounds(item, -1, map);
        Rect toBounds = labelBounds(item, 1, map);

        boolean fromCollide = false;
        boolean toCollide = false;

        // The loop stops once both sides are blocked. Each kept point's box is rebuilt from its
        // stored direction.
        for (APoint drawnItem : drawnItems) {
            if (fromCollide && toCollide) {
                break;
            }
            Rect drawnBounds = labelBounds(drawnItem, drawnItem.getLabelDirection(), map);
            if (!toCollide && Rect.intersects(toBounds, drawnBounds)) {
                toCollide = true;
            }

            if (!fromCollide && Rect.intersects(fromBounds, drawnBounds)) {
                fromCollide = true;
            }
        }

        if (fromCollide && toCollide) {
            return true;
        }

        // 选择偏移方向
        int direction;
        // Points west of the center prefer the left, the others prefer the right. Because the
        // both-blocked case has already returned, the chosen side is always free. Example: lng
        // 120.1 against center 120.2 with a clear left box gives -1.
        if (center != null) {
            if (item.getLongitude() < center.getLng()) {
                direction = fromCollide ? 1 : -1;
            } else {
                direction = !toCollide ? 1 : -1;
            }
        } else {
            direction = !toCollide ? 1 : -1;
        }
        item.setLabelDirection(direction);
        return false;
    }

    private static List<APoint> sortAdsorbFirst(List<APoint> aPoints, CaocaoMap map) {
        // Without a camera target the list comes back in input order, so adsorb points are not
        // moved forward.
        if (map.getCameraPosition() != null && map.getCameraPosition().getTarget() != null) {
            Collections.sort(aPoints, new Comparator<APoint>() {
                @Override
                public int compare(APoint o1, APoint o2) {
                    // Only moves adsorb points ahead; relative order within each group is kept.
                    return o1.isAdsorb() == o2.isAdsorb() ? 0 : o1.isAdsorb() ? -1 : 1;
                }
            });
        }
        return aPoints;
    }


    /**
     *  经纬度转换 screenPoint
     */
    private static Point toScreenPoint(CaocaoMap map, CaocaoLatLng center) {
        return map.getProjection().toScreenLocation(center);
    }
}
