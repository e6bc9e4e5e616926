/*
 * A TextView that can swap its text for a spinning bitmap. startLoading saves the current text and
 * sets the loading flag. onDraw then draws the bitmap rotated further each frame and invalidates
 * itself. stopLoading or showErrorStatus clear the flag and set the text again. The bitmap comes
 * from the loading_drawable attribute, or from a default resource when the attribute is absent.
 */
package cn.belvivo.cccx_go.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;

/**
 * Description: 点击加载时动态加载提示文字
 */
public class LoadingTextView extends TextView {

    /**
     * Text at the moment loading started; stopLoading restores it and showErrorStatus falls back
     * to it.
     */
    private String savedText;

    private Bitmap loadingBitmap;

    private boolean loading;

    private int rotation;

    private Paint paint;

    private String errorText;

    public LoadingTextView(Context context) {
        this(context, null);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingTextView);
        Drawable loadingDrawable = typedArray.getDrawable(R.styleable.LoadingTextView_loading_drawable);
        errorText = typedArray.getString(R.styleable.LoadingTextView_err_status);
        // Only a BitmapDrawable is accepted; any other drawable type in the attribute makes
        // construction throw.
        if (loadingDrawable == null) {
            BitmapDrawable ordinLoadingDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.go_602_icon_loading);
            loadingBitmap = ordinLoadingDrawable.getBitmap();
        } else {
            if (loadingDrawable instanceof BitmapDrawable) {
                BitmapDrawable drawable = (BitmapDrawable) loadingDrawable;
                loadingBitmap = drawable.getBitmap();
            } else {
                throw new RuntimeException("only support BitmapDrawable");
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // While loading, super.onDraw is skipped, so the text is hidden but not cleared.
        if (!loading){
            super.onDraw(canvas);
        }else {
            if(paint==null){
                paint = new Paint();
                paint.setColor(Color.BLACK);
            }
            // Each frame adds 10 degrees before drawing, and the wrap happens after drawing, so
            // 360 is drawn and 370 becomes 10. invalidate keeps frames coming until loading is
            // cleared.
            rotation += 10;
            drawRotated(canvas, paint, loadingBitmap, rotation, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
            if (rotation > 360) rotation %= 360;
            invalidate();
        }
    }

    private void drawRotated(Canvas c, Paint p, Bitmap b, float degree, float cx, float cy) {
        Matrix m = new Matrix();
        // Moves the bitmap centre to the origin, rotates around it, then moves it to (cx, cy). A
        // 40 by 40 bitmap in a 200 by 80 view is centred at (100, 40).
        m.preTranslate(-(b.getWidth() / 2), -(b.getHeight() / 2));
        m.postRotate(degree);
        m.postTranslate(cx, cy);
        c.drawBitmap(b, m, p);
    }

    public void stopLoading(){
        loading = false;
        setText(savedText);
    }

    public void startLoading(){
        if (!loading){
            loading = true;
            savedText = getText().toString();
            invalidate();
        }
    }

    public void showErrorStatus(){
        loading = false;
        if (errorText == null) setText(savedText);
        else setText(errorText);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the invalidate loop when the view leaves the window; the saved text is not put
        // back.
        loading = false;
    }
}
