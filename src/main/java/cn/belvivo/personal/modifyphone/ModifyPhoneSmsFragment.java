/*
 * Requests an SMS code for the new phone as soon as the view is built. The send and check outcomes
 * arrive through onCodeSent and onPhoneChanged. A self-reposting Runnable on the handler drives a
 * once-a-second resend countdown, which is removed when the view is destroyed. The text watcher
 * sends the code for checking each time the input reaches exactly six characters.
 */
package cn.belvivo.personal.modifyphone;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.personal.PersonFragment;
import cn.belvivo.personal.R;

/**
 * Last step of the phone change: the SMS code sent to the new number. Six digits check the code
 * at once; a 60 second countdown guards the resend.
 */
public class ModifyPhoneSmsFragment extends BaseFragment<ModifyPhoneSmsPresenter> implements BaseView, View.OnClickListener, TextWatcher {

    /**
     * The argument key under which newInstance stores the new phone number.
     */
    private static final String KEY_DATA = "key_data";
    private static final int CODE_LENGTH = 6;

    private View rootView;
    private EditText codeInput;
    private TextView resendView;
    private String phone;
    /**
     * Seconds left before resend is allowed. It is set to 60 on a successful send and decremented
     * by countdownTask.
     */
    private int countdownSeconds;
    private final Handler handler = new Handler();
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // A task that runs after the fragment is detached stops here without rescheduling
            // itself.
            if (getActivity() == null) {
                return;
            }
            // Trace: starting from 60, the first run shows "60秒后重新发送" and reposts with 59. The run
            // showing 1 leaves 0, and the next run, about 60 seconds after the start, re-enables
            // the button.
            if (countdownSeconds > 0) {
                resendView.setEnabled(false);
                resendView.setText(countdownSeconds + "秒后重新发送");
                countdownSeconds--;
                handler.postDelayed(this, 1000);
            } else {
                resendView.setEnabled(true);
                resendView.setText("重新发送");
            }
        }
    };

    public static ModifyPhoneSmsFragment newInstance(String phone) {
        Bundle args = new Bundle();
        args.putString(KEY_DATA, phone);
        ModifyPhoneSmsFragment fragment = new ModifyPhoneSmsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ModifyPhoneSmsPresenter initPresenter() {
        return new ModifyPhoneSmsPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.personal_frg_modify_phone_sms, null);
        phone = getArguments() == null ? null : getArguments().getString(KEY_DATA);
        rootView.findViewById(R.id.personal_sms_iv_back).setOnClickListener(this);
        TextView phoneText = rootView.findViewById(R.id.personal_sms_tv_phone);
        phoneText.setText("验证码已发送至 " + phone);
        resendView = rootView.findViewById(R.id.personal_sms_tv_resend);
        resendView.setOnClickListener(this);
        codeInput = rootView.findViewById(R.id.personal_sms_et_code);
        codeInput.addTextChangedListener(this);
        mPresenter.sendSmsCode(phone);
        return rootView;
    }

    /** Starts the resend countdown once the code went out. */
    void onCodeSent(boolean success) {
        if (success) {
            countdownSeconds = 60;
            // Any pending run is removed first, so a resend cannot start a second chain that would
            // count down twice per second.
            handler.removeCallbacks(countdownTask);
            handler.post(countdownTask);
        } else if (resendView != null) {
            resendView.setEnabled(true);
            resendView.setText("重新发送");
        }
    }

    /** On success the flow closes back to the personal page, which shows the new number. */
    void onPhoneChanged(boolean success) {
        if (success) {
            ToastUtil.showMessage("手机号修改成功");
            hideSoftInput();
            // popTo with false keeps PersonFragment and pops every fragment above it, including
            // this one.
            popTo(PersonFragment.class, false);
        } else {
            // Clearing the input lets the user type a new code; the empty text is shorter than
            // six, so no check is sent.
            codeInput.setText(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.personal_sms_iv_back) {
            hideSoftInput();
            pop();
        } else if (v.getId() == R.id.personal_sms_tv_resend) {
            mPresenter.sendSmsCode(phone);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check fires only when the length is exactly six. Deleting a digit and typing it
        // again sends another check, and longer pasted text sends none.
        if (s != null && s.length() == CODE_LENGTH) {
            mPresenter.checkSmsCode(phone, s.toString());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending countdown is removed so it does not keep touching the destroyed view; the
        // guard in the task only covers detach.
        handler.removeCallbacks(countdownTask);
    }
}
