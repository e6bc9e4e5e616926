/*
 * Collects the new phone number and formats it into 3-4-4 digit groups while the user types; the
 * next button is enabled only once the formatted text is 13 characters. On next, the spaces are
 * stripped and the number is checked for emptiness and mobile format. It is then stored and passed
 * to the presenter. The presenter answers through onHasImgCodeResult, which opens either the
 * image-code page or the SMS page with the stored number.
 */
package cn.belvivo.personal.newphone;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.basis.tool.utils.PhoneNOUtils;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.views.AnimationEditText;
import cn.belvivo.personal.R;
import cn.belvivo.personal.imgcode.ImgCodeFragment;
import cn.belvivo.personal.modifyphone.ModifyPhoneSmsFragment;

public class NewPhoneFragment extends BaseFragment<NewPhonePresenter> implements BaseView, View.OnClickListener, TextWatcher {

    private View rootView;
    private View nextButton;
    private EditText phoneInput;
    /**
     * The last number that passed validation; it is set just before the presenter call, so the
     * result callback forwards that same value.
     */
    private String phone;

    @Override
    protected NewPhonePresenter initPresenter() {
        return new NewPhonePresenter(this);
    }

    private void initView() {

        rootView.findViewById(R.id.menu_new_tv_phone_back).setOnClickListener(this);
        nextButton = rootView.findViewById(R.id.menu_new_phone_next);
        rootView.findViewById(R.id.menu_new_phone_next).setOnClickListener(this);

        AnimationEditText animEdit = rootView.findViewById(R.id.menu_new_phone_aet);
        phoneInput = animEdit.getEditText();
        // The phone input type brings up a phone keypad; the spaces come from the formatter in
        // onTextChanged.
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setHint(R.string.personal_modify_phone_phone_hit);
        phoneInput.addTextChangedListener(this);

        phoneInput.requestFocus();
        showSoftInput(phoneInput);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.personal_frg_new_phone, null);

        initView();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (phoneInput != null) {
            phoneInput.removeTextChangedListener(this);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    /**
     * 检查是否有图片验证码的回调
     */
    public void onHasImgCodeResult(boolean hasImgCode, String code) {
        // Both branches push a page for the stored phone with the same animations; only the
        // destination differs.
        if (hasImgCode) {
            extraTransaction()
                    .setCustomAnimations(
                            R.anim.act_start_new_page_enter, R.anim.act_start_current_page_exit,
                            R.anim.act_finish_old_page_enter, R.anim.act_finish_current_page_exit)
                    .start(ImgCodeFragment.newInstance(phone));
        } else {
            extraTransaction()
                    .setCustomAnimations(
                            R.anim.act_start_new_page_enter, R.anim.act_start_current_page_exit,
                            R.anim.act_finish_old_page_enter, R.anim.act_finish_current_page_exit)
                    .start(ModifyPhoneSmsFragment.newInstance(phone));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_new_tv_phone_back) {
            hideSoftInput();
            onBackPressedSupport();
        } else if (v.getId() == R.id.menu_new_phone_next) {
            // Stays unselected until afterTextChanged sees 13 characters, so shorter input is
            // ignored without a message.
            if (!nextButton.isSelected()) {
                return;
            }
            // Removes the formatter's spaces, e.g. "138 1234 5678" becomes "13812345678", before
            // validation.
            String phone = phoneInput.getText().toString().trim().replaceAll(" ", "");
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showMessage(getString(R.string.personal_fill_in_mobile_number));
                return;
            }
            if (!PhoneNOUtils.isMobileNO(phone)) {
                ToastUtil.showMessage(getString(R.string.personal_fill_in_correct_mobile_number));
                return;
            }
            this.phone = phone;
            mPresenter.checkHasImgCode(phone);
        } else if (v.getId() == R.id.menu_new_phone_iv_clear) {
            phoneInput.setText(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        try {
            if (s == null || s.length() == 0) {

                return;

            } else {

                StringBuilder sb = new StringBuilder();

                // 按 3-4-4 格式插入空格
                for (int i = 0; i < s.length(); i++) {
                    // Spaces are dropped except at positions 3 and 8, where the formatted text
                    // keeps its separators.
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        // When the builder reaches 4 or 9 characters and the last one is not a
                        // space, a space goes before it. For example, "1381234" becomes "138 1" at
                        // the fourth digit and ends as "138 1234"; eleven digits end as "138 1234
                        // 5678".
                        if (sb.length() == 4 || sb.length() == 9) {
                            char c = sb.charAt(sb.length() - 1);
                            if (c != ' ') {
                                sb.insert(sb.length() - 1, ' ');
                            }
                        }
                    }
                }
                // Only changed text is written back. setText re-enters this watcher, and the
                // formatted text reformats to itself, which stops the recursion.
                if (!sb.toString().equals(s.toString())) {
                    // The cursor goes after the edited character, stepping over a space when a
                    // character was inserted and back one when deleting. Example: typing a fourth
                    // digit into "138" gives start 3 and sb "138 1"; the space sits at 3 and
                    // before is 0, so index becomes 5, the end.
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

                    phoneInput.setText(sb.toString());
                    // An index of 1 places the cursor at the end of the text instead.
                    if (index == 1) {
                        phoneInput.setSelection(sb.toString().length());
                    } else {
                        phoneInput.setSelection(index);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Next is enabled only at the full formatted length of 13 characters: 11 digits plus two
        // spaces.
        nextButton.setSelected(!TextUtils.isEmpty(s.toString()));
        if (TextUtils.isEmpty(s.toString())) {
            nextButton.setSelected(false);
        } else {
            if (phoneInput.getText().toString().length() < 13) {
                nextButton.setSelected(false);
            } else {
                nextButton.setSelected(true);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever this page pauses.
        hideSoftInput();
    }
}
