/*
 * Handles the step where the user enters or re-confirms a phone number and submits it with
 * loginWithPhone. A TextWatcher reformats typed digits into 3-4-4 groups with spaces. It enables
 * the send button only for numbers PhoneNOUtils accepts, and shows the clear icon whenever text is
 * present. While a submit is pending, the button shows loading and the clear icon is detached;
 * onLoadingDone() restores both. updateTitleForMode switches the wording between re-confirming a
 * given number and binding a number prefilled from AppSettings.
 */
package cn.belvivo.login.login.steps;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.PhoneNOUtils;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.login.R;
import cn.belvivo.login.login.LoginPresenter;

/**
 * 手机验证步骤布局
 */
public class PhoneInputView implements View.OnClickListener, LoginStep {

    private View view;
    private LoginPresenter callback;

    private TextView titleText;
    private TextView subtitleText;
    private EditText phoneInput;
    private ImageView clearButton;
    private UXLoadingButton sendButton;

    public PhoneInputView(View view, Activity activity, LoginPresenter callback) {
        this.view = view;
        this.callback = callback;
        initViews();
    }

    private void initViews() {
        titleText = view.findViewById(R.id.tv_phone_title);
        subtitleText = view.findViewById(R.id.tv_phone_sub_title);
        phoneInput = view.findViewById(R.id.login_phone_et_number);
        clearButton = view.findViewById(R.id.login_phone_iv_clear);
        sendButton = view.findViewById(R.id.login_phone_btn_send_code);
        // Disabled until afterTextChanged sees a number PhoneNOUtils accepts.
        sendButton.setEnabled(false);

        clearButton.setOnClickListener(this);
        phoneInput.addTextChangedListener(phoneTextWatcher);
        sendButton.setOnClickListener(new ClickProxy(100L, this));
    }

    private void submitPhone() {
        // Removes the grouping spaces the watcher inserts, so the presenter receives digits only.
        String phoneNo = phoneInput.getText().toString().replace(" ", "");
        // Detaching the clear listener keeps the number from being wiped while the request is
        // pending; onLoadingDone() reattaches it.
        clearButton.setOnClickListener(null);
        callback.loginWithPhone(phoneNo, null, true);
        sendButton.startLoading();
    }


    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Example: "13812345678" builds "138 1" at length 4, then "138 1234 5" at length 9, and
        // ends as "138 1234 5678".
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (s != null && s.length() != 0) {
                    // 保留下标3和8处的字符，去除其余空格
                    StringBuilder tmpString = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        // Indices 3 and 8 are the separator slots of formatted text, so characters
                        // there are kept even when they are spaces.
                        if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                            tmpString.append(s.charAt(i));
                            // 长度达到4或9且末位不是空格时，在末位字符前插入空格
                            if (tmpString.length() == 4 || tmpString.length() == 9) {
                                if (tmpString.charAt(tmpString.length() - 1) != ' ') {
                                    tmpString.insert(tmpString.length() - 1, ' ');
                                }
                            }
                        }
                    }
                    // 删除字符串中末尾的空格
                    if (tmpString.charAt(tmpString.length() - 1) == ' ') {
                        tmpString.deleteCharAt(tmpString.length() - 1);
                    }
                    // 判断EditText中显示的内容是否和编辑好的数字上相同，如果不同则设置
                    if (!tmpString.toString().equals(s.toString())) {
                        // 设置新的内容和光标所在位置
                        phoneInput.setText(tmpString.toString());
                        phoneInput.setSelection(tmpString.length());
                    }
                }
            } catch (Exception e) {
                // A failure is only printed, and the text stays as typed.
                e.printStackTrace();
            }
        }

        @Override public void afterTextChanged(Editable s) {
            // Validation and the clear icon use the digits with spaces removed, so separators
            // alone never count as input.
            String phoneNo = s.toString().replace(" ", "");
            if (PhoneNOUtils.isMobileNO(phoneNo)) {
                sendButton.setEnabled(true);
            } else {
                sendButton.setEnabled(false);
            }
            if (phoneNo.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }
    };

    @Override public void release() {

    }

    /**
     * Once detached, the input is no longer formatted and the send button no longer follows
     * validation.
     */
    public void removePhoneWatcher() {
        if (phoneInput != null) {
            phoneInput.removeTextChangedListener(phoneTextWatcher);
        }
    }

    public void onLoadingDone() {
        clearButton.setOnClickListener(this);
        sendButton.stopLoading();
    }

    @Override public View getView() {
        return view;
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.login_phone_btn_send_code) {
            submitPhone();
        } else if (v.getId() == R.id.login_phone_iv_clear) {
            phoneInput.setText(null);
        }
    }

    /**
     *
     * @param needCheck 是否需要再次确认
     * @param msg 需要再次确认时填入输入框的手机号
     */
    public void updateTitleForMode(boolean needCheck, String msg) {
        // Text set here goes through the watcher, so it is grouped and validated like typed input.
        if (needCheck) {
            titleText.setText("再次确认手机号");
            subtitleText.setText("为保障账号安全，请再次确认手机号");
            phoneInput.setText(msg);
        } else {
            titleText.setText("绑定手机号");
            subtitleText.setText("为方便联系，请输入您的常用手机号");
            if (!TextUtils.isEmpty(AppSettings.getMobilePhone())) {
                phoneInput.setText(AppSettings.getMobilePhone());
            }
        }
    }
}
