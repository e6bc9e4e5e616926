/*
 * Collects a new phone number and, while it is typed, reformats it into groups of 3, 4 and 4
 * digits separated by spaces. After the field's animation ends, the field is filled with the
 * current session phone; afterTextChanged enables the next button only for a full 13-character
 * entry that differs from that phone. On next, the spaces are removed, the number is checked
 * locally and then passed to the presenter. The presenter's answer opens the image captcha step,
 * opens the SMS step directly, or shows the returned message in a dialog.
 */
package cn.belvivo.personal.modifyPhone.newphone;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.PhoneNOUtils;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.base.UserSession;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.views.AnimationEditText;
import cn.belvivo.personal.R;
import cn.belvivo.personal.modifyPhone.imgcode.ImgCodeFragment;
import cn.belvivo.personal.modifyPhone.smscode.SmsCodeFragment;

public class NewPhoneFragment extends BaseFragment implements TextWatcher, View.OnClickListener, NewPhoneContract.NewPhoneView {

    private View rootView;

    private EditText phoneEdit;
    private View nextButton;
    /**
     * Set just before the asynchronous check so onPhoneVerified can hand the same number to the
     * next fragment.
     */
    private String phone;

    @Override
    protected BasePresenter initPresenter() {
        return newPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.personal_frg_new_phone, null);
        initViews();
        return rootView;
    }

    private void initViews() {
        rootView.findViewById(R.id.menu_new_tv_phone_back).setOnClickListener(this);
        nextButton = rootView.findViewById(R.id.menu_new_phone_next);
        rootView.findViewById(R.id.menu_new_phone_next).setOnClickListener(this);
        AnimationEditText animationEditText = rootView.findViewById(R.id.menu_new_phone_aet);
        phoneEdit = animationEditText.getEditText();

        // Phone input type brings up the numeric dial-pad keyboard.
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.addTextChangedListener(this);
        phoneEdit.requestFocus();
        showSoftInput(phoneEdit);

        animationEditText.setOnAnimationEndListener(new AnimationEditText.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                // Prefilling with the session phone leaves the next button deselected, because
                // afterTextChanged rejects a number equal to it.
                phoneEdit.setText(UserSession.getInstance().getPhone());
                phoneEdit.setSelection(phoneEdit.getText().length());
            }
        });

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_new_tv_phone_back) {
            hideSoftInput();
            onBackPressedSupport();
        } else if (v.getId() == R.id.menu_new_phone_next) {
            if (nextButton.isSelected()) {
                // Removes the separator spaces added by onTextChanged, so "138 1234 5678" becomes
                // "13812345678".
                String phoneStr = phoneEdit.getText().toString().trim().replaceAll(" ", "");
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtil.showMessage(getString(R.string.personal_fill_in_mobile_number));
                } else if (!PhoneNOUtils.isMobileNO(phoneStr)) {
                    ToastUtil.showMessage(getString(R.string.personal_fill_in_correct_mobile_number));
                } else {
                    phone = phoneStr;
                    ((NewPhonePresenter) mPresenter).checkPhone(phoneStr);
                }

            }
        } else if (v.getId() == R.id.menu_new_phone_iv_clear) {
            phoneEdit.setText(null);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    protected NewPhonePresenter newPresenter() {
        return new NewPhonePresenter(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // An empty field needs no formatting.
            if (s == null || s.length() == 0) {
                return;
            }
            // Rebuilds the text keeping spaces only at indexes 3 and 8; whenever the builder
            // reaches length 4 or 9 without a trailing space, one is inserted before the last
            // character, so "13812345678" becomes "138 1234 5678".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                if (i != 3 && i != 8 && s.charAt(i) == ' ') { // 分隔位置以外的空格跳过
                } else {
                    sb.append(s.charAt(i));
                    if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                        sb.insert(sb.length() - 1, ' ');
                    }
                }
            }
            // Only a changed result is written back; setText re-enters this method, and the second
            // pass produces the same string, which ends the recursion.
            if (!sb.toString().equals(s.toString())) {
                // Caret goes after the edited character; if the new text has a space there, typing
                // skips past it and deleting steps before it. Example: typing '5' into "138 1234"
                // gives start 8 and "138 1234 5", so the caret lands at 10, the end.
                int index = start + 1;
                if (sb.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                } else {
                    if (before == 1) {
                        index--;
                    }
                }

                phoneEdit.setText(sb.toString());
                // An index of 1 places the caret at the end of the text instead.
                if (index == 1) {
                    phoneEdit.setSelection(sb.toString().length());

                } else {
                    phoneEdit.setSelection(index);
                }
            }
        } catch (Exception e) {
            // Any exception during reformatting is printed and the text is left as the user typed
            // it.
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        nextButton.setSelected(!TextUtils.isEmpty(s.toString()));
        if (TextUtils.isEmpty(s.toString())) {
            nextButton.setSelected(false);
        } else { // 输入手机号是 否是当前 手机号
            // Spaces are removed before comparing with the session phone, so re-entering the
            // current number keeps next disabled.
            if (phoneEdit.getText().toString().trim().replaceAll(" ", "").equals(UserSession.getInstance().getPhone())) {
                nextButton.setSelected(false);
            } else if (s.toString().length() < 13) {
                nextButton.setSelected(false);
            } else {
                nextButton.setSelected(true);
            }
        }
    }

    @Override
    public void onPhoneVerified(boolean networkSuccess, boolean businessSuccess,  String toastMessage) {
        // A failed request shows the message in a dialog; otherwise businessSuccess chooses
        // between the image captcha step and the SMS step.
        if (networkSuccess) {
            if (businessSuccess) {
                extraTransaction().setCustomAnimations(R.anim.act_start_new_page_enter,
                        R.anim.act_start_current_page_exit,
                        R.anim.act_finish_old_page_enter,
                        R.anim.act_finish_current_page_exit)
                        .start(ImgCodeFragment.newInstance(phone));
            } else {

                extraTransaction().setCustomAnimations(R.anim.act_start_new_page_enter,
                        R.anim.act_start_current_page_exit,
                        R.anim.act_finish_old_page_enter,
                        R.anim.act_finish_current_page_exit)
                        .start(SmsCodeFragment.newInstance(phone));
            }
        } else {
            DialogUtil.showSingle(_mActivity, toastMessage);
        }
    }
}
