/*
 * Draws a dashed 1 dp stroke in the go_mine_red color along a stepped outline of the view. The
 * stroke rises 83 dp up the left edge, runs across to 72 dp short of the right edge, climbs to the
 * top, runs along the top to the right edge and comes down the right edge. The bottom stays open.
 */
package cn.belvivo.cccx_go.pages.mutimedia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.common.utils.ViewUtil;

public class BottomZoneDivider extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path;

    public BottomZoneDivider(Context context) {
        this(context, null);
    }

    public BottomZoneDivider(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomZoneDivider(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(getResources().getColor(R.color.go_mine_red));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ViewUtil.dpToPx(1));
        // Dashes and gaps are both 4 dp, and the pattern starts with a dash at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{ViewUtil.dpToPx(4), ViewUtil.dpToPx(4)}, 0));
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on every draw, so it follows resizes. Each
        // moveTo repeats the previous end point, so the segments meet.
        path.reset();
        path.moveTo(0, getHeight());
        path.lineTo(0, getHeight() - ViewUtil.dpToPx(83));

        path.moveTo(0, getHeight() - ViewUtil.dpToPx(83));
        path.lineTo(getWidth() - ViewUtil.dpToPx(72), getHeight() - ViewUtil.dpToPx(83));

        path.moveTo(getWidth() - ViewUtil.dpToPx(72), getHeight() - ViewUtil.dpToPx(83));
        path.lineTo(getWidth() - ViewUtil.dpToPx(72), 0);

        path.moveTo(getWidth() - ViewUtil.dpToPx(72), 0);
        path.lineTo(getWidth(), 0);

        path.moveTo(getWidth(), 0);
        path.lineTo(getWidth(), getHeight());
        canvas.drawPath(path, paint);
    }
}
