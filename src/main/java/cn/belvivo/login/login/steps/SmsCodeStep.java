/*
 * Runs the SMS login code screen: start3 picks the countdown length and calls startCountdown,
 * which shows the keyboard, writes the spaced current account to the phone label, clears the input
 * and starts a SmsCodeTimer on the timer label. A completed code is sent through
 * presenter.bindPhone with true as last argument. The timer label is disabled at start; after
 * enableResend a tap disables it and calls presenter.loginWithPhone with the account, a null code
 * and true.
 */
package cn.belvivo.login.login.steps;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.views.vercode.VerificationCodeInput;
import cn.belvivo.login.R;
import cn.belvivo.login.login.LoginPresenter;
import cn.belvivo.login.util.SmsCodeTimer;

import java.util.HashMap;

/**
 * 短信验证码登录
 */
public class SmsCodeStep implements View.OnClickListener, VerificationCodeInput.OnCompleteListener, LoginStep {

    private TextView phoneText;

    private TextView timerText;

    private VerificationCodeInput codeInput;
    private View root;
    private int countdownSeconds = 60;
    private SmsCodeTimer countDown;

    private LoginPresenter presenter;

    public SmsCodeStep(View root, LoginPresenter presenter) {

        this.root = root;
        this.presenter = presenter;

        bindViews();
    }

    /**
     * 输入短信登录验证码
     */
    private void startCountdown() {
        showKeyboard(codeInput.getChildAt(0));

        String s = presenter.getCurrentAccount();
        // Splits an eleven-character run that starts with 1 into groups of 3, 4 and 4, e.g.
        // "13800001111" shows as "138 0000 1111"; other text passes through unchanged.
        s = s.replaceAll("(1\\w{2})(\\w{4})(\\w{4})", "$1 $2 $3");
        phoneText.setText(s);
        codeInput.setOnCompleteListener(this);
        timerText.setSelected(false);
        timerText.setEnabled(false);
        timerText.setOnClickListener(this);

        // Stops a timer left from an earlier start so only the new one updates the label.
        if (countDown != null) {
            countDown.cancel();
        }
        codeInput.clearInput();
        // Total time is seconds times 1000 with a tick every 1000 ms, e.g. 45 seconds gives 45000
        // ms.
        countDown = new SmsCodeTimer(countdownSeconds * 1000, 1000, timerText);
        countDown.start();
    }

    private void bindViews() {
        codeInput = (VerificationCodeInput) root.findViewById(R.id.verificationCodeInput);
        phoneText = (TextView) root.findViewById(R.id.tv_phone_number);
        timerText = (TextView) root.findViewById(R.id.tv_time);

    }

    private void showKeyboard(final View focusView) {
        // The 100 ms delay comes before focus and keyboard; a null focusView, as when codeInput
        // has no children, skips both.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null && focusView != null) {
                    focusView.requestFocus();
                    inputMethodManager.showSoftInput(focusView, 0);
                }
            }
        }, 100);
    }

    @Override
    public void onComplete(String content) {
        presenter.bindPhone(presenter.getCurrentAccount(), content, null, true);
    }

    public void cancelCountdown() {
        if (countDown != null) {
            countDown.cancel();
        }
    }


    public void clearCode() {
        if (codeInput != null) {
            codeInput.clearInput();
            showKeyboard(codeInput.getChildAt(0));
        }
    }



    public void enableResend() {
        if (timerText != null) {
            timerText.setEnabled(true);
            timerText.setSelected(true);
        }
    }

    @Override
    public void release() {

    }

    @Override
    public View getView() {
        return root;
    }

    public void start3(int countdown) {
        // A value of 0 resets to 60 seconds; every other value, negative ones included, is kept as
        // passed.
        if (countdown != 0) {
            countdownSeconds = countdown;
        } else {
            countdownSeconds = 60;
        }
        startCountdown();
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", presenter.getCurrentAccount());
        TrackUtil2.trackShowWithParams("E048401", null, map);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_time) {
            TrackUtil2.trackEvent("E048402");
            // Turned off immediately so further taps are ignored until enableResend runs again.
            timerText.setEnabled(false);
            timerText.setSelected(false);
            presenter.loginWithPhone(presenter.getCurrentAccount(), null, true);
        }
    }
}
