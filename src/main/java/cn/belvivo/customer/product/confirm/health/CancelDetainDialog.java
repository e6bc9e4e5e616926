/*
 * Shows a centered dialog offering a discount with a live countdown to its expiry, plus continue,
 * confirm-cancel and close actions. The expire time in detainInfo, in milliseconds, is shared
 * state: the CountDownTimer writes the remaining time back into it every second. refreshCountdown
 * reads that time, converts it to whole seconds and splits it into days and zero-padded hours,
 * minutes and seconds. onCreate binds views, sizes the background card, fills the texts and image,
 * and starts the timer last. onDetachedFromWindow cancels the timer.
 */
package cn.belvivo.customer.product.confirm.health;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.vip.R;

public class CancelDetainDialog extends UXMiddleDialog implements View.OnClickListener {

    private CancelDetainListener listener;
    /**
     * Changed on every tick, so after the dialog closes it holds the remaining time rather than
     * the value passed in.
     */
    private final ConfirmMessageInfo.CancelDetainInfo detainInfo;
    private CountDownTimer countDownTimer;
    private TextView dayView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;


    public CancelDetainDialog(@NonNull Context context, ConfirmMessageInfo.CancelDetainInfo detainInfo) {
        super(context);
        this.detainInfo = detainInfo;
        // Touches outside the dialog do not dismiss it; only the three actions do.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Whole days from seconds, e.g. 90061 s gives 1.
     */
    private long toDays(long expire) {
        return expire / 60 / 60 / 24;
    }

    private String formatHours(long expire) {
        // Hours are taken modulo 24 because full days are shown separately, e.g. 90061 s gives 25
        // hours, which becomes "01".
        long hours = expire / 60 / 60 % 24;
        return hours < 10 ? "0" + hours : "" + hours;
    }

    private String formatMinutes(long expire) {
        // E.g. 90061 s is 1501 minutes, which becomes "01" after the modulo.
        long minutes = expire / 60 % 60;
        return minutes < 10 ? "0" + minutes : "" + minutes;
    }

    private String formatSeconds(long expire) {
        long seconds = expire % 60;
        return seconds < 10 ? "0" + seconds : "" + seconds;
    }


    private void refreshCountdown() {
        // Integer division drops the partial second, e.g. 1999 ms shows as 1 s; a negative time is
        // clamped so the display reads 00:00:00.
        long expire = detainInfo.getExpireTime() / 1000;
        if (expire <= 0) {
            expire = 0;
        }
        long days = toDays(expire);
        String h = formatHours(expire);
        String m = formatMinutes(expire);
        String s = formatSeconds(expire);
        // The day view appears only when at least one full day (86400 s) remains, and it is hidden
        // otherwise.
        if (days > 0) {
            dayView.setVisibility(View.VISIBLE);
            dayView.setText(days + "天");
        } else {
            dayView.setVisibility(View.GONE);
        }
        hourView.setText(h);
        minuteView.setText(m);
        secondView.setText(s);
    }

    private void startCountdown() {
        // With no time left no timer starts and refreshCountdown is not called, so the time views
        // keep what the layout gives them.
        if (detainInfo.getExpireTime() > 0) {
            // Cancels any earlier timer so that two timers never write into the same detainInfo.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Runs for the time still remaining and ticks once per second.
            countDownTimer = new CountDownTimer(detainInfo.getExpireTime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Writes the remaining time back so that refreshCountdown, and any restart,
                    // works from the current value.
                    detainInfo.setExpireTime(millisUntilFinished);
                    refreshCountdown();
                }

                @Override
                public void onFinish() {
                    // Forces an exact zero so the final display is 00:00:00 instead of the last
                    // tick's value.
                    detainInfo.setExpireTime(0);
                    refreshCountdown();
                }
            };
            countDownTimer.start();
        }
    }

    // Sizes the view so that its width follows its measured height at a fixed ratio
    private void adjustWidthByRatio(View root) {
        // Measures with UNSPECIFIED specs to get the view's natural height before layout.
        root.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = root.getMeasuredHeight();
        float whRatio = 1.333f;

        // When the measured height is 0, the layout params are left unchanged.
        if (height > 0) {
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            // E.g. a measured height of 400 px gives a width of 300 px (400 / 1.333, truncated).
            lp.width = (int) (height / whRatio);
            lp.height = height;
            root.setLayoutParams(lp);
        }
    }

    public void setListener(CancelDetainListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.customer_dialog_confirm_cancel_detain, null);
    }

    @Override
    public void onClick(View v) {
        // Each action dismisses first and then calls the listener; close only dismisses.
        if (v.getId() == R.id.tv_cancel_continue) {
            dismiss();
            if (listener != null) {
                listener.onContinue();
            }
        } else if (v.getId() == R.id.tv_cancel_confirm) {
            dismiss();
            if (listener != null) {
                listener.onConfirmCancel();
            }
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View cv_bg = findViewById(R.id.cv_bg);
        UXImageView iv_img_bg = findViewById(R.id.iv_img_bg);
        TextView tvTitle = findViewById(R.id.tv_title);
        dayView = findViewById(R.id.tv_day);
        hourView = findViewById(R.id.tv_hour);
        minuteView = findViewById(R.id.tv_minute);
        secondView = findViewById(R.id.tv_second);
        TextView tvMoney = findViewById(R.id.tv_money);
        TextView tvMoneyUnit = findViewById(R.id.tv_money_unit);

        findViewById(R.id.tv_cancel_continue).setOnClickListener(this);
        findViewById(R.id.tv_cancel_confirm).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        // Runs before the texts and image are set, so the measured height comes from the layout's
        // initial content.
        adjustWidthByRatio(cv_bg);

        tvTitle.setText(detainInfo.getDiscountDoc());
        tvMoney.setText(detainInfo.getDiscountAmount());
        tvMoneyUnit.setText(detainInfo.getDiscountUnit());




        ImageLoader.from(iv_img_bg)
                .supportGif(true)
                .scaleType(ImageView.ScaleType.FIT_XY)
                .url(detainInfo.getBackgroundIcon())
                .show();
        // Started after the time views are found, because every tick writes into them.
        startCountdown();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks so they no longer update detached views or change detainInfo.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public interface CancelDetainListener {
        void onContinue();

        void onConfirmCancel();
    }

}
