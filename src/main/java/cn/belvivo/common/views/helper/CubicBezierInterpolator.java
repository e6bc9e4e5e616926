package cn.belvivo.common.views.helper;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {

    private final PointF controlPoint1 = new PointF();
    private final PointF controlPoint2 = new PointF();
    private int lastIndex = 0;

    /**
     * The curve runs from (0,0) through control points (v1,v2) and (v3,v4) to (1,1).
     */
    public CubicBezierInterpolator(float v1, float v2, float v3, float v4) {
        controlPoint1.x = v1;
        controlPoint1.y = v2;
        controlPoint2.x = v3;
        controlPoint2.y = v4;
    }

    @Override
    public float getInterpolation(float input) {
        // Search the curve parameter whose x reaches the input, resuming from the last match
        int index = lastIndex;
        if (bezier(index * 1f / 4096f, 0d, controlPoint1.x, controlPoint2.x, 1d) >= input) {
            index = 0;
        }
        float t = input;
        // The search moves forward from lastIndex, or from 0 when the old index already reaches
        // the input, so a smaller input than the last still finds its own step.
        while (index < 4096) {
            t = index * 1f / 4096f;
            double x = bezier(t, 0d, controlPoint1.x, controlPoint2.x, 1d);
            // If no step reaches the input, t stays at the last step tried, 4095/4096, not at 1.
            if (x >= input) {
                lastIndex = index;
                break;
            }
            index++;
        }
        double y = bezier(t, 0d, controlPoint1.y, controlPoint2.y, 1d);
        // Near the end the output snaps to 1 and the search resets, so the next run starts from t
        // = 0.
        if (y > 0.999) {
            y = 1;
            lastIndex = 0;
        }
        return (float) y;
    }

    /**
     * Cubic Bezier in Bernstein form; for t = 0.5 the weights are 1/8, 3/8, 3/8 and 1/8.
     */
    public static double bezier(double t, double p1, double p2, double p3, double p4) {
        return (1 - t) * (1 - t) * (1 - t) * p1
                + 3 * (1 - t) * (1 - t) * t * p2
                + 3 * (1 - t) * t * t * p3
                + t * t * t * p4;
    }
}
