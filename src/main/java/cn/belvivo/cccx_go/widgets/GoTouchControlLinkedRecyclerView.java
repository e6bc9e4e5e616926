/*
 * A RecyclerView whose touch dispatch can be vetoed by a listener and whose fling can be switched
 * off. dispatchTouchEvent asks the listener first. setCanFling decides whether fling reaches
 * RecyclerView at all.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * desc: 不是精细化控制触摸事件,只是简单控制联动而已
 */
public class GoTouchControlLinkedRecyclerView extends RecyclerView {
    private DispatchTouchListener dispatchTouchListener;
    private boolean canFling = true;//是否可以快速滑动

    public GoTouchControlLinkedRecyclerView(Context context) {
        super(context);
    }

    public GoTouchControlLinkedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoTouchControlLinkedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setOnDispatchTouchListener(DispatchTouchListener onDispatchTouchListener) {
        this.dispatchTouchListener = onDispatchTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A listener returning true swallows the event without passing it to RecyclerView.
        // Returning false for ACTION_DOWN also means Android sends this view no further events
        // from that gesture.
        if (null != dispatchTouchListener && dispatchTouchListener.onDispatchTouch(ev)) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setCanFling(boolean canFling) {
        this.canFling = canFling;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // When canFling is false, the && stops before super and false is returned with no fling.
        // When it is true, the ratio is 1, so the velocities pass through unchanged.
        int flingRatio = canFling ? 1 : 1000;//速度比例，1为正常比例,1000为忽略快速滑动效果
        return canFling && super.fling(velocityX, velocityY / flingRatio);
    }

    public interface DispatchTouchListener {
        boolean onDispatchTouch(MotionEvent ev);
    }

}
