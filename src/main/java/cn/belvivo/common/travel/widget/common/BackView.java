/*
 * Draws the back arrow centred in a frame and forwards a tap anywhere on the frame to the listener
 * set through setBackViewClickListener.
 */
package cn.belvivo.common.travel.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.belvivo.R;

/**
 * 页面左上角的返回按钮；点击时回调 BackViewClickListener
 */
public class BackView extends FrameLayout {

    private BackViewClickListener listener;

    public BackView(Context context) {
        // Passing null attrs through keeps the arrow and click setup in a single constructor.
        this(context, null);
    }

    public BackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.common_travel_icon_back);
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The listener is read when the tap happens, so it may be set after the view is built;
        // with no listener set, a tap does nothing.
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });
    }

    public void setBackViewClickListener(BackViewClickListener listener) {
        this.listener = listener;
    }

    public interface BackViewClickListener {
        void onClick();
    }
}
