/*
 * Reminder bar whose layout is inflated straight into this RelativeLayout. Tapping its text hides
 * the whole bar and then notifies an optional listener. The shorter constructors chain to the
 * three-argument one, so tvText is bound before setTv can be called.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.rideshare.R;

public class RsRemindPassengerToPayView extends RelativeLayout {
    private TextView tvText;
    private OnTvClickListener onTvClickListener;

    public RsRemindPassengerToPayView(Context context) {
        this(context, null);
    }

    public RsRemindPassengerToPayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RsRemindPassengerToPayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With attachToRoot set to true the inflated views become children of this view, which is
        // what lets findViewById find tv.
        LayoutInflater.from(getContext()).inflate(R.layout.rs_remind_passenger_to_pay_view, this, true);
        initClickListener();
    }

    private void initClickListener() {
        tvText = findViewById(R.id.tv);
        tvText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is hidden before the callback runs, so a listener that shows it again
                // leaves it visible.
                RsRemindPassengerToPayView.this.setVisibility(GONE);
                if (onTvClickListener != null) {
                    onTvClickListener.onTvClick();
                }
            }
        });
    }

    public void setTv(String tv) {
        tvText.setText(tv);
    }

    /**
     * Passing null removes the callback, but a tap still hides the bar.
     */
    public void setmOnTvClick(OnTvClickListener onTvClickListener) {
        this.onTvClickListener = onTvClickListener;
    }

    public interface OnTvClickListener {
        void onTvClick();
    }
}
