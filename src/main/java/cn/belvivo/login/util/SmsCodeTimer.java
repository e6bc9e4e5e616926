package cn.belvivo.login.util;

import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

/**
 * Drives an SMS resend button. While counting down it is disabled and shows the remaining seconds.
 * When the countdown ends it is enabled and selected again.
 */
public class SmsCodeTimer extends CountDownTimer{

    private TextView textView ;

    /**
     * millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public SmsCodeTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView ;
    }

    @Override
    public void onFinish() {
        textView.setText(Html.fromHtml("<font color='#22C655'>" +  "点击重新获取" + "</font>"));
        textView.setEnabled(true);
        textView.setSelected(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled again on every tick, so taps are ignored until onFinish enables it.
        textView.setEnabled(false);

        // Integer division floors the remaining time, so 59,400 ms shows as 59 seconds.
        String timeStr ="<font color='#22C655'>" + millisUntilFinished / 1000 + "秒</font>"
                + "<font color='#9B9BA5'>  后重新获取</font>";
        textView.setText(Html.fromHtml(timeStr));
        textView.setSelected(false);
    }
}
