/*
 * Bottom dialog that lets the user confirm a phone number before calling. It first shows the given
 * number, grouped 3-4-4 when it has eleven characters. Tapping that area swaps in an edit field
 * and raises the keyboard. A text watcher keeps typed digits spaced as "xxx xxxx xxxx", enables
 * the confirm button only at eleven digits, and resizes the field. On confirm, the listener
 * receives either the edited number, with spaces removed and starting with 1, or the original
 * number, and the dialog then closes.
 */
package belvivo.sdk.nfn.dialog;

import android.content.Context;
import android.content.res.Resources;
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.nfn.R;

public class CallPhoneDialog extends UXTempBottomDialog implements View.OnClickListener {
    private View originContainer;
    private View editLayout;
    private TextView phoneText;
    private EditText phoneEdit;
    private ImageView clearButton;
    private UXLoadingButton confirmButton;
    private String phone;
    /**
     * Receives the chosen number. When it is null, the confirm button does nothing.
     */
    private CallPhoneDialog.PhoneConfirmListener listener;

    public CallPhoneDialog(@NonNull Context context, String phone, CallPhoneDialog.PhoneConfirmListener listener) {
        super(context);
        this.listener = listener;
        this.phone = phone;
    }

    /**
     * Converts dp to pixels with the system display density, rounding to the nearest pixel. For
     * example, 18dp at density 3.0 gives (int)(54 + 0.5) = 54.
     */
    private int dp2px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Binds views and click handlers. It is called from onCreate after super.onCreate.
     */
    private void initView() {
        this.originContainer = findViewById(R.id.ll_origin_container);
        this.phoneText = ((TextView) this.findViewById(R.id.customer_call_phone_tv_content));
        this.editLayout = findViewById(R.id.rl_edit_layout);
        this.phoneEdit = ((EditText) this.findViewById(R.id.et_number));
        this.clearButton = ((ImageView) this.findViewById(R.id.iv_clear));
        this.confirmButton = ((UXLoadingButton) this.findViewById(R.id.call_phone_tv_right));
        this.originContainer.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.findViewById(R.id.iv_call_phone_close).setOnClickListener(this);

        this.phoneEdit.addTextChangedListener(this.phoneWatcher);
        // An eleven-character number is shown in 3-4-4 groups, so 12345678901 becomes "123 4567
        // 8901". Any other length, or null, is shown as it is.
        if (!TextUtils.isEmpty(this.phone) && this.phone.length() == 11) {
            String stringBuilder = this.phone.substring(0, 3) +
                    " " +
                    this.phone.substring(3, 7) +
                    " " +
                    this.phone.substring(7, this.phone.length());
            this.phoneText.setText(stringBuilder);
        } else {
            this.phoneText.setText(this.phone);
        }

    }

    /**
     * Focuses the field and asks the input method to show the soft keyboard. Any failure is only
     * logged.
     */
    public void focusAndShowKeyboard(EditText editText) {
        try {
            editText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View createContentView() {
        return View.inflate(getContext(), R.layout.sdk_nfn_call_phone_dialog, null);
    }

    @Override
    public void onClick(View view) {
        // Switches to edit mode. The field is cleared, and confirm stays disabled until the
        // watcher sees eleven digits.
        if (view.getId() == R.id.ll_origin_container) {
            this.originContainer.setVisibility(View.GONE);
            this.editLayout.setVisibility(View.VISIBLE);
            this.phoneEdit.setText("");
            this.confirmButton.setEnabled(false);
            focusAndShowKeyboard(this.phoneEdit);
        } else if (view.getId() == R.id.iv_clear) {
            this.phoneEdit.setText("");
        } else if (view.getId() == R.id.iv_call_phone_close) {
            this.dismiss();
        } else if (view.getId() == R.id.call_phone_tv_right && this.listener != null) {
            String userInputedPhone = this.phoneEdit.getText().toString();
            // Typed text counts only while the edit layout is visible. Otherwise the original
            // phone is confirmed, even if it is null or empty.
            if (!TextUtils.isEmpty(userInputedPhone) && this.editLayout.getVisibility() == View.VISIBLE) {
                userInputedPhone = userInputedPhone.replace(" ", "");
                // Only the leading 1 is checked here. Length is enforced by the watcher, which
                // enables the button only at eleven digits.
                if(userInputedPhone.startsWith("1")) {
                    this.listener.onPhoneConfirmed(userInputedPhone);
                    this.dismiss();
                } else {
                    ToastUtil.showMessage("手机号有误，请重新输入");
                }
            } else {
                this.listener.onPhoneConfirmed(this.phone);
                this.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Taps outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Initialised along with the instance, so it exists before initView registers it.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // Digits are counted without the grouping spaces, so "123 4567 8901" counts as eleven.
            String phoneStr = editable.toString().replace(" ", "");
            if (phoneStr.length() == 11) {
                CallPhoneDialog.this.confirmButton.setEnabled(true);
            } else {
                CallPhoneDialog.this.confirmButton.setEnabled(false);
            }

            // Non-empty input gets an 18dp right margin, 24dp text and the clear icon. Empty input
            // goes back to no margin, 14dp text and a hidden clear icon.
            if (phoneStr.length() > 0) {
                ((ViewGroup.MarginLayoutParams) CallPhoneDialog.this.phoneEdit.getLayoutParams()).rightMargin = dp2px(18);
                CallPhoneDialog.this.phoneEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                CallPhoneDialog.this.clearButton.setVisibility(View.VISIBLE);
            } else {
                ((ViewGroup.MarginLayoutParams) CallPhoneDialog.this.phoneEdit.getLayoutParams()).rightMargin = 0;
                CallPhoneDialog.this.phoneEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                CallPhoneDialog.this.clearButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        // Formats the input as "xxx xxxx xxxx"
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            try {
                if (charSequence == null || charSequence.length() == 0) {
                    return;
                }

                StringBuilder stringBuilder = new StringBuilder();
                for (int index = 0; index < charSequence.length(); ++index) {
                    // 32 is the space character. Spaces are dropped except at index 3 or 8, where
                    // they are kept as group separators.
                    if (index != 3 && index != 8 && charSequence.charAt(index) == 32) {
                        continue;
                    }

                    stringBuilder.append(charSequence.charAt(index));
                    int length = stringBuilder.length();
                    // When the appended character lands at length 4 or 9, a space is inserted
                    // before it. For example, typing "1234" gives "123", then appending 4 makes
                    // length 4, which becomes "123 4".
                    if (length == 4 || length == 9) {
                        char lastChar = stringBuilder.charAt(stringBuilder.length() - 1);
                        if (lastChar != 32) {
                            stringBuilder.insert(stringBuilder.length() - 1, ' ');
                        }
                    }
                }

                // Removes a dangling separator. Deleting the 4 from "123 4" leaves "123 ", where
                // index 3 is kept as a space, so the result is trimmed to "123".
                if (stringBuilder.charAt(stringBuilder.length() - 1) == 32) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }

                // setText calls this watcher again. The equality check ends that loop once the
                // text is already formatted, and the cursor is moved to the end.
                if (!stringBuilder.toString().equals(charSequence.toString())) {
                    CallPhoneDialog.this.phoneEdit.setText(stringBuilder.toString());
                    CallPhoneDialog.this.phoneEdit.setSelection(stringBuilder.length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Callback that receives the number the user confirmed.
     */
    public interface PhoneConfirmListener {
        void onPhoneConfirmed(String phone);
    }
}
