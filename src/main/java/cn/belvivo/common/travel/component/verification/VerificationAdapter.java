/*
 * Binds one editable passenger row (name, phone, identity number) per UserInfo, writes each edit
 * back into that object, and tells a ButtonStateListener whether every row is filled in. bindItem
 * attaches the text watchers and the delete handler; each edit or deletion clears the row's failed
 * status and calls updateSubmitState. validateUsers is a separate format check, called on demand,
 * that toasts about the first bad row. updateSubmitState reads the list given to the constructor,
 * while deletion and validateUsers work on the base adapter's mData.
 */
package cn.belvivo.common.travel.component.verification;

import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.PhoneNOUtils;
import belvivo.sdk.log.LogWriter;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.UserInfo;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;

import java.text.MessageFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The base adapter is raw, so convert casts each item to UserInfo before binding.
 */
public class VerificationAdapter extends BaseQuickAdapter {

    public interface ButtonStateListener {
        void onValidityChanged(boolean isValid);
    }

    private List<UserInfo> users;
    private View bottomView;
    private ButtonStateListener listener;
    /**
     * Time of the last accepted delete tap, used for a 200 ms debounce.
     */
    private long lastClickTime;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (UserInfo) o);
    }

    public VerificationAdapter(int layoutResId, @Nullable List<UserInfo> data, View bottomView) {
        super(layoutResId, data);
        this.users = data;
        this.bottomView = bottomView;
    }


    protected void bindItem(BaseViewHolder holder, UserInfo user) {
        VerificationEditText etName = (VerificationEditText) holder.getView(R.id.et_user_name);
        VerificationEditText etPhone = (VerificationEditText) holder.getView(R.id.et_user_phone);
        VerificationEditText etIdNo = (VerificationEditText) holder.getView(R.id.et_user_num);
        // Found with indexOf, so it is the first equal item's position. The value is captured by
        // the delete handler and the row label, e.g. index 0 gives label suffix 1, and it only
        // changes when the row is bound again.
        final int indexOf = users.indexOf(user);
        etName.setOnTextChange(new VerificationEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watchers are attached before the setText calls below, so filling the field
                // fires them with the model's own value; this comparison makes that a no-op
                // instead of clearing the failed status. A null name compared with empty text
                // still counts as a change and stores "".
                if (!s.toString().equals(user.getName())) {
                    user.setName(s.toString());
                    if (user.isNotPassed()) {
                        user.setNotPassed(false);
                        holder.setVisible(R.id.tv_user_status, false);
                    }
                    updateSubmitState();
                }
            }
        });
        etPhone.setOnTextChange(new VerificationEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals(user.getPhone())) {
                    user.setPhone(s.toString());
                    if (user.isNotPassed()) {
                        user.setNotPassed(false);
                        holder.setVisible(R.id.tv_user_status, false);
                    }
                    updateSubmitState();
                }
            }
        });
        etIdNo.setOnTextChange(new VerificationEditText.OnTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals(user.getIdentityNo())) {
                    user.setIdentityNo(s.toString());
                    if (user.isNotPassed()) {
                        user.setNotPassed(false);
                        holder.setVisible(R.id.tv_user_status, false);
                    }
                    updateSubmitState();
                }
            }
        });

        holder.setText(R.id.et_user_name, user.getName()).setText(R.id.et_user_phone, user.getPhone()).setText(R.id.et_user_num, user.getIdentityNo()).setText(R.id.tv_user_no,
                mContext.getString(R.string.common_travel_user_number) + (indexOf + 1));
        // The delete button is hidden whenever only one passenger is listed.
        holder.setVisible(R.id.tv_user_delete, users.size() != 1);
        holder.setVisible(R.id.tv_user_status, user.isNotPassed());

        holder.setOnClickListener(R.id.tv_user_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Taps within 200 ms of the last accepted one are ignored, and the last
                    // remaining row is never removed.
                    if (System.currentTimeMillis() - lastClickTime < 200) return;
                    if (mData.size() == 1) return;
                    lastClickTime = System.currentTimeMillis();
                    LogWriter.e("setOnClickListener", "" + indexOf);
                    mData.remove(indexOf);
                    // Converts the list index to an adapter position by adding the header rows,
                    // e.g. index 2 with one header gives position 3.
                    int position = indexOf + getHeaderLayoutCount();
                    notifyItemRemoved(position);
                    if (mData.size() == 1) {
                        // Rebinds adapter position 1, the sole data row when there is exactly one
                        // header, so it is redrawn with a single item and its delete button hides.
                        notifyItemChanged(1);
                    } else {
                        // Rebinds from the removed position to the end, e.g. 3 rows left, 1
                        // header, position 2 gives 3 + 1 - 2 = 2 items, refreshing their labels
                        // and captured indexes.
                        notifyItemRangeChanged(position, mData.size() + getHeaderLayoutCount() - position);
                    }
                    if (bottomView != null) {
                        bottomView.setVisibility(View.VISIBLE);
                    }
                    updateSubmitState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void updateSubmitState() {
        // Stays false unless the loop reaches the last user with all three fields non-empty; it
        // breaks at the first incomplete user, e.g. with 3 users and the second lacking a phone it
        // stops at i = 1, and an empty list also yields false.
        boolean isValid = false;
        for (int i = 0; i < users.size(); i++) {
            UserInfo user = users.get(i);
            if (TextUtils.isEmpty(user.getName()) || TextUtils.isEmpty(user.getPhone()) || TextUtils.isEmpty(user.getIdentityNo())) {
                break;
            }
            if (users.size() == i + 1) {
                isValid = true;
            }
        }
        if (listener != null) {
            listener.onValidityChanged(isValid);
        }
    }

    public void setListener(ButtonStateListener listener) {
        this.listener = listener;
    }

    /**
     * Checks rows in order and stops at the first failure, phone before identity number, with a
     * 1-based row number in the toast; an empty list returns true.
     */
    public boolean validateUsers() {
        boolean isValid = true;
        for (int i = 0; i < mData.size(); i++) {
            UserInfo user = (UserInfo) mData.get(i);
            if (!PhoneNOUtils.isMobileNO(user.getPhone())) {
                ToastUtil.showMessage(MessageFormat.format(mContext.getString(R.string.common_travel_user_on_car), String.valueOf(i + 1)).concat(mContext.getString(R.string.common_travel_user_phone_error)));
                isValid = false;
                break;
            }
            String identityNo = user.getIdentityNo();
            // 正则表达式
            String regex =  "\\d{17}[0-9Xx]|\\d{15}";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(identityNo);
            if (!matcher.matches()) {
                ToastUtil.showMessage(MessageFormat.format(mContext.getString(R.string.common_travel_user_on_car), String.valueOf(i + 1)).concat(mContext.getString(R.string.common_travel_identity_no_error)));
                isValid = false;
                break;
            }
        }
        return isValid;
    }
}
