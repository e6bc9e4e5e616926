/*
 * A zoomable image view that forwards taps to an optional callback. While the image sits at its
 * minimum scale, it lets the enclosing scroller take single-finger drags, so paging between images
 * still works.
 */
package cn.belvivo.cccx_go.pages.recommendationdetail;

import android.content.Context;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * 处理了手势滑动与多图浏览组件冲突问题
 */
public class UXGestureImageView extends SubsamplingScaleImageView {

    /**
     * Installed as the view's own click listener in the constructor, so a callback set later
     * through setCallback still receives taps; with no callback a tap does nothing.
     */
    private android.view.View.OnClickListener clickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View v) {
            if(callback != null){
                callback.onClick(v);
            }
        }
    };

    public UXGestureImageView(Context context){
        this(context, null);
    }

    public UXGestureImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        setOnClickListener(clickListener);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // At minimum scale there is nothing to pan, so a one-finger move is declined and the
        // parent is allowed to intercept, letting the surrounding browser scroll to another image.
        if (event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_MOVE && getScale() == getMinScale()){
            getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        }
        return super.onTouchEvent(event);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Zoom is reset whenever the view leaves the window, so a page that is reattached shows
        // its image unzoomed.
        resetScaleAndCenter();
    }

    private ClickCallback callback;

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback{
        void onClick(View v);
    }
}
