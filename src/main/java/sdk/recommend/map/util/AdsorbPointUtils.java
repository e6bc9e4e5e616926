/*
 * Arranges the drop-off points' labels in one greedy pass. Snapped points are queued before the
 * rest, a reference position decides which side each label prefers, and each queued point is tried
 * against the labels already kept. The kept list is both the result and the state later points are
 * measured against, so queue order decides who wins a conflict. Directions are written onto the
 * given point objects.
 */
package sdk.recommend.map.util;

import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import belvivo.sdk.endrp.draw.adapter.base.AEndPoint;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Places the drop-off points' labels on the screen (left or right of the point) so that they
 * don't cover one another, the snapped point first, as belvivo.sdk.rp.util.LabelLayout does for
 * the pick-up points.
 */
public class AdsorbPointUtils {

    /**
     * @param skipOverlapping drop a point whose label covers a placed one on both sides
     * @return the points to draw, each with its label direction set
     */
    public static List<AEndPoint> filterAdsorbPoints(List<AEndPoint> points, CaocaoMap map, boolean skipOverlapping) {
        List<AEndPoint> ordered = new ArrayList<>(points.size());
        for (AEndPoint point : points) {
            if (point.isAdsorb()) {
                ordered.add(point);
            }
        }
        // With exactly one snapped point the reference is that point. With zero or several it is
        // the camera target, or null when the camera position is null; a null reference makes
        // every label prefer the right.
        CaocaoLatLng center = ordered.size() == 1
                ? new CaocaoLatLng(ordered.get(0).getLatitude(), ordered.get(0).getLongitude()) : null;
        if (ordered.size() != 1 && map.getCameraPosition() != null) {
            center = map.getCameraPosition().getTarget();
        }
        for (AEndPoint point : points) {
            if (!point.isAdsorb()) {
                ordered.add(point);
            }
        }
        List<AEndPoint> placed = new ArrayList<>();
        for (AEndPoint point : ordered) {
            // A point covered on both sides is dropped only when skipOverlapping is set. Otherwise
            // it is kept with whatever direction it already had, because placeLabel returns before
            // setting one.
            if (!(placeLabel(point, placed, map, center) && skipOverlapping)) {
                placed.add(point);
            }
        }
        return placed;
    }

    /** Sets the point's label direction; true when its label covers placed ones on both sides. */
    private static boolean placeLabel(AEndPoint point, List<AEndPoint> placed, CaocaoMap map, CaocaoLatLng center) {
        Rect left = labelBounds(point, AEndPoint.LABEL_DIR_LEFT, map);
        Rect right = labelBounds(point, AEndPoint.LABEL_DIR_RIGHT, map);
        boolean leftCovers = false;
        boolean rightCovers = false;
        // Placed points are measured with the direction already chosen for them, so each candidate
        // side is tested only against labels that will actually be drawn.
        for (AEndPoint other : placed) {
            Rect bounds = labelBounds(other, other.getLabelDirection(), map);
            leftCovers |= Rect.intersects(left, bounds);
            rightCovers |= Rect.intersects(right, bounds);
        }
        if (leftCovers && rightCovers) {
            return true;
        }
        int direction;
        // A point west of the reference prefers left; one east of it or level with it prefers
        // right. The other side is taken when the preferred one is covered, and that side is then
        // known to be free.
        if (center != null && point.getLongitude() < center.getLng()) {
            direction = leftCovers ? AEndPoint.LABEL_DIR_RIGHT : AEndPoint.LABEL_DIR_LEFT;
        } else {
            direction = rightCovers ? AEndPoint.LABEL_DIR_LEFT : AEndPoint.LABEL_DIR_RIGHT;
        }
        point.setLabelDirection(direction);
        return false;
    }

    /**
     * Measures the text on one line at the point's text size, then wraps it at maxWidth; a
     * maxWidth or maxLines of 0 means no limit. For example, 250px of text with maxWidth 100 gives
     * 250/100+1 = 3 lines at width 100, cut to 2 when maxLines is 2.
     */
    private static Rect labelBounds(AEndPoint point, int direction, CaocaoMap map) {
        Point screen = map.getProjection().toScreenLocation(new CaocaoLatLng(point.getLatitude(), point.getLongitude()));
        Paint paint = new Paint();
        paint.setTextSize(point.getTextSize());
        String text = point.getLabel() == null ? "" : point.getLabel();
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        int width = rect.width();
        int lines = 1;
        if (point.getMaxWidth() != 0 && width > point.getMaxWidth()) {
            lines = width / point.getMaxWidth() + 1;
            width = point.getMaxWidth();
            if (point.getMaxLines() != 0 && lines > point.getMaxLines()) {
                lines = point.getMaxLines();
            }
        }
        // The rectangle is centred on the point, so 2 lines of 30px reach 30px above and below it,
        // plus 20dp below when a spot text is shown.
        int halfHeight = rect.height() * lines / 2;
        int bottomPadding = point.getSpotType() > 0 && !TextUtils.isEmpty(point.getShowText()) ? DensityUtils.dpToPx(20) : 0;
        int left = direction == AEndPoint.LABEL_DIR_LEFT ? screen.x - width : screen.x;
        return new Rect(left, screen.y - halfHeight, left + width, screen.y + halfHeight + bottomPadding);
    }
}
