package cn.belvivo.taxi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One star of the taxi's rating bar: a square star, gray, with its lit part (a rate of 0, 0.5 or
 * 1 of its width) drawn over it.
 */
public class StarView extends AppCompatImageView {

    private static final int GRAY = 0xFFE1E1E6;
    private static final int LIGHT = 0xFFFFB400;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double rate;

    public StarView(Context context) {
        super(context);
    }

    /** The width a star takes in a cell of the given width and height: stars are square. */
    public static int fitStarWidth(Context context, int starWidth, int starHeight) {
        return Math.min(starWidth, starHeight);
    }

    public void setRate(double rate) {
        this.rate = rate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        paint.setColor(GRAY);
        canvas.drawRect(0, 0, w, h, paint);
        paint.setColor(LIGHT);
        canvas.drawRect(0, 0, (float) (w * rate), h, paint);
    }
}
