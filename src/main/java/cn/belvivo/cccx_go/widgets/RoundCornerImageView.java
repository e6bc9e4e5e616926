/*
 * Image view that clips its drawing to a rounded rectangle with a separate radius for each corner.
 * initAttrs reads one shared radius and four corner overrides from XML into the radii array, once,
 * at construction. onLayout caches the view size, and onDraw builds a path from both before the
 * image view draws inside the clip. Nothing here changes the radii after construction.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.common.utils.ViewUtil;

public class RoundCornerImageView extends AppCompatImageView {
    /**
     * Fallback for the shared radius when XML gives none, and for the constructor without
     * attributes.
     */
    private static final int defaultRadius=ViewUtil.dp(4f);
    /**
     * After XML is read, a corner field holds -1 when that corner was not set, and initAttrs then
     * replaces it with radius.
     */
    private int radius,radiusTopLeft,radiusTopRight,radiusBottomLeft,radiusBottomRight;
    private int viewWidth;
    private int viewHeight;
    private float[] radii;
    public RoundCornerImageView(Context context) {
        super(context);
        initAttrs(context,null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        initAttrs(context,attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        // Below API 18, clipPath on a hardware-accelerated canvas is unsupported, so this view
        // falls back to a software layer. This constructor and the two-argument one do it.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        initAttrs(context,attrs);
    }

    /**
     * Each corner attribute defaults to -1 so an unset corner can be told apart from an explicit
     * 0; for example radius=8px with only radius_topLeft=0 gives corners 0, 8, 8, 8.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if(attrs!=null){
            TypedArray attr=context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
            radius=attr.getDimensionPixelSize(R.styleable.RoundCornerImageView_radius,defaultRadius);
            radiusTopLeft=attr.getDimensionPixelSize(R.styleable.RoundCornerImageView_radius_topLeft,-1);
            radiusTopRight=attr.getDimensionPixelSize(R.styleable.RoundCornerImageView_radius_topRight,-1);
            radiusBottomLeft=attr.getDimensionPixelSize(R.styleable.RoundCornerImageView_radius_bottomLeft,-1);
            radiusBottomRight=attr.getDimensionPixelSize(R.styleable.RoundCornerImageView_radius_bottomRight,-1);
            // recycle hands the TypedArray back to the framework, so it must not be read after
            // this point.
            attr.recycle();
        }else{
            radius=defaultRadius;
        }
        if(radiusTopLeft==-1){
            radiusTopLeft=radius;
        }
        if(radiusTopRight==-1){
            radiusTopRight=radius;
        }
        if(radiusBottomLeft==-1){
            radiusBottomLeft=radius;
        }
        if(radiusBottomRight==-1){
            radiusBottomRight=radius;
        }
        // Path.addRoundRect 的顺序：左上、右上、右下、左下
        radii=new float[]{radiusTopLeft,radiusTopLeft,radiusTopRight,radiusTopRight,radiusBottomRight,radiusBottomRight,radiusBottomLeft,radiusBottomLeft};

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached because onDraw reads these fields rather than querying the size on each frame.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore scope the clip and draw filter to this call so they do not carry into
        // later drawing on the shared canvas.
        canvas.save();
        // Clips only when the width exceeds the two top radii and the height exceeds the two
        // bottom radii; for a 40x40 view with 24px corners, 40 > 48 fails and the image draws
        // unclipped.
        if(viewWidth>(radiusTopRight+radiusTopLeft)&&viewHeight>(radiusBottomLeft+radiusBottomRight)){
            Path path = new Path();
            // Turns on anti-aliasing and bitmap filtering so the clipped edge and the scaled image
            // are smoothed.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            path.addRoundRect(new RectF(0, 0, viewWidth, viewHeight), radii, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
        canvas.restore();
    }
}
