/*
 * Shows an image through the Fresco drawee it extends, with three additions configured from XML
 * attributes: a square mode that sizes height from the width constraint, an optional full-screen
 * previewer bound to the host activity, and an overlay drawable painted in the bottom-right corner
 * after the main image. The constructor reads every attribute and recycles the array before init
 * applies the preview flag, so a previewer exists right after construction when that attribute is
 * true. setTargetUri reaches the previewer only while preview support is on, and each
 * setAppendImage call swaps the overlay and requests a redraw.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;
import cn.belvivo.cccx_go.view.preview.ImagePreview;
import cn.belvivo.cccx_go.view.preview.viewer.ImagePreviewer;

import com.facebook.drawee.view.SimpleDraweeView;

public class CCImageView extends SimpleDraweeView implements PreviewSupport {
    private boolean square;
    private boolean supportPreview;
    /**
     * 附加在图片上的图片
     */
    private Drawable appendDrawable;
    /**
     * Overlay offsets in pixels. A value of 0, or one not smaller than the view size, makes
     * placement fall back to the bitmap's own size, clamped to the view.
     */
    private int appendWidth;
    private int appendHeight;
    private Paint paint;
    private ImagePreviewer previewHelper;

    public CCImageView(Context context) {
        this(context, null);
    }

    public CCImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CCImageView);
        square = ta.getBoolean(R.styleable.CCImageView_isSquare, false);
        supportPreview = ta.getBoolean(R.styleable.CCImageView_isSupportPreview, false);
        appendDrawable = ta.getDrawable(R.styleable.CCImageView_appendImage);
        appendWidth = ta.getDimensionPixelSize(R.styleable.CCImageView_appendImageWidth, 0);
        appendHeight = ta.getDimensionPixelSize(R.styleable.CCImageView_appendImageHeight, 0);
        ta.recycle();
        init();
    }

    private void init() {
        paint = new Paint();
        setSupportPreview(supportPreview);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reusing the width spec for the height gives a square under the same constraint. For
        // example, an exact 200px width yields a 200x200 view whatever height the layout asked
        // for.
        if (square) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Does nothing while preview support is off, because the previewer exists only between
     * enabling and disabling it.
     */
    public void setTargetUri(Uri uri) {
        if (previewHelper != null) {
            previewHelper.setTargetUri(uri).apply();
        }
    }

    @Override
    public void setSupportPreview(boolean supportPreview) {
        this.supportPreview = supportPreview;
        // The previewer is built once and reused while preview stays on. Disabling releases it, so
        // a later enable builds a fresh one with a black background.
        if (this.supportPreview && previewHelper == null) {
            previewHelper = ImagePreview.with(ActivityUtil2.getActivity(getContext())).backgroundColor(0xFF000000).target(this).build();
        } else if (!this.supportPreview && previewHelper != null) {
            previewHelper.release();
            previewHelper = null;
        }
    }

    @Override
    public CCImageView getView() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制附加图片
        drawAppendImage(canvas);
    }

    /**
     * 在图片右下角附加图片
     */
    private void drawAppendImage(Canvas c) {
        if (appendDrawable != null) {
            int width = getWidth();
            int height = getHeight();
            Bitmap bitmap = ((BitmapDrawable) appendDrawable).getBitmap();
            // The overlay keeps its native bitmap size; only its position uses the width and
            // height. On a 300x200 view with appendWidth 0 and a 40px bitmap, x is 260. With
            // appendWidth 50, x is 250. A bitmap wider than the view gives x 0.
            c.drawBitmap(bitmap,
                    width - (appendWidth == 0 || appendWidth >= width ? (bitmap.getWidth() >= width ? width : bitmap.getWidth()) : appendWidth),
                    height -  (appendHeight == 0 || appendHeight >= height ? (bitmap.getHeight() >= height ? height : bitmap.getHeight()) : appendHeight),
                    paint);
        }
    }

    public void setAppendImage(@DrawableRes int resId,int width,int height) {
        if (resId == 0) {
            appendDrawable = null;
        } else {
            appendDrawable = getResources().getDrawable(resId);
        }
        this.appendWidth = width;
        this.appendHeight = height;
        invalidate();
    }

    /**
     * Unlike the three-argument overload, this keeps the previous overlay width and height.
     * Placement still uses the XML values or those from the last call.
     */
    public void setAppendImage(@DrawableRes int resId) {
        if (resId == 0) {
            appendDrawable = null;
        } else {
            appendDrawable = getResources().getDrawable(resId);
        }
        invalidate();
    }
}
