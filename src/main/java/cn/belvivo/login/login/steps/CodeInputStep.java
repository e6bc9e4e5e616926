/*
 * Controls a code-entry screen bound to views under a given root: a text field, a clear icon, a
 * next button, a CodeView showing the phone, and a resend label. setup stores phone and token and
 * shows or hides the CodeView; onCodeSent and updateState switch which of the CodeView and resend
 * label is visible and may clear phone. The next button is enabled only while the field has text
 * and phone is set, and passes token and the typed text to presenter.loginWithPhone. Tapping the
 * CodeView resets to state 1 and hands token to presenter.setPhoneNumber.
 */
package cn.belvivo.login.login.steps;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.views.CodeView;
import cn.belvivo.login.R;
import cn.belvivo.login.login.LoginPresenter;

/**
 * 验证码登录
 */
public class CodeInputStep implements View.OnClickListener, LoginStep {
    private   EditText codeInput;
    private   ImageView clearButton;
    private   UXLoadingButton nextButton;
    private   TextView resendText;
    private View view;
    private String token;

    private String phone;

    private LoginPresenter presenter;

    /**
     * Reads phone at each text change, so clearing phone elsewhere leaves the button state
     * unchanged until the text changes again.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0 && !TextUtils.isEmpty(phone)) {
                clearButton.setVisibility(View.VISIBLE);
                nextButton.setEnabled(true);
            } else {
                clearButton.setVisibility(View.GONE);
                nextButton.setEnabled(false);
            }
        }
    };
    private CodeView codeView;

    public CodeInputStep(View root, LoginPresenter presenter) {
        this.view = root;
        this.presenter = presenter;

        bindViews();
    }

    private void showCodeView() {
        codeInput.requestFocus();

        // No phone means nothing to show, so the CodeView is hidden and setCode is skipped.
        if (TextUtils.isEmpty(phone)) {
            codeView.setVisibility(View.GONE);
            return;
        }


        codeView.setVisibility(View.VISIBLE);
        codeView.setCode(phone);

    }

    private void bindViews() {
        codeInput = (EditText) view.findViewById(R.id.et_code);
        clearButton = (ImageView) view.findViewById(R.id.iv_code_clear);
        nextButton = (UXLoadingButton) view.findViewById(R.id.btn_next);
        codeView = (CodeView) view.findViewById(R.id.code_view);
        resendText = (TextView) view.findViewById(R.id.tv_again);


        codeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        codeInput.addTextChangedListener(textWatcher);

        // Runs after the watcher is attached, so the empty text passes through afterTextChanged
        // and hides the clear icon.
        codeInput.setText(null);
        clearButton.setOnClickListener(this);
        codeView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        nextButton.setEnabled(false);
    }

    /**
     * 更新当前状态
     */
    private void updateState(int step) {
        // 1 hides both views and clears phone, 2 shows only the resend label and clears phone, 3
        // shows only the CodeView and keeps phone; other values change nothing.
        switch (step) {
            case 1: {
                codeView.setVisibility(View.GONE);
                resendText.setVisibility(View.GONE);
                phone = null;
                break;
            }
            case 2: {
                resendText.setVisibility(View.VISIBLE);
                codeView.setVisibility(View.GONE);
                phone = null;
                break;
            }
            case 3: {
                resendText.setVisibility(View.GONE);
                codeView.setVisibility(View.VISIBLE);
                break;
            }
        }


    }

    public void removeWatcher() {
        if (codeInput != null) {
            codeInput.removeTextChangedListener(textWatcher);
        }
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Reattaches the click listener that a CodeView tap removes.
     */
    public void bindCodeView() {
        if (codeView != null) {
            codeView.setOnClickListener(this);
        }
    }

    public void onCodeSent(String phone) {
        // An empty phone switches to state 2, which also clears the stored phone.
        if (TextUtils.isEmpty(phone)) {
            updateState(2);
            return;
        }
        this.phone = phone;
        updateState(3);
        codeView.setCode(phone);
    }

    @Override
    public void release() {

    }

    public void setup(String phone, String token) {
        this.phone = phone;
        this.token = token;
        showCodeView();

        TrackUtil2.trackShow("E181115", null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_code_clear) {
            codeInput.setText(null);
        } else if (v.getId() == R.id.btn_next) {
            presenter.loginWithPhone(token, codeInput.getText().toString(), false);
        } else if (v.getId() == R.id.code_view) {
            updateState(1);
            // Detached so repeat taps do nothing until bindCodeView runs.
            codeView.setOnClickListener(null);
            presenter.setPhoneNumber(token);
            TrackUtil2.trackClick("E181117", null);
        }
    }
}
