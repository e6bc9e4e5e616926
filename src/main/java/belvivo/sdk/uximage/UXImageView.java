/*
 * Draws an image view that can force a square size and lay a bitmap over one of its four corners
 * on top of the loaded image. XML sets the square flag, the overlay drawable and its size.
 * setAppendImage changes the overlay, its size and its corner at runtime and then redraws.
 */
package belvivo.sdk.uximage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import belvivo.sdk.uximage.h.FrescoImageBinder;

public class UXImageView extends SimpleDraweeView{

    public enum Position {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    //是否正方形
    private boolean square;

    private boolean supportPreview;

    private Drawable appendDrawable;

    private int appendWidth;

    private int appendHeight;

    //显示位置
    private Position position = Position.BOTTOM_RIGHT;

    private Paint paint;

    private ImageLoadCallback helper = FrescoImageBinder.from(this);


    public UXImageView(Context context) {
        this(context, null);
    }

    public UXImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // XML sets only the flags and the overlay drawable and size; the overlay corner stays
        // BOTTOM_RIGHT until setAppendImage changes it.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UXImageView);
        square = array.getBoolean(R.styleable.UXImageView_isSquare, false);
        supportPreview = array.getBoolean(R.styleable.UXImageView_isSupportPreview, false);

        appendDrawable = array.getDrawable(R.styleable.UXImageView_appendImage);
        // A size of 0 means none was given; drawAppendImage then falls back to the bitmap's own
        // size.
        appendWidth = array.getDimensionPixelSize(R.styleable.UXImageView_appendImageWidth, 0);
        appendHeight = array.getDimensionPixelSize(R.styleable.UXImageView_appendImageHeight, 0);
        array.recycle();

        initPaint();
    }

    private void initPaint(){
        paint = new Paint();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The image is drawn first so the overlay lands on top of it.
        super.onDraw(canvas);
        if(appendDrawable == null){
            return;
        }

        drawAppendImage(canvas);

    }

    /**
     * Draws the overlay bitmap into a rectangle at the chosen corner; the drawable must be a
     * BitmapDrawable, since it is cast to one.
     */
    private void drawAppendImage(Canvas canvas){
        int width = getWidth();
        int height = getHeight();
        Bitmap bitmap = ((BitmapDrawable) appendDrawable).getBitmap();
        // A width of 0, or one not smaller than the view, uses the bitmap width capped at the view
        // width. In a 200 px view, width 0 gives 48 for a 48 px bitmap and 200 for a 300 px one,
        // while width 40 gives 40. Height follows the same rule.
        int realWidth = (appendWidth == 0 || appendWidth >= width) ? (bitmap.getWidth() < width ? bitmap.getWidth() : width) : appendWidth;
        int realHeight = (appendHeight == 0 || appendHeight >= height) ? (bitmap.getHeight() < height ? bitmap.getHeight() : height) : appendHeight;

        Rect dest = new Rect();
        switch (position){
            case TOP_LEFT:
                dest.left = 0;
                dest.top = 0;
                dest.right = realWidth;
                dest.bottom = realHeight;
                break;

            case TOP_RIGHT:
                dest.left = width - realWidth;
                dest.top = 0;
                dest.right = width;
                dest.bottom = realHeight;
                break;

            case BOTTOM_LEFT:
                dest.left = 0;
                dest.top = height - realHeight;
                dest.right = realWidth;
                dest.bottom = height;
                break;

            case BOTTOM_RIGHT:
                dest.left = width - realWidth;
                dest.top = height - realHeight;
                dest.right = width;
                dest.bottom = height;
                break;

        }
        // The whole bitmap is drawn, scaled into the destination rect.
        canvas.drawBitmap(bitmap, null, dest, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For a square view the width spec is passed for both dimensions, so the height gets the
        // same mode and size as the width.
        if(square) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public  void setAppendImage(int id){
        setAppendImage(id, Position.BOTTOM_RIGHT);
    }

    public void setAppendImage(int id, Position position){
        setAppendImage(id, 0,0, position);
    }

    /**
     * An id of 0 removes the overlay; a width and height of 0 mean natural size, capped at the
     * view size as in drawAppendImage.
     */
    public void setAppendImage(int id, int width, int height, Position position ){

        this.position = position;
        if(0 == id){
            appendDrawable = null;
        } else {
            appendDrawable = getResources().getDrawable(id);
        }
        //设置之后强制刷新
        appendWidth = width;
        appendHeight = height;

        invalidate();
    }

    public UXImageView getView() {
        return this;
    }
}
