/*
 * A CardView that rounds each corner by its own radius, read from styled attributes that default
 * to 0. The built-in uniform radius is set to 0 and the background is replaced with a plain
 * ColorDrawable. Each onDraw clips the canvas to a rounded path built from the four radii.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.belvivo.R;

public class RadiusCardView extends CardView {

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private Path path = new Path();

    public RadiusCardView(@NonNull Context context) {
        this(context, null);
    }

    public RadiusCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRadius(0);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView);
        topLeftRadius = array.getDimension(R.styleable.RadiusCardView_topLeftRadius, 0);
        topRightRadius = array.getDimension(R.styleable.RadiusCardView_topRightRadius, 0);
        bottomLeftRadius = array.getDimension(R.styleable.RadiusCardView_bottomLeftRadius, 0);
        bottomRightRadius = array.getDimension(R.styleable.RadiusCardView_bottomRightRadius, 0);
        array.recycle();

        setBackground(new ColorDrawable());
    }

    private RectF getRectF(){
        Rect rect = new Rect();
        getDrawingRect(rect);
        RectF rectF=new RectF(rect);
        return rectF;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rectF = getRectF();
        float[] radius = new float[8];
        // Path.addRoundRect takes eight values, an x and a y radius for each corner, clockwise
        // from the top-left; both are equal here, so the corners are circular.
        radius[1] = radius[0] = topLeftRadius;
        radius[3] = radius[2] = topRightRadius;
        radius[5] = radius[4] = bottomRightRadius;
        radius[7] = radius[6] = bottomLeftRadius;

        // The path field is reused across draws, so it is reset before each rebuild. The clip
        // comes before super.onDraw so the card's drawing stays inside the outline.
        path.reset();
        path.addRoundRect(rectF,radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
