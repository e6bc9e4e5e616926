/*
 * Handles the SMS code step for the phone passed in the arguments. When the view is created it
 * either resumes the 60-second resend countdown from the send time stored in AppConfig or asks the
 * presenter to send a new code. The countdown runnable reposts itself once per second on the
 * handler and keeps the resend view selected, which blocks resending until the count runs out. A
 * completed code entry goes to the presenter; a successful check stores the phone and asks the
 * presenter for the next step.
 */
package cn.belvivo.personal.modifyPhone.smscode;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.views.vercode.VerificationCodeInput;
import cn.belvivo.personal.R;

public class SmsCodeFragment extends BaseFragment implements View.OnClickListener , VerificationCodeInput.OnCompleteListener,SmsCodeContract.SmsCodeView {
    private final static String KEY_DATA = "key_data";
    private View rootView;
    private VerificationCodeInput codeInput;
    private TextView sendCodeView;

    private Handler handler = new Handler();
    /**
     * Seconds still shown on the resend view; the countdown task lowers it by one on every run.
     */
    private int countdownSeconds;
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Stops ticking once the fragment is detached, since getString and the views need an
            // activity.
            if (getActivity() == null) {
                return;
            }
            // While counting, the view stays selected so onClick ignores it and the task reposts
            // itself after one second; at zero the retry text is shown and no further run is
            // posted.
            if (countdownSeconds > 0) {
                sendCodeView.setSelected(true);
                String content = countdownSeconds + getString(R.string.personal_second) +"<font color='#9B9BA5'>"+ getString(R.string.personal_send_again) + "</font>";
                sendCodeView.setText(Html.fromHtml(content));
                handler.postDelayed(countdownTask, 1000);
            } else {
                sendCodeView.setSelected(false);
                sendCodeView.setText(R.string.personal_click_try_again);
            }
            countdownSeconds--;
        }
    };

    private String phone;

    @Override
    protected BasePresenter initPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        phone = data.getString(KEY_DATA, null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.personal_frg_modify_phone_sms_code, null);
        initViews();
        initCountdown();
        return rootView;
    }

    /**
     * 初始计时 且 发送验证码
     */
    private void initCountdown() {
        codeInput.focusInput();
        codeInput.setOnCompleteListener(this);
        // Seconds left of the 60 second window since the last send. The timestamp is saved in
        // milliseconds and converted to seconds here.
        int sendCodeTime = (int) (AppConfig.getSendCodeTime() / 1000 - System.currentTimeMillis() / 1000 + 60);
        // Example: a code sent 20 s ago gives 40 and the countdown resumes; one sent 70 s ago
        // gives -10 and a new code is sent.
        if (sendCodeTime > 0) {
            countdownSeconds = sendCodeTime;
            handler.post(countdownTask);
        } else {
            ((SmsCodePresenter) mPresenter).sendCode(phone);
        }
    }

    public static SmsCodeFragment newInstance(String data) {
        SmsCodeFragment fragment = new SmsCodeFragment();
        Bundle args = new Bundle();
        args.putString(KEY_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews() {
        rootView.findViewById(R.id.menu_new_phone_back).setOnClickListener(this);
        codeInput = rootView.findViewById(R.id.verificationCodeInput);
        sendCodeView = rootView.findViewById(R.id.tv_sms_check_get_code);
        sendCodeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_new_phone_back) {
            hideSoftInput();
            onBackPressedSupport();
        } else if (v.getId() == R.id.tv_sms_check_get_code) {
            // Selected means the countdown is running, so a resend is only sent after it has
            // ended.
            if (!sendCodeView.isSelected()) {
                ((SmsCodePresenter) mPresenter).sendCode(phone);
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    protected SmsCodePresenter newPresenter() {
        return new SmsCodePresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes pending ticks so the task cannot update views after they are destroyed.
        handler.removeCallbacks(countdownTask);
    }

    @Override
    public void onSendCodeResult(boolean success, String toastMessage) {
        if (success) {
            // Stores the send time so that reopening the screen within 60 s resumes the countdown
            // instead of sending again.
            AppConfig.saveSendCodeTime(System.currentTimeMillis());
            // Removes any running tick chain before restarting, so two chains never count down at
            // the same time.
            handler.removeCallbacks(countdownTask);
            countdownSeconds = 60;
            handler.post(countdownTask);
        }
    }

    @Override
    public void onVerifyResult(boolean networkSuccess, boolean businessSuccess, String toastMessage) {
        if (networkSuccess) {
            // The verified phone is stored before the presenter moves on.
            AppConfig.savePhone(phone);
            ((SmsCodePresenter) mPresenter).startNextStep();
        } else {
            if (businessSuccess) {
                DialogUtil.showSingle(_mActivity,toastMessage);
            }
            // On failure the entered digits are cleared so a new code can be typed; the dialog
            // appears only when businessSuccess is true.
            codeInput.clearInput();
        }
    }

    /**
     * 验证码输入成功回调
     */
    @Override
    public void onComplete(String codeFrequency) {
        ((SmsCodePresenter) mPresenter).verifySmsCode(codeFrequency, phone);
    }
}
