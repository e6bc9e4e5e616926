/*
 * Lays out labels greedily. Points are ordered with adsorbed ones first, keeping input order
 * within each group, and each is tested against the labels already accepted. An accepted point
 * gets its label direction set and is returned in placement order. Label boxes are screen
 * rectangles from the current map projection, so the result depends on the camera at call time.
 * Points left out keep whatever direction they had.
 */
package cn.belvivo.autodrive.mapsupport;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.autodrive.rp.draw.adapter.base.APoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Places the labels of the pick-up points so that they don't overlap: the adsorbed point first, each
 * label on the side (left or right of its point) that is free, pointing away from the centre; a
 * point whose label collides on both sides is left out.
 */
public class LabelLayoutUtils {

    public static List<APoint> layoutLabels(List<APoint> items, CaocaoMap map) {
        List<APoint> sorted = new ArrayList<>(items.size());
        for (APoint item : items) {
            if (item.isAdsorb()) {
                sorted.add(item);
            }
        }
        for (APoint item : items) {
            if (!item.isAdsorb()) {
                sorted.add(item);
            }
        }
        // With no camera position there is no centre, and every placed label then prefers the
        // right side.
        CaocaoLatLng center = map.getCameraPosition() != null ? map.getCameraPosition().getTarget() : null;
        List<APoint> drawn = new ArrayList<>();
        for (APoint item : sorted) {
            if (place(item, drawn, map, center)) {
                drawn.add(item);
            }
        }
        return drawn;
    }

    private static boolean place(APoint item, List<APoint> drawn, CaocaoMap map, CaocaoLatLng center) {
        Rect left = bounds(item, APoint.LABEL_DIR_LEFT, map);
        Rect right = bounds(item, APoint.LABEL_DIR_RIGHT, map);
        boolean leftCollides = false;
        boolean rightCollides = false;
        // Both candidate sides of the new point are tested against each accepted label on the side
        // it was given.
        for (APoint other : drawn) {
            Rect otherBounds = bounds(other, other.getLabelDirection(), map);
            leftCollides |= Rect.intersects(left, otherBounds);
            rightCollides |= Rect.intersects(right, otherBounds);
        }
        if (leftCollides && rightCollides) {
            return false;
        }
        int direction;
        // A point west of the centre prefers the left side, any other point the right. It switches
        // only when the preferred side collides: west of centre with the left blocked and the
        // right free gives right.
        if (center != null && item.getLongitude() < center.getLng()) {
            direction = leftCollides ? APoint.LABEL_DIR_RIGHT : APoint.LABEL_DIR_LEFT;
        } else {
            direction = rightCollides ? APoint.LABEL_DIR_LEFT : APoint.LABEL_DIR_RIGHT;
        }
        item.setLabelDirection(direction);
        return true;
    }

    /**
     * The box spans the label's text height around the point's screen y. A left label ends at the
     * point's x and a right label starts there.
     */
    private static Rect bounds(APoint item, int direction, CaocaoMap map) {
        Point point = map.getProjection().toScreenLocation(new CaocaoLatLng(item.getLatitude(), item.getLongitude()));
        Paint paint = new Paint();
        paint.setTextSize(item.getTextSize());
        String text = item.getLabel() == null ? "" : item.getLabel();
        Rect text_ = new Rect();
        paint.getTextBounds(text, 0, text.length(), text_);
        int width = text_.width();
        int height = text_.height();
        int lines = 1;
        // Text wider than maxWidth wraps. A 250 px text with maxWidth 100 gives 250/100+1 = 3
        // lines at 100 px wide, and maxLines 2 cuts that to 2. A maxWidth or maxLines of 0 means
        // no limit.
        if (item.getMaxWidth() != 0 && width > item.getMaxWidth()) {
            lines = width / item.getMaxWidth() + 1;
            width = item.getMaxWidth();
            if (item.getMaxLines() != 0 && lines > item.getMaxLines()) {
                lines = item.getMaxLines();
            }
        }
        int half = height * lines / 2;
        int left = direction == APoint.LABEL_DIR_LEFT ? point.x - width : point.x;
        return new Rect(left, point.y - half, left + width, point.y + half);
    }
}
