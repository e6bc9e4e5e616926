/*
 * Shows the signed-in user's phone number and lets the user call with it or switch to typing
 * another number. initView runs from onCreate; it wires the clicks and formats the stored number.
 * A TextWatcher on the input regroups the digits as 3-4-4 and enables the call button only at 11
 * digits. The call button hands the listener either the typed number with spaces removed or the
 * stored number, together with the fallback number, and then closes the dialog.
 */
package cn.belvivo.zytaxi.phonecall;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

import cn.belvivo.R;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;

public class CallPhoneDialog extends UXMiddleDialog implements View.OnClickListener {

    private View originLayout, editLayout;

    private ImageView clearButton;
    private TextView callButton;

    private TextView phoneTextView;
    private EditText phoneEditText;

    /**
     * The stored number, read in initView, or an empty string when no user is saved; it is used
     * for the call whenever the edit layout is hidden or the input is empty.
     */
    private String userPhone;

    /**
     * The dialog never reads this itself; it only forwards it to the listener with each call.
     */
    private String fallbackPhone;

    public interface CallPhoneListener {
        void callPhoneClick(String phone, String fallbackPhone);
    }

    private CallPhoneListener listener;

    public CallPhoneDialog(@NonNull Context context, String fallBackPhone, CallPhoneListener listener) {
        super(context);
        this.listener = listener;
        this.fallbackPhone = fallBackPhone;
    }

    private void initView() {
        originLayout = findViewById(R.id.ll_origin_container);
        phoneTextView = findViewById(R.id.customer_call_phone_tv_content);
        TextView changeView = findViewById(R.id.tv_change_phone);

        editLayout = findViewById(R.id.rl_edit_layout);
        phoneEditText = findViewById(R.id.et_number);
        clearButton = findViewById(R.id.iv_clear);
        TextView leftButton = findViewById(R.id.call_phone_tv_left);

        callButton = findViewById(R.id.call_phone_tv_right);

        changeView.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        phoneEditText.addTextChangedListener(phoneWatcher);

        User user = UserPrefs.getUser();
        userPhone = user != null ? user.getPhone() : "";
        // Only an 11-character number is split into groups, so 12345678901 is shown as "123 4567
        // 8901"; any other length, including empty, is shown unchanged.
        if (TextUtils.isEmpty(userPhone) || userPhone.length() != 11) {
            phoneTextView.setText(userPhone);
        } else {
            String formatPhone = userPhone.substring(0, 3)
                    + " " + userPhone.substring(3, 7)
                    + " " + userPhone.substring(7, userPhone.length());
            phoneTextView.setText(formatPhone);
        }
    }

    protected void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // peekDecorView returns null while the window has no decor view yet, and then there is
            // no token to hide the keyboard from; any exception is printed and ignored.
            View decorView = getWindow().peekDecorView();
            if (null != decorView) {
                imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showKeyboard(EditText editText) {
        try {
            // Focus is requested first so the input method is attached to this field before
            // showSoftInput asks it to open.
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.common_travel_call_phone_dialog, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_change_phone) {
            // Switches to the input layout with an empty field; the call button stays disabled
            // until afterTextChanged counts 11 digits.
            originLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            phoneEditText.setText("");
            callButton.setEnabled(false);
            showKeyboard(phoneEditText);
        } else if (v.getId() == R.id.iv_clear) {
            // Clearing runs through the watcher, which disables the call button and hides this
            // clear button again.
            phoneEditText.setText("");
        } else if (v.getId() == R.id.call_phone_tv_left) {
            dismiss();
        } else if (v.getId() == R.id.call_phone_tv_right) {
            // 拨打电话
            if (listener != null) {
                String phone = phoneEditText.getText().toString();
                // The typed number is used only when the input layout is showing and the field is
                // non-empty. Otherwise the stored number is used, even if the user opened the
                // input and left it blank.
                if (!TextUtils.isEmpty(phone) && editLayout.getVisibility() == View.VISIBLE) {
                    phone = phone.replace(" ", "");
                    listener.callPhoneClick(phone, fallbackPhone);
                } else {
                    listener.callPhoneClick(userPhone, fallbackPhone);
                }
            }
            // The dialog closes after a call click even when no listener is set.
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Taps outside the dialog do not close it, so the user has to close it through its
        // buttons.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Keeps the input in 3-4-4 form: onTextChanged rebuilds the text, and afterTextChanged updates
     * the buttons from the digit count.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (s == null || s.length() == 0) {
                    return;
                }

                // Spaces are dropped except at indexes 3 and 8, where the formatted text keeps
                // them. When the rebuilt text reaches length 4 or 9 without a space there, one is
                // inserted before the last character, so "1234" becomes "123 4" and "123 45678"
                // becomes "123 4567 8".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if (sb.length() == 4 || sb.length() == 9) {
                            if (sb.charAt(sb.length() - 1) != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }
                // A trailing separator is removed, so deleting back to "123 " leaves "123".
                if (sb.charAt(sb.length() - 1) == ' ') {
                    sb.deleteCharAt(sb.length() - 1);
                }
                // The text is replaced only when it changed. setText fires the watcher again, and
                // that second pass produces the same text, which stops the recursion. The cursor
                // is then moved to the end.
                if (!sb.toString().equals(s.toString())) {
                    phoneEditText.setText(sb.toString());
                    phoneEditText.setSelection(sb.length());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This local name shadows the field and counts digits only, so "123 4567 8901" has 11,
            // which enables the call button and hides the keyboard.
            String userPhone = s.toString().replace(" ", "");
            if (userPhone.length() == 11) {
                callButton.setEnabled(true);
                hideKeyboard();
            } else {
                callButton.setEnabled(false);
            }
            if (userPhone.length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }

        }

    };
}
