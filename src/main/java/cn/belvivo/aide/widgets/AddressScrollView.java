/*
 * ScrollView for the address list that filters where gestures may start and reports how far a drag
 * panel has been pulled. dispatchTouchEvent refuses gestures that begin left of the GPS view and
 * above its bottom. onInterceptTouchEvent leaves touches that start inside the paste field to that
 * child. onTouchEvent compares the drag view's on-screen top with a 150 dp threshold and tells the
 * listener whether to minimize.
 */
package cn.belvivo.aide.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.belvivo.aide.R;
import cn.belvivo.common.utils.ViewUtils;

/**
 * description:地址列表ScrollView，区分上下拖拽
 */
public class AddressScrollView extends ScrollView {
    /**
     * Screen-pixel line compared with the drag view's global top; below it the panel counts as
     * minimized.
     */
    private static final int dragThreshold = ViewUtils.dpToPx(150);
    private ScrollListener listener;
    private LinearLayout dragView;

    public AddressScrollView(Context context) {
        super(context);
    }

    public AddressScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View layout_add_address = findViewById(R.id.aide_addaddress_new_ll_main);
            View gps_view = findViewById(R.id.aide_addaddress_new_gps);
            layout_add_address.getGlobalVisibleRect(new Rect());
            Rect gpsRect = new Rect();
            gps_view.getGlobalVisibleRect(gpsRect);

            //gps左侧且在其底部以上，返回false，不处理该事件
            if (ev.getRawY() >= gpsRect.bottom || ev.getRawX() >= gpsRect.left) {
                return super.dispatchTouchEvent(ev);
            }
            // Returning false for ACTION_DOWN makes the parent send no further events of this
            // gesture to this view, so the whole touch is dropped.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Left empty so a released scroll stops without momentum.
     */
    @Override
    public void fling(int velocityY) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View et_paste = findViewById(R.id.aide_addaddress_new_et_paste);
            Rect rect = new Rect();
            et_paste.getGlobalVisibleRect(rect);
            // The comparisons are strict, so a touch exactly on the field's border is still
            // intercepted as usual.
            if (ev.getRawX() > rect.left && ev.getRawX() < rect.right &&
                    ev.getRawY() > rect.top && ev.getRawY() < rect.bottom) {
                // Not intercepting the down lets the paste field receive the gesture instead of
                // the ScrollView scrolling it.
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Looked up once, on the first touch, and cached.
        if(dragView==null){
            dragView = findViewById(R.id.aide_addaddress_new_ll_dragview);
        }

        if(listener!=null){
            Rect rect=new Rect();
            dragView.getGlobalVisibleRect(rect);
            // Pulling is judged only while a listener is set, and the drag view must exist in the
            // layout by then.
            if(ev.getAction()== MotionEvent.ACTION_UP){
                // minimize is true only when the top lies strictly below the threshold; e.g. a 450
                // px threshold (150 dp at density 3) and a top of 500 give true.
                listener.onDragReleased(rect.top>dragThreshold,rect.top);
                // The UP is consumed here and is not handed to ScrollView.
                return true;
            }else if(ev.getAction()==MotionEvent.ACTION_MOVE){
                // A top exactly at the threshold reports minimize true while moving but false on
                // release, because this branch uses < and the release uses >.
                if(rect.top<dragThreshold){
                    listener.onDragging(false);
                }else{
                    listener.onDragging(true);
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener{
        void onDragReleased(boolean minimize,int top);
        void onDragging(boolean minimize);
    }
}
