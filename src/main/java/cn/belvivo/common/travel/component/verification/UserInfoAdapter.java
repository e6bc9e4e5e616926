/*
 * Binds a list of passenger entries (name, phone, identity number) to editable rows and writes
 * every text change back into the matching UserInfo. After each edit or deletion it checks that
 * every entry has all three fields filled, and reports the result through OnValidityListener.
 * validateInputs checks phone and identity formats before submission, and toasts the first failing
 * passenger by 1-based number. Delete links remove a row, renumber the rows after it and show the
 * footer again.
 */
package cn.belvivo.common.travel.component.verification;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.PhoneNOUtils;
import belvivo.sdk.log.Logger;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.UserInfo;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;

import java.text.MessageFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInfoAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

  private OnValidityListener callback;
  /**
   * The list handed to the constructor, which is also passed to the base adapter.
   */
  private List<UserInfo> users;

  private View footerView;

  private long lastClickTime;

  public UserInfoAdapter(
      int layoutResId, @Nullable List<UserInfo> data, View footerView) {
    super(layoutResId, data);
    users = data;
    this.footerView = footerView;
  }

  /**
   * result becomes true only when the loop reaches the last entry without finding an empty field.
   * For two users where the second lacks a phone, the loop breaks with false. An empty list never
   * enters the loop and reports false.
   */
  public void checkAllFilled() {
    boolean result = false;
    for (int i = 0; i < users.size(); i++) {
      UserInfo user = users.get(i);
      if (TextUtils.isEmpty(user.getName())
          || TextUtils.isEmpty(user.getPhone())
          || TextUtils.isEmpty(user.getIdentityNo())) {
        result = false;
        break;
      }
      if (users.size() == i + 1) {
        result = true;
      }
    }

    if (callback != null) {
      callback.onValidityChanged(result);
    }
  }

  /**
   * Stops at the first invalid passenger, checking the phone before the identity number, and
   * returns false after toasting.
   */
  public boolean validateInputs() {
    for (int i = 0; i < mData.size(); i++) {
      UserInfo user = mData.get(i);
      if (!PhoneNOUtils.isMobileNO(user.getPhone())) {
        // The formatted string gets the 1-based passenger number as its argument, then the
        // specific error text is appended.
        ToastUtil.showMessage(MessageFormat.format(mContext.getString(R.string.common_travel_user_on_car), String.valueOf(i+1))
          .concat(mContext.getString(R.string.common_travel_user_phone_error)));
        return false;
      }

      // Accepts 17 digits followed by a digit or X/x, or exactly 15 digits; matches requires the
      // whole string to fit.
      Pattern p = Pattern.compile("\\d{17}[0-9Xx]|\\d{15}");
      String identityNo = user.getIdentityNo();
      Matcher m = p.matcher(identityNo);
      if (!m.matches()) {
          ToastUtil.showMessage(MessageFormat.format(mContext.getString(R.string.common_travel_user_on_car), String.valueOf(i+1))
              .concat(mContext.getString(R.string.common_travel_identity_no_error)));
        return false;
      }
    }
    return true;
  }

  @Override
  protected void convert(final BaseViewHolder holder, final UserInfo item) {
    VerificationEditText etName = holder.getView(R.id.et_user_name);
    VerificationEditText etPhone = holder.getView(R.id.et_user_phone);
    VerificationEditText etIdentityNo = holder.getView(R.id.et_user_num);
    // The item's index in the list, excluding headers. It is computed once per bind and captured
    // by the delete listener, so rows after a deletion must be rebound to refresh it.
    final int indexOf = users.indexOf(item);

    etName.setOnTextChange(
        new VerificationEditText.OnTextChangeListener() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Returns when the text already equals the stored value, so setting the same text
            // again neither clears the status nor re-runs the fill check.
            if (s.toString().equals(item.getName())) {
              return;
            }
            item.setName(s.toString());
            // Editing any field of an entry the server rejected clears its flag and hides its
            // status label.
            if (item.isNotPassed()) {
              item.setNotPassed(false);
              holder.setVisible(R.id.tv_user_status, false);
            }
            checkAllFilled();
          }
        });

    etPhone.setOnTextChange(
        new VerificationEditText.OnTextChangeListener() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().equals(item.getPhone())) {
              return;
            }
            item.setPhone(s.toString());
            if (item.isNotPassed()) {
              item.setNotPassed(false);
              holder.setVisible(R.id.tv_user_status, false);
            }
            checkAllFilled();
          }
        });

    etIdentityNo.setOnTextChange(
        new VerificationEditText.OnTextChangeListener() {
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().equals(item.getIdentityNo())) {
              return;
            }
            item.setIdentityNo(s.toString());
            if (item.isNotPassed()) {
              item.setNotPassed(false);
              holder.setVisible(R.id.tv_user_status, false);
            }
            checkAllFilled();
          }
        });

    holder
        .setText(R.id.et_user_name, item.getName())
        .setText(R.id.et_user_phone, item.getPhone())
        .setText(R.id.et_user_num, item.getIdentityNo())
        .setText(R.id.tv_user_no, mContext.getString(R.string.common_travel_user_number) + (indexOf + 1));
    final int ID_DELETE_USER = R.id.tv_user_delete;
    // The last remaining entry cannot be deleted.
    holder.setVisible(ID_DELETE_USER, users.size() == 1 ? false : true);
    holder.setVisible(R.id.tv_user_status, item.isNotPassed());
    holder.setOnClickListener(
        ID_DELETE_USER,
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              // Ignores taps within 200 ms of the previous accepted delete.
              if (System.currentTimeMillis() - lastClickTime < 200) {
                return;
              }
              if (mData.size() == 1) {
                return;
              }
              lastClickTime = System.currentTimeMillis();
              Logger.info("setOnClickListener", indexOf + "");
              mData.remove(indexOf);
              // The adapter position is the list index plus the header count; for example, index 2
              // with one header gives position 3.
              int positionStart = indexOf + getHeaderLayoutCount();
              notifyItemRemoved(positionStart);
              // With one entry left, position 1 (the first entry after a single header) is rebound
              // so its delete link hides.
              if (mData.size() == 1) {
                notifyItemChanged(1);
              } else {
                // Rebinds every row from the removed position to the end, so their numbers and
                // captured indexes shift down by one.
                notifyItemRangeChanged(
                    positionStart, mData.size() + getHeaderLayoutCount() - positionStart);
              }
              if (footerView != null) {
                // Deleting brings the entry count back under the cap at which the add-person
                // footer is hidden.
                footerView.setVisibility(View.VISIBLE);
              }
              checkAllFilled();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
  }

  public void setCallback(OnValidityListener callback) {
    this.callback = callback;
  }

  public interface OnValidityListener {
    void onValidityChanged(boolean valid);
  }
}
