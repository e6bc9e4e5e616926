/*
 * Runs an SMS code entry screen: start4 sets the countdown length and calls startCountdown, which
 * formats the current account into the phone label, clears the input, shows the keyboard and
 * starts a SmsCodeTimer on the timer label. When the code input reports completion, the code goes
 * to presenter.bindPhone with false as last argument. The timer label stays disabled until
 * enableResend, and a tap then disables it again and calls presenter.loginWithPhone with a null
 * code.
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

public class RetryCodeStep implements View.OnClickListener, VerificationCodeInput.OnCompleteListener, LoginStep {

    private TextView phoneText;

    private TextView timerText;

    private VerificationCodeInput codeInput;
    private View root;
    private int countdownSeconds = 60;
    private SmsCodeTimer countDown;
    private LoginPresenter presenter;

    public RetryCodeStep(View root, LoginPresenter presenter) {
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
        // Groups an eleven-character run starting with 1 as 3-4-4, e.g. "13800001111" becomes "138
        // 0000 1111"; text without such a run is left unchanged.
        s = s.replaceAll("(1\\w{2})(\\w{4})(\\w{4})", "$1 $2 $3");
        phoneText.setText(s);
        codeInput.setOnCompleteListener(this);
        timerText.setSelected(false);
        timerText.setEnabled(false);
        timerText.setOnClickListener(this);

        // Cancels any earlier timer so it stops writing to the label before the new one starts.
        if (countDown != null) {
            countDown.cancel();
        }
        codeInput.clearInput();
        // Seconds to milliseconds with one-second ticks, e.g. 60 gives 60000 ms.
        countDown = new SmsCodeTimer(countdownSeconds * 1000, 1000, timerText);
        countDown.start();
    }

    private void bindViews() {
        codeInput = (VerificationCodeInput) root.findViewById(R.id.verificationCodeInput);
        phoneText = (TextView) root.findViewById(R.id.tv_phone_number);
        timerText = (TextView) root.findViewById(R.id.tv_time);
    }

    private void showKeyboard(final View focusView) {
        // Waits 100 ms before focusing and opening the keyboard; focusView is null when codeInput
        // has no children, and then nothing happens.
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
        presenter.bindPhone(presenter.getCurrentAccount(), content, null, false);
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

    public void start4(int countdown) {
        // 0 falls back to 60 seconds; any other value, negative included, is used as given.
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
            // Disabled at once so taps while the request is running are ignored, until
            // enableResend turns it back on.
            timerText.setEnabled(false);
            timerText.setSelected(false);
            presenter.loginWithPhone(presenter.getCurrentAccount(), null, false);
        }
    }
}
