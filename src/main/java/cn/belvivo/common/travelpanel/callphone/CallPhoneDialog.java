/*
 * Bottom dialog in which the user confirms which phone number the call should come from. It shows
 * a remembered or account number and lets the user type another. onCreate builds the views, and a
 * click on the number area switches to an edit field. That field's watcher reformats input into
 * 3-4-4 groups and enables confirm only for 11 digits starting with 1. Confirm passes the chosen
 * number, together with the fallback given at construction, to the listener and closes the dialog.
 */
package cn.belvivo.common.travelpanel.callphone;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.util.CommonTravelKvConfig;
import cn.belvivo.common.utils.DensityUtil;

public class CallPhoneDialog extends UXTempBottomDialog implements View.OnClickListener {

    private TextView phoneText;
    private View editLayout;
    private EditText phoneInput;
    private ImageView clearButton;
    private UXLoadingButton confirmButton;
    private LinearLayout editContainer;
    /**
     * Number used when the user confirms without editing: the last called number saved in
     * CommonTravelKvConfig, else the logged-in user's phone, else empty.
     */
    private String defaultPhone;
    /**
     * Passed back unchanged with every callPhoneClick; the dialog never shows or uses it.
     */
    private String fallbackPhone;
    private CallPhoneListener callback;

    public CallPhoneDialog(@NonNull Context context, String fallbackPhone, CallPhoneListener callback) {
        super(context);
        this.callback = callback;
        this.fallbackPhone = fallbackPhone;
    }

    public interface CallPhoneListener {
        void callPhoneClick(String phoneNum, String fallbackPhone);
    }

    private void initView() {
        editContainer = findViewById(R.id.ll_edit_container);
        phoneText = findViewById(R.id.customer_call_phone_tv_content);
        editLayout = findViewById(R.id.rl_edit_layout);
        phoneInput = findViewById(R.id.et_number);
        clearButton = findViewById(R.id.iv_clear);
        confirmButton = findViewById(R.id.call_phone_tv_right);

        editContainer.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.iv_call_phone_close).setOnClickListener(this);
        // The watcher is attached before any text is set, so it also runs when onClick clears the
        // field.
        phoneInput.addTextChangedListener(phoneWatcher);

        String calledPhone = CommonTravelKvConfig.getCalledPhone();
        if (TextUtils.isEmpty(calledPhone)) {
            User user = UserPrefs.getUser();
            defaultPhone = user != null ? user.getPhone() : "";
        } else {
            defaultPhone = calledPhone;
        }

        // Only an 11-character number is spaced for display; for example, 12345678901 shows as 123
        // 4567 8901. Any other length is shown as is, and defaultPhone itself never gets spaces.
        if (!TextUtils.isEmpty(defaultPhone) && defaultPhone.length() == 11) {
            String phone = defaultPhone.substring(0, 3);
            phone += " " + defaultPhone.substring(3, 7);
            phone += " " + defaultPhone.substring(7, defaultPhone.length());
            phoneText.setText(phone);
        } else {
            phoneText.setText(defaultPhone);
        }

        TrackUtil2.sendEvent("F2412256566");
    }

    public void showKeyboard(EditText editText) {
        try {
            editText.requestFocus();
            // Focus is requested first because showSoftInput works on the focused view; failures
            // are only logged.
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Rebuilds the text, keeping input characters at positions 3 and 8 as they are,
                // dropping spaces anywhere else, and inserting a space whenever the builder
                // reaches length 4 or 9 without one. Typing 1234 gives 123 4, and pasting
                // 12345678901 gives 123 4567 8901.
                if (null != s && 0 != s.length()) {
                    // 按 3-4-4 格式插入空格
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < s.length(); i++) {
                        if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                            sb.append(s.charAt(i));
                            if ((sb.length() == 4 || sb.length() == 9)) {
                                if (sb.charAt(sb.length() - 1) != ' ') {
                                    sb.insert(sb.length() - 1, ' ');
                                }
                            }
                        }
                    }
                    // A trailing space, as left after deleting the digit that follows a group
                    // break, is removed so that backspace can pass the break.
                    if (sb.charAt(sb.length() - 1) == ' ') {
                        sb.deleteCharAt(sb.length() - 1);
                    }

                    // setText fires this watcher again; comparing first stops the loop once the
                    // text is already in form, and the cursor then moves to the end.
                    if (!sb.toString().equals(s.toString())) {
                        phoneInput.setText(sb.toString());
                        phoneInput.setSelection(sb.length());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Spaces are stripped before the check, so 223 4567 8901 counts as 11 digits yet keeps
            // confirm disabled because it does not start with 1.
            String phone = s.toString().replace(" ", "");
            if (phone.length() == 11 && phone.startsWith("1")) {
                confirmButton.setEnabled(true);

            } else {
                confirmButton.setEnabled(false);
            }

            // Non-empty input gets larger text, an 18dp right margin and the clear icon; empty
            // input reverts all three.
            if (phone.length() > 0){
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) phoneInput.getLayoutParams();
                layoutParams.rightMargin = DensityUtil.dip2px(18.0F);
                phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                clearButton.setVisibility(View.VISIBLE);

            }else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) phoneInput.getLayoutParams();
                layoutParams.rightMargin = 0;
                phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                clearButton.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.common_travel_call_phone_dialog_new, null);
    }

    @Override
    public void onClick(View view) {
        // Swaps the read-only number for the edit field, which starts empty with confirm disabled
        // until the watcher sees a valid number.
        if (view.getId()==R.id.ll_edit_container){
            phoneText.setVisibility(View.GONE);
            editContainer.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            phoneInput.setText("");
            confirmButton.setEnabled(false);
            showKeyboard(phoneInput);

            TrackUtil2.sendEvent("F2412256565");

        }else if (view.getId()==R.id.iv_clear){
            phoneInput.setText("");

        }else if (view.getId()==R.id.iv_call_phone_close){
            dismiss();

        }else if (view.getId()==R.id.call_phone_tv_right){
            if (callback != null) {
                String myInputNumber = phoneInput.getText().toString();
                // Falls back to defaultPhone when nothing was typed or when the edit field was
                // never opened.
                if (TextUtils.isEmpty(myInputNumber) || editLayout.getVisibility() != View.VISIBLE) {
                    callback.callPhoneClick(defaultPhone, fallbackPhone);
                    dismiss();
                } else {
                    myInputNumber = myInputNumber.replace(" ", "");
                    // Only the leading 1 is checked here; the 11-digit rule lives in the watcher,
                    // which sets the button's enabled state.
                    if (myInputNumber.startsWith("1")) {
                        callback.callPhoneClick(myInputNumber, fallbackPhone);
                        dismiss();
                    } else {
                        ToastUtil.showMessage("手机号有误，请重新输入");
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setCanceledOnTouchOutside(true);
    }
}
