package cn.belvivo.customer.widget;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * Cubic Bezier easing from (0,0) to (1,1), shaped by two control points.
 */
public class BezierInterpolator implements Interpolator {
    /*缓存上次查找到的x轴下标*/
    private int cachedIndex = 0;
    /*贝塞尔曲线的两个控制点*/
    private final PointF startControl = new PointF();
    private final PointF endControl = new PointF();

    public BezierInterpolator(float p1x, float p1y, float p2x, float p2y) {
        startControl.x = p1x;
        startControl.y = p1y;
        endControl.x = p2x;
        endControl.y = p2y;
    }

    @Override
    public float getInterpolation(float input) {
    /*设置要求的时间细度，对时间的控制在与曲线进行相交设置，求到y轴的像素值时
    使用控制点的方法*/
        double time = 0.0;
        // Scans t in 4096 steps starting from the last hit, or from 0 when the last hit already
        // reaches input, so a smaller input still finds its own step. If x never reaches input, t
        // ends at 4095/4096.
        if (cubicBezier(1.0 * cachedIndex / 4096, 0.0, startControl.x, endControl.x, 1.0) >= input) {
            cachedIndex = 0;
        }
        for (int i = cachedIndex; i < 4096; i++) {
            time = 1.0 * i / 4096;
            double x = cubicBezier(time, 0.0, startControl.x, endControl.x, 1.0);
            if (x >= input) {
                cachedIndex = i;
                break;
            }
        }

        // Takes y at the t found. With controls (1/3,1/3) and (2/3,2/3), x equals t, so input 0.5
        // stops at t = 2048/4096 and gives 0.5.
        double value = cubicBezier(time, 0.0, startControl.y, endControl.y, 1.0);
        // Output is snapped to 1 near the end, and the cached index is reset for the next run.
        if (value > 0.999) {
            value = 1.0;
            cachedIndex = 0;
        }
        return (float) value;
    }

    public static double cubicBezier(double percent, double start, double control1, double control2, double end) {
    /*贝塞尔曲线的公式，根据时间的细度和所设置的点，求到曲线上对应坐标的像素点*/
        double complement = 1.0 - percent;
        return complement * complement * complement * start
                + 3 * complement * complement * percent * control1
                + 3 * complement * percent * percent * control2
                + percent * percent * percent * end;
    }
}
