/*
 * RelativeLayout that lets a listener veto each touch event before normal dispatch.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 监听返回true时不再分发触摸事件
 */
public class TouchControlRelativeLayout extends RelativeLayout{
    private OnDispatchTouchListener dispatchListener;
    public TouchControlRelativeLayout(Context context) {
        super(context);
    }

    public TouchControlRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TouchControlRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
    public void setOnDispatchTouchListener(OnDispatchTouchListener onDispatchTouchListener) {
        this.dispatchListener = onDispatchTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(dispatchListener!=null){
            // A veto returns false without dispatching, so neither this layout nor its children
            // see the event; vetoing ACTION_DOWN also means the rest of that gesture is not sent
            // here.
            if(dispatchListener.onDispatchTouch(ev)){
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    public interface OnDispatchTouchListener {
        boolean onDispatchTouch(MotionEvent ev);
    }
}
