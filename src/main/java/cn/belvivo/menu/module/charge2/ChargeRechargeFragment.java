/*
 * Runs a phone recharge screen: the user picks one of six preset amounts or types a custom amount,
 * enters or picks the phone number to recharge, chooses a pay channel in PayChannelDialog, and is
 * then taken to a result page. User actions call ChargePresenter (loadChargeInfo,
 * loadPageDynamicInfo, loadAmountDoc, queryActivityStatus, payByChannel), and the public show*,
 * stopRefreshing, confirmPayment and openRechargeResult methods apply loaded data and payment
 * outcomes to the views. The shared state is selectedIndex (0 to 5 for a preset, -1 for the custom
 * field), rechargeAmount (kept in hundredths of the shown amount) and rechargePhone (digits only).
 * initView must run before updateChargeItems and initData, because both use the views and the
 * chargeItems list that it fills.
 */
package cn.belvivo.menu.module.charge2;

import android.app.Dialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.cccx.wrapper.base.bean.user.UserInfo;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.basis.tool.utils.PhoneNOUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.utils.NetworkUtil2;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.menu.Dto.ChargeInfo;
import cn.belvivo.menu.Dto.PageDynamicInfo;
import cn.belvivo.menu.R;
import cn.belvivo.menu.event.ChargeSuccessEvent;
import cn.belvivo.menu.event.TextEvent;
import cn.belvivo.menu.module.charge.ChargeFragment;
import cn.belvivo.menu.module.charge.confirm.ConfirmFragment2;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.ecny.EcnySubChannel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import belvivo.sdk.fragmentation.SupportHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeRechargeFragment extends BaseFragment<ChargePresenter> implements BaseView, IPayFragment,
    View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

  /**
   * Request code for the ConfirmFragment2 page started in openRechargeResult; onFragmentResult
   * acts only on this code.
   */
  private static final int REQUEST_CHARGE_RESULT = 0x111;
  /**
   * Request code for the contact picker started in pickContact; onActivityResult reads a number
   * only for this code with RESULT_OK.
   */
  private static final int REQUEST_PICK_CONTACT = 0x223;


  /**
   * Both watchers are built in the instance initializer below, attached in initCustomAmountInput
   * and initView, and removed again in onDestroyView.
   */
  private TextWatcher amountWatcher;
  private TextWatcher phoneWatcher;

  // 用于判断充值入口
  public static String sourceType = ChargeFragment.unknownSetypeValue;

  /**
   * Rules from the last showChargeInfo call, matched to the charge items by index; while this is
   * null, updateChargeItems fills in only the amount labels.
   */
  private ChargeInfo.ChargeRule[] rechargeRules = null;

  /**
   * Preset amounts in hundredths of the shown value, seeded in onCreate and overwritten slot by
   * slot with the rule amounts in showChargeInfo.
   */
  private int[] presetAmounts;
  /**
   * Pay channel type: 1 by default, set from PayChannelDialog, saved and restored with the
   * instance state and reused when the result page asks for a repeat payment.
   */
  private int payType;
  private ArrayList<EcnySubChannel> subChannels;

  /**
   * The six preset item views in layout order, so list position i is the preset index passed to
   * selectChargeItem and used with presetAmounts[i].
   */
  private ArrayList<ViewGroup> chargeItems;
  /**
   * Index of the selected preset, or -1 while the custom amount field is in use; starts on the
   * first preset.
   */
  private int selectedIndex = 0;

  private Handler handler;

  //暂存充值金额
  private int rechargeAmount;

  private EditText customAmountEdit;

  private TextView customLabel;

  /**
   * Phone number with spaces stripped, as written by phoneWatcher.
   */
  private String rechargePhone;
  /**
   * Last complete 11-digit number seen; a different complete number triggers a data reload.
   */
  private String lastPhone;
  private TextView availableBalanceTv;

  private NestedScrollView scrollView;
  private EditText otherPhoneEdit;
  private ImageView contactIv;
  private ImageView phoneClearIv;
  private DynamicView topDynamicView;
  private DynamicView dynamicView;
  /**
   * Set by the soft keyboard observer: true while the keyboard is shown, false once it hides.
   */
  private boolean visibleToUser;
  /**
   * Set from the dynamic page info; when non-empty, openRechargeResult routes to the result URL
   * instead of ConfirmFragment2.
   */
  private String activityId;

  /**
   * Card index from the last TextEvent; sent in click tracking and in the result URL.
   */
  private String activeCardIndex;

  private SoftKeyboardObserver visibilityObserver;


  /**
   * 是否显示放弃支付的弹框
   */
  private boolean showGiveUpDialog;
  private ChargeInfo chargeInfo;
  private String userId;
  private JSONObject dynamicJson;
  private String dynamicContent;
  /**
   * Container id of whichever dynamic view showDynamicInfo made visible, or null; passed on in the
   * result URL.
   */
  private String containerId;
  private SwipeRefreshLayout swipeRefreshLayout;
  private View bottomShadow;
  private UXLoadingButton confirmButton;
  /**
   * Both read from the fragment arguments in onAttach; initialPhone pre-fills the phone field only
   * if it is a valid mobile number.
   */
  private String initialPhone;
  private String source;

  /**
   * Switches the custom amount field between a large centered style when it has text and a small
   * left-aligned style for the hint, then pads both sides so the content sits in the middle of the
   * screen width minus 32 dp. Text width is measured at the size just set, using six zeros for any
   * entered amount (the field's maximum length) or the hint text when empty.
   */
  private void updateCustomAmountStyle() {
    customAmountEdit.setTextSize(customAmountEdit.getText().length() > 0 ? 20 : 14);  //根据文字内容动态调整字号
    customAmountEdit.setGravity(customAmountEdit.getText().length() > 0 ? Gravity.CENTER : (Gravity.CENTER_VERTICAL | Gravity.LEFT)); //根据文字内容动态调整对齐方式
    Paint mPaint = new Paint();
    mPaint.setTextSize(customAmountEdit.getTextSize());
    float mCharWidth = customAmountEdit.getText().length() > 0 ?
        mPaint.measureText("000000") : mPaint.measureText(getResources().getString(R.string.menu_charge_custom_hint)); //字符宽度
    // 由于并不是所有的字符都是等宽的，这里拿6个0来占位
    double mActualWidth = DeviceUtil.getWidth() - SizeUtil.dpToPx(32f) - Math.ceil(mCharWidth);
    // Example: a 1080 px screen, 32 dp converting to 96 px and a measured width of 200 px give
    // (1080 - 96 - 200) / 2 = 392 px of padding on each side.
    int padding = (int) (mActualWidth / 2);
    customAmountEdit.setPadding(padding, 0, padding, 0);
  }

  {
    // Any change to the custom amount cancels the presenter's pending request, recomputes
    // rechargeAmount and refreshes the field style and the confirm button.
    amountWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable text) {
        mPresenter.cancelSubscription();
        // The entered value is scaled by 100 to match presetAmounts, so typing "50" stores 5000.
        rechargeAmount = NumberUtil.toInt(text.toString()) * 100;
        updateCustomAmountStyle();
        updateConfirmEnabled();
      }
    };

    phoneWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      // Reformats the number as groups of 3, 4 and 4 digits with spaces after the third and
      // seventh digits, so "13812345678" shows as "138 1234 5678", then places the cursor where
      // the user was typing.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
          if (s != null && s.length() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
              // A space is kept only at positions 3 and 8, where the grouping expects it; spaces
              // anywhere else are dropped.
              if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                builder.append(s.charAt(i));
                // When the rebuilt text reaches length 4 or 9 and its last character is a digit, a
                // space goes in before that digit: "1381" becomes "138 1".
                if (builder.length() == 4 || builder.length() == 9) {
                  if (builder.charAt(builder.length() - 1) != ' ') {
                    builder.insert(builder.length() - 1, ' ');
                  }
                }
              }
            }
            // setText re-enters this watcher, so the text is rewritten only when it differs; on
            // the second pass the text already matches and nothing is written again.
            if (!builder.toString().equals(s.toString())) {
              // Cursor example: typing the fourth digit makes s "1381" with start 3 and before 0;
              // builder is "138 1" and has a space at 3, so index becomes 5, right after the new
              // digit. When a deletion lands on a space the cursor moves back one step instead.
              int index = start + 1;
              if (builder.charAt(start) == ' ') {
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
              otherPhoneEdit.setText(builder.toString());
              // An index of 1 puts the cursor at the end of the text rather than after the first
              // character.
              if (index == 1) {
                otherPhoneEdit.setSelection(builder.toString().length());
              } else {
                otherPhoneEdit.setSelection(index);
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Acts only once the number has exactly 11 digits: an invalid mobile number gets a toast,
        // the field loses focus and the keyboard hides. The clear icon and confirm button are
        // refreshed after every edit.
        rechargePhone = editable.toString().trim().replaceAll(" ", "");
        if (!TextUtils.isEmpty(rechargePhone) && rechargePhone.length() == 11) {
          if (!PhoneNOUtils.isMobileNO(rechargePhone)) {
            showInvalidPhoneToast();
          }
          clearPhoneFocus();
          // The first complete number is only recorded; a later, different complete number is
          // recorded and reloads the page data through initData, whose charge info request depends
          // on whether the number differs from the account phone.
          if (TextUtils.isEmpty(lastPhone)) {
            lastPhone = rechargePhone;
          }
          if (!TextUtils.equals(lastPhone, rechargePhone)) {
            lastPhone = rechargePhone;
            initData();
          }
        }
        updateClearIcon();
        updateConfirmEnabled();
      }
    };
  }

  /**
   * Confirm needs an amount, either a selected preset or non-empty custom text, and a phone number
   * that passes the mobile number check.
   */
  private void updateConfirmEnabled() {
    confirmButton.setEnabled((selectedIndex >= 0 || !TextUtils.isEmpty(customAmountEdit.getText())) && PhoneNOUtils.isMobileNO(rechargePhone));
  }

  /**
   * Runs on focus and keyboard changes. With the keyboard shown and the custom field focused, the
   * preset selection is dropped (selectChargeItem(-1) also resets rechargeAmount to 0). With the
   * keyboard hidden and the field unfocused, an empty custom field falls back to the first preset,
   * while an entered amount requests its amount text from the presenter after cancelling any
   * pending request.
   */
  private void onCustomAmountFocusChanged() {
    if (visibleToUser && customAmountEdit.hasFocus()) {
      //自填金额-输入框
      TrackUtil2.trackClick("E050801");
      customLabel.setVisibility(View.GONE);
      if (selectedIndex >= 0) {
        selectChargeItem(-1);
      }
    } else if (!visibleToUser && !customAmountEdit.hasFocus()) {
      if (selectedIndex < 0 && rechargeAmount == 0 && TextUtils.isEmpty(customAmountEdit.getText())) {
        selectChargeItem(0);
      }
      if (selectedIndex < 0 && rechargeAmount >= 0 && !TextUtils.isEmpty(customAmountEdit.getText())) {
        mPresenter.cancelSubscription();
        mPresenter.loadAmountDoc(rechargeAmount, userId);
      }
    }
  }

  /**
   * The clear icon shows only while the phone field both has text and has focus.
   */
  private void updateClearIcon() {
    if (TextUtils.isEmpty(otherPhoneEdit.getText().toString()) || !otherPhoneEdit.hasFocus()) {
      phoneClearIv.setVisibility(View.GONE);
    } else {
      phoneClearIv.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Looks up and wires all views, fills chargeItems in the order the six preset indexes expect,
   * sets up the custom amount field and the two dynamic containers, then pre-fills the phone field
   * and sets the initial confirm state.
   */
  private void initView(View rootView) {
    rootView.findViewById(R.id.menu_charge_iv_arrow_back).setOnClickListener(this);
    rootView.findViewById(R.id.menu_charge_for_redeem_code_tv).setOnClickListener(this);

    swipeRefreshLayout = rootView.findViewById(R.id.menu_charge_swipe_refresh_layout);
    swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#FF00BF30"));
    swipeRefreshLayout.setOnRefreshListener(this);

    scrollView = rootView.findViewById(R.id.menu_charge_scrollview);
    scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override
      public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The content counts as scrolled to the bottom when the visible height plus the scroll
        // offset equals the child's measured height; sg is then called on the shadow, otherwise
        // sv.
        if (scrollView.getHeight() + scrollView.getScrollY() == scrollView.getChildAt(0).getMeasuredHeight()) {
          sg(bottomShadow);
        } else {
          sv(bottomShadow);
        }
        // Any scroll also hides the soft keyboard.
        hideSoftInput();
      }
    });

    otherPhoneEdit = rootView.findViewById(R.id.menu_charge_for_other_phone_edt);
    otherPhoneEdit.addTextChangedListener(phoneWatcher);
    contactIv = rootView.findViewById(R.id.menu_charge_contact_iv);
    phoneClearIv = rootView.findViewById(R.id.menu_charge_phone_clear_iv);
    phoneClearIv.setOnClickListener(this);
    contactIv.setOnClickListener(this);

    availableBalanceTv = rootView.findViewById(R.id.menu_charge_tv_available_balance);

    chargeItems.add((ViewGroup) rootView.findViewById(R.id.menu_charge_ll_charge_one));
    chargeItems.add((ViewGroup) rootView.findViewById(R.id.menu_charge_ll_charge_two));
    chargeItems.add((ViewGroup) rootView.findViewById(R.id.menu_charge_ll_charge_three));
    chargeItems.add((ViewGroup) rootView.findViewById(R.id.menu_charge_ll_charge_four));
    chargeItems.add((ViewGroup) rootView.findViewById(R.id.menu_charge_ll_charge_five));
    chargeItems.add((ViewGroup) rootView.findViewById(R.id.menu_charge_ll_charge_six));
    for (View view :
        chargeItems) {
      view.setOnClickListener(this);
    }

    customAmountEdit = rootView.findViewById(R.id.menu_recharge_rule_custom);
    customLabel = rootView.findViewById(R.id.menu_recharge_rule_custom_label);
    initCustomAmountInput();

    topDynamicView = rootView.findViewById(R.id.dynamic_view_top);
    topDynamicView.setContainerId("recharge_addition_top");
    dynamicView = rootView.findViewById(R.id.dynamic_view);
    dynamicView.setContainerId("recharge_addition");
    bottomShadow = rootView.findViewById(R.id.menu_charge_bottom_shadow);
    confirmButton = rootView.findViewById(R.id.menu_charge_charge_confirm);
    confirmButton.setOnClickListener(this);
    rootView.findViewById(R.id.menu_charge_charge_protocol).setOnClickListener(this);
    // A valid number passed in the arguments wins; otherwise the account phone is used. Either
    // setText runs phoneWatcher, which formats the number and records it as lastPhone without
    // reloading.
    if (!TextUtils.isEmpty(initialPhone) && PhoneNOUtils.isMobileNO(initialPhone)) {
      otherPhoneEdit.setText(initialPhone);
    } else if (UserHelper.getUserInfo() != null) {
      otherPhoneEdit.setText(UserHelper.getUserInfo().getPhone());
    }
    updateConfirmEnabled();
  }

  private void clearPhoneFocus() {
    otherPhoneEdit.clearFocus();
    hideSoftInput();
  }


  /**
   * Sends tracking events, then stops if no user is logged in. Recharging the account's own phone
   * goes straight to queryActivityStatus; any other number first asks for confirmation in
   * showConfirmDialog. An unset source type is sent as an empty string.
   */
  private void submitRecharge() {
    Map<String, String> params = new HashMap<>();
    params.put("param1", payType + "");
    TrackUtil2.trackEventWithParams("F000235", "", params);
    params = new HashMap<>();
    params.put("RechargeAmount", rechargeAmount + "");
    params.put("Payway", payType + "");
    TrackUtil2.trackEventWithParams("E181155", null, params);

    UXDetector.event("F5732541");
    UserInfo userInfo = UserHelper.getUserInfo();
    if (userInfo == null) {
      return;
    }
    if (TextUtils.equals(rechargePhone, userInfo.getPhone())) {
      mPresenter.queryActivityStatus(userId, rechargeAmount + "", payType,
          !"setype_unkonw".equals(sourceType) ? sourceType : "");
    } else {
      showConfirmDialog();
    }
  }

  /**
   * Returns the number to recharge only when it is a valid mobile number that differs from the
   * logged-in user's phone (or when no user is logged in); returns null for an invalid, empty or
   * own number.
   */
  private String getOtherPhoneNumber() {
    if (rechargePhone == null || !PhoneNOUtils.isMobileNO(rechargePhone)) {
      return null;
    } else {
      UserInfo userInfo = UserHelper.getUserInfo();
      if (userInfo == null || !TextUtils.equals(userInfo.getPhone(), rechargePhone)) {
        return rechargePhone;
      } else {
        return null;
      }
    }
  }

  /**
   * Reads the number from the first row of the picked contact URI. Returns an empty string when
   * there is no row or the query throws, so the caller leaves the field unchanged.
   */
  private String readContactPhone(Uri contactData) {
    String phoneNumber = "";
    try {
      String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
          ContactsContract.CommonDataKinds.Phone.NUMBER};
      Cursor phoneCursor = getActivity().getContentResolver().query(contactData, projection,
          null, null, null);
      if (phoneCursor != null && phoneCursor.moveToFirst()) {
        int nameColumnIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        int numberColumnIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        String contactName = phoneCursor.getString(nameColumnIndex);
        phoneNumber = phoneCursor.getString(numberColumnIndex);
      }
      if (phoneCursor != null) {
        phoneCursor.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return phoneNumber;
  }

  /**
   * Writes each preset amount into its item label, looking the TextView up by the resource name
   * menu_charge_tv_charge_ plus the index. The formatted amount has its commas removed and is cut
   * at the first ".", keeping only the whole part.
   */
  private void updateChargeItems() {
    try {
      String pkgName = getActivity().getPackageName();
      for (int i = 0; i < 6; i++) {
        String moneyCell = MoenyUtils.changeF2Y(Long.valueOf(presetAmounts[i])).replace(",", "");
        moneyCell = moneyCell.substring(0, moneyCell.indexOf("."));
        int id = getResources().getIdentifier("menu_charge_tv_charge_" + i, "id", pkgName);

        TextView chargeItemTv = chargeItems.get(i).findViewById(id);
        chargeItemTv.setText(moneyCell);
        // Items without a loaded rule keep only their amount label. Any exception is swallowed
        // and skips the reselect.
        if (rechargeRules == null || rechargeRules.length <= i) {
          continue;
        }
        int tagId = getResources()
            .getIdentifier("menu_recharge_rule_marketing_tv_" + i, "id", pkgName);
        TextView chargeItemTagTv = chargeItems.get(i).findViewById(tagId);
        // A rule's marketing text shows as a tag on its item; an empty text hides the tag.
        if (!TextUtils.isEmpty(rechargeRules[i].getRechargeUmp())) {
          chargeItemTagTv.setText(rechargeRules[i].getRechargeUmp());
          chargeItemTagTv.setVisibility(View.VISIBLE);
        } else {
          chargeItemTagTv.setVisibility(View.GONE);
        }
      }
    } catch (Exception e) {
    }

    // Runs even if the loop above threw, so a selected preset is re-marked and rechargeAmount is
    // reset to its possibly updated value.
    if (selectedIndex >= 0) {
      selectChargeItem(selectedIndex);
    }
  }

  /**
   * Sets up the custom amount field: no long press or text selection, digits only with no leading
   * zero, at most 6 characters, and focus changes routed to onCustomAmountFocusChanged.
   */
  private void initCustomAmountInput() {
    customAmountEdit.setLongClickable(false);
    customAmountEdit.setTextIsSelectable(false);
    customAmountEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
      @Override
      public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false from onCreateActionMode stops the copy and paste toolbar from opening.
        return false;
      }

      @Override
      public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
      }

      @Override
      public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
      }

      @Override
      public void onDestroyActionMode(ActionMode mode) {

      }
    });
    InputFilter[] filter = {
        new InputFilter() {
          @Override
          public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern pattern;
            // Input at the start of the field must be a digit from 1 to 9, input anywhere else any
            // digit; rejected input is replaced with "". Deletions pass because their empty source
            // is returned as "" either way. With LengthFilter(6), the largest amount is 999999,
            // which scales to 99999900.
            if (dstart == 0) {
              pattern = Pattern.compile("^[1-9][0-9]*");   //首位非0的数字
            } else {
              pattern = Pattern.compile("^[0-9][0-9]*");
            }
            Matcher matcher = pattern.matcher(source.toString());
            if (!matcher.matches()) {
              return "";
            }
            return source;
          }
        },

        new InputFilter.LengthFilter(6)
    };
    customAmountEdit.setFilters(filter);
    customAmountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        onCustomAmountFocusChanged();
      }
    });
    // The style is set for the empty field before the watcher is attached, so this first call does
    // not reach the presenter.
    updateCustomAmountStyle();
    customAmountEdit.addTextChangedListener(amountWatcher);
    customLabel.setVisibility(View.GONE);
  }

  /**
   * Opens the system picker for phone contacts; the chosen entry arrives in onActivityResult with
   * REQUEST_PICK_CONTACT.
   */
  private void pickContact() {
    hideSoftInput();
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_PICK);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
    startActivityForResult(intent, REQUEST_PICK_CONTACT);
  }

  /**
   * Stores the phone number and source in the arguments under keys that onAttach reads back.
   */
  public static ChargeRechargeFragment newInstance(String phone, String source) {

    Bundle args = new Bundle();
    args.putString("phoneNumber", phone);
    args.putString("source", source);
    ChargeRechargeFragment fragment = new ChargeRechargeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void showConfirmDialog() {
    // The message uses the phone text as shown, with spaces, and the amount divided by 100 as a
    // float, so 5000 is shown as 50.0 through the format string. Only the right-hand button
    // continues to queryActivityStatus.
    String msg = String.format(
        getString(R.string.menu_charge_confirm_tips),
        otherPhoneEdit.getText().toString(), rechargeAmount / 100f);
    DialogUtil.show(_mActivity, msg, "取消", "确认", new DialogUtil.ClickListener() {
      @Override
      public void onRightClicked() {
        mPresenter.queryActivityStatus(userId, rechargeAmount + "", payType,
            !"setype_unkonw".equals(sourceType) ? sourceType : "");
      }
    });
  }

  private void showInvalidPhoneToast() {
    ToastUtil.showMessage(getResources().getString(R.string.menu_charge_error_phonenum));
  }

  public void stopRefreshing() {
    swipeRefreshLayout.setRefreshing(false);
  }

  /**
   * Shows the give-up dialog only when PayChannelDialog set showGiveUpDialog, the caller asks for
   * it and the content is non-empty; the right-hand button then goes on to payByChannel. In all
   * other cases payByChannel runs at once with the current amount, the other phone number (or
   * null) and the chosen sub-channels.
   */
  public void confirmPayment(final int channelType, boolean showGiveUpDialog, String giveUpDialogContent) {
    if (this.showGiveUpDialog && showGiveUpDialog && !TextUtils.isEmpty(giveUpDialogContent)) {
      DialogUtil.show(_mActivity, giveUpDialogContent, getString(R.string.menu_charge_give_up),
          getString(R.string.menu_charge_go_on), new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
              mPresenter.payByChannel(channelType, sourceType, AppSettings.getFallbackCityCode(), rechargeAmount + "", getOtherPhoneNumber(), subChannels);
            }
          });
    } else {
      mPresenter.payByChannel(channelType, sourceType, AppSettings.getFallbackCityCode(), rechargeAmount + "", getOtherPhoneNumber(), subChannels);
    }
  }

  /**
   * Reloads the page. It returns early before the view exists, and stops the refresh spinner when
   * there is no network. userId is set from the city code and reused by later presenter calls.
   * After the charge info and dynamic info requests, the current choice is re-applied: a preset is
   * re-selected, or a custom amount is written back into the field and its amount text requested.
   */
  public void initData() {
    if (swipeRefreshLayout == null) {
      return;
    }
    userId = AppSettings.getLocationCityCodeOrDefault();
    if (!NetworkUtil2.isNetworkAvailable(_mActivity)) {
      stopRefreshing();
      return;
    }
    swipeRefreshLayout.setRefreshing(true);
    String otherPhone = getOtherPhoneNumber();
    // The last argument is true only when recharging a number other than the account's own.
    mPresenter.loadChargeInfo(userId, "setype_unkonw".equals(sourceType) ? "" : sourceType,
        otherPhone != null && !TextUtils.isEmpty(otherPhone));
    mPresenter.loadPageDynamicInfo();
    if (selectedIndex >= 0) {
      selectChargeItem(selectedIndex);
    } else if (selectedIndex < 0 && rechargeAmount > 0) {
      // Example: rechargeAmount 5000 puts "50" in the field; setText runs amountWatcher, which
      // cancels the pending request and sets the amount back to 5000 before loadAmountDoc.
      customAmountEdit.setText(String.valueOf(rechargeAmount / 100));
      customAmountEdit.setSelection(customAmountEdit.getText().length());
      mPresenter.loadAmountDoc(rechargeAmount, userId);
    }
  }

  /**
   * Opens the payment result page 250 ms later from the trade number and charge type in resultMap;
   * a null map does nothing.
   */
  public void openRechargeResult(final int channelType, HashMap<Object, Object> resultMap) {
    if (resultMap == null) {
      return;
    }

    final String tradeNo = (String) resultMap.get(PayConstants.ResultValue.TradeNo.value());
    int chargeType = (int) resultMap.get(PayConstants.ResultValue.ChargeType.value());
    // Charge type 22 is passed on as "22"; any other value as "20".
    final String tradeType = chargeType == 22 ? "22" : "20";

    // The runnable is posted on the fragment's handler, and onDestroyView removes every pending
    // callback, so a closed view never navigates.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (!TextUtils.isEmpty(activityId)) {
          // With a dynamic activity present, the result page is reached through this route; the
          // amount is divided by 100 using integer division, so 5050 gives 50.
          String url = "mobile-tools/recharge/result"
              + "?pageStyle=" + "3"
              + "&tradeType=" + tradeType
              + "&cashierNo=" + tradeNo
              + "&channelType=" + channelType
              + "&amount=" + rechargeAmount / 100
              + "&activeCardIndex=" + activeCardIndex
              + "&activityId=" + activityId
              + "&rechargePhone=" + rechargePhone
              + "&containerId=" + containerId;

          Router.dispatch(url);
        } else {
          // Without an activity id, ConfirmFragment2 opens for a result that onFragmentResult
          // handles under REQUEST_CHARGE_RESULT.
          extraTransaction()
              .setCustomAnimations(R.anim.act_start_new_page_enter,
                  R.anim.act_start_current_page_exit,
                  R.anim.act_finish_old_page_enter,
                  R.anim.act_finish_current_page_exit)
              .startForResult(ConfirmFragment2.newInstance(channelType, tradeNo, tradeType),
                  REQUEST_CHARGE_RESULT);
        }
      }
    }, 250);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful contact pick is handled; setting the text runs phoneWatcher, which formats
    // the number and may reload the data.
    if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_CONTACT) {
      Uri contactData = data.getData();
      String number = readContactPhone(contactData);
      if (!TextUtils.isEmpty(number)) {
        otherPhoneEdit.setText(number);
      }
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Arguments are read here, before onCreateView, because initView uses initialPhone and
    // onCreateView tracks with source.
    Bundle bundle = getArguments();
    if (bundle != null) {
      initialPhone = bundle.getString("phoneNumber");
      source = bundle.getString("source");
    }
  }

  @Override
  public boolean onBackPressedSupport() {
    // Back closes the whole activity, not just this fragment.
    _mActivity.finish();
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChangeRechargeCard(TextEvent event) {
    // Delivered on the main thread while registered, between onCreateView and onDestroyView.
    this.activeCardIndex = event.getText();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.menu_charge_iv_arrow_back) {
      onBackPressedSupport();
    } else if (v.getId() == R.id.menu_charge_charge_protocol) {
      TrackUtil2.trackEvent("E181154", null);
      H5UrlBuilder.openWebView("passenger-main/helpCenter/chargeRule", true);
    } else if (v.getId() == R.id.menu_charge_charge_confirm) {
      Map<String, String> params = new HashMap<>();
      // Tracks the card index, amount and activity id at the moment confirm is tapped.
      params.put("param1", activeCardIndex);
      params.put("param2", rechargeAmount + "");
      params.put("param3", activityId);
      TrackUtil2.trackEventWithParams("F5762931", null, params);
      UXDetector.event("F5915042");

      hideInputForce();
      // The dialog needs a live activity, so a missing or finishing activity stops here.
      if (getActivity() == null || getActivity().isFinishing()) {
        return;
      }
      // The pay channel dialog reports the chosen type, sub-channels and give-up flag, which are
      // stored before submitRecharge reads them.
      new PayChannelDialog(getActivity(),
          rechargeAmount, chargeInfo, sourceType, new PayChannelDialog.PayConfirmListener() {
        @Override
        public void onPayConfirmed(int type, String channelTag, ArrayList<EcnySubChannel> channelList, boolean showGiveUpDialog) {
          payType = type;
          subChannels = channelList;
          ChargeRechargeFragment.this.showGiveUpDialog = showGiveUpDialog;
          submitRecharge();
        }
      }).show();
    } else if (v.getId() == R.id.menu_charge_for_redeem_code_tv) {
      TrackUtil2.trackClick("E047905");
      H5UrlBuilder.openWebView("passenger-main/couponCode", true);
    } else if (v.getId() == R.id.menu_charge_ll_charge_one) {
      selectChargeItem(0);
      hideInputForce();
    } else if (v.getId() == R.id.menu_charge_ll_charge_two) {
      selectChargeItem(1);
      hideInputForce();
    } else if (v.getId() == R.id.menu_charge_ll_charge_three) {
      selectChargeItem(2);
      hideInputForce();
    } else if (v.getId() == R.id.menu_charge_ll_charge_four) {
      selectChargeItem(3);
      hideInputForce();
    } else if (v.getId() == R.id.menu_charge_ll_charge_five) {
      selectChargeItem(4);
      hideInputForce();
    } else if (v.getId() == R.id.menu_charge_ll_charge_six) {
      selectChargeItem(5);
      hideInputForce();
    } else if (v.getId() == R.id.menu_charge_contact_iv) {
      pickContact();
    } else if (v.getId() == R.id.menu_charge_phone_clear_iv) {
      // Clearing the text runs phoneWatcher, which empties rechargePhone and disables confirm.
      otherPhoneEdit.setText(null);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Default preset amounts in hundredths, replaced by loaded rule amounts in showChargeInfo.
    presetAmounts = new int[]{10000, 30000, 50000, 100000, 300000, 500000};
    payType = 1;
    chargeItems = new ArrayList<>();
    // Created in onCreate, so it posts to the thread the fragment is created on.
    handler = new Handler();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.menu_frg_charge2, null);

    // Registered here and unregistered in onDestroyView, so both @Subscribe methods receive events
    // only while the view exists.
    EventBus.getDefault().register(this);
    // Restores the state written in onSaveInstanceState under the same keys, before initView and
    // initData use it.
    if (savedInstanceState != null) {
      rechargeAmount = savedInstanceState.getInt("tempChargeAmout");
      payType = savedInstanceState.getInt("chargeType");
      selectedIndex = savedInstanceState.getInt("selectedIndex");
      subChannels = (ArrayList<EcnySubChannel>) savedInstanceState.getSerializable("selectedSubChannelList");
    }

    // Order matters: initView fills chargeItems and the views that updateChargeItems and initData
    // use.
    initView(rootView);
    updateChargeItems();
    initData();

    if (!TextUtils.isEmpty(source)) {
      HashMap<String, String> pointData = new HashMap<>();
      pointData.put("param1", source);
      TrackUtil2.trackViewWithParams("F5762930", null, pointData);
    } else {
      TrackUtil2.trackView("F5762930", null);
    }

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops the delayed result navigation so it cannot run after the view is gone.
    handler.removeCallbacksAndMessages(null);
    EventBus.getDefault().unregister(this);
    if (visibilityObserver != null) {
      visibilityObserver.detach();
    }
    customAmountEdit.removeTextChangedListener(amountWatcher);
    otherPhoneEdit.removeTextChangedListener(phoneWatcher);
    // Hides the keyboard for whatever view still holds focus in the activity.
    if (getActivity().getCurrentFocus() != null) {
      SupportHelper.hideSoftInput(getActivity().getCurrentFocus());
    }
    customAmountEdit.clearFocus();
    if (mPresenter != null) {
      mPresenter.release();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventChargeDone(ChargeSuccessEvent event) {
    // A completed charge reloads the balance, rules and dynamic info.
    initData();
  }


  @Override
  public void onFragmentResult(int requestCode, int resultCode, Bundle data) {

    super.onFragmentResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CHARGE_RESULT) {
      // Result code 529 repeats the payment with the stored channel, amount and sub-channels; any
      // other result reloads the page.
      if (resultCode == 529) {
        mPresenter.payByChannel(payType, sourceType, AppSettings.getFallbackCityCode(), rechargeAmount + "", getOtherPhoneNumber(), subChannels);
      } else {
        initData();
      }
    }
  }

  @Override
  public void onRefresh() {
    initData();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The saved keys must match the ones read in onCreateView.
    outState.putInt("tempChargeAmout", rechargeAmount);
    outState.putInt("chargeType", payType);
    outState.putInt("selectedIndex", selectedIndex);
    if (subChannels != null) {
      outState.putSerializable("selectedSubChannelList", subChannels);
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Keyboard visibility drives the focus logic: showing re-runs onCustomAmountFocusChanged and
    // the clear icon, hiding clears focus from both input fields before onCustomAmountFocusChanged
    // so its fallback or amount request can run.
    visibilityObserver = new SoftKeyboardObserver()
        .attachFragment(this)
        .setListener(new SoftKeyboardObserver.VisibilityListener() {
          @Override
          public void onVisibilityChanged(boolean visible) {
            visibleToUser = visible;
            if (getActivity() == null) {
              return;
            }
            if (visible) {
              onCustomAmountFocusChanged();
              updateClearIcon();
            } else {
              clearPhoneFocus();
              if (customAmountEdit.hasFocus()) {
                customAmountEdit.clearFocus();
              }
              onCustomAmountFocusChanged();
            }
          }
        });
  }

  @Override
  protected ChargePresenter initPresenter() {
    return new ChargePresenter(this);
  }

  /**
   * Marks the item at index as selected and hides the check images of all others; -1 deselects
   * every item. Views are found through resource names built from the index.
   */
  public void selectChargeItem(int index) {
    selectedIndex = index;
    try {
      String pkgName = getActivity().getPackageName();
      for (int i = 0; i < 6; i++) {
        int id = getResources().getIdentifier("menu_recharge_rule_selected_image_" + i, "id", pkgName);

        ViewGroup chargeItem = chargeItems.get(i);
        ImageView monySelectedImgView = (ImageView) chargeItem.findViewById(id);
        if (i == index) {
          chargeItem.setSelected(true);
          monySelectedImgView.setVisibility(View.VISIBLE);
        } else {
          chargeItem.setSelected(false);
          monySelectedImgView.setVisibility(View.GONE);
        }
      }
    } catch (Exception e) {
    }
    // For a preset, the custom text is cleared first; clearing runs amountWatcher, which rewrites
    // rechargeAmount from the empty text, so the preset amount is assigned afterwards. Choosing -1
    // sets the amount to 0 and leaves the custom text as it is.
    if (index >= 0) {
      customLabel.setVisibility(View.GONE);
      customAmountEdit.setText("");
      //hide keyboard
      SupportHelper.hideSoftInput(customAmountEdit);
      updateConfirmEnabled();
      rechargeAmount = presetAmounts[index];
    } else {
      rechargeAmount = 0;
    }
  }

  /**
   * Stores the charge info even when null, since PayChannelDialog receives it on confirm. Rule
   * amounts replace the preset amounts and the items are redrawn; the balance line is formatted
   * like the item labels, with commas removed.
   */
  public void showChargeInfo(ChargeInfo chargeInfo) {
    this.chargeInfo = chargeInfo;
    if (chargeInfo == null) {
      return;
    }
    ChargeInfo.ChargeRule[] rules = chargeInfo.getRechargeRule();
    if (rules != null) {
      // Only as many rules as there are preset slots are applied.
      for (int i = 0; i < rules.length && i < presetAmounts.length; i++) {
        presetAmounts[i] = rules[i].getRechargeAmt();
      }
      rechargeRules = rules;
      updateChargeItems();
    }
    try {
      availableBalanceTv.setText("当前可用余额：" + MoenyUtils.changeF2Y(String.valueOf(chargeInfo.getAvailableBalance())).replace(",", "") + "元");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void showDynamicInfo(PageDynamicInfo dynamicInfo) {
    // Each call first clears the previous JSON, activity id and content, so a null or unusable
    // response leaves no activity.
    dynamicJson = null;
    activityId = null;
    dynamicContent = null;
    if (dynamicInfo == null) {
      topDynamicView.setVisibility(View.GONE);
      dynamicView.setVisibility(View.GONE);
    } else {
      try {
        dynamicJson = JSON.parseObject(dynamicInfo.getOriginData());
      } catch (Exception e) {
        e.printStackTrace();
      }

      // The activity id is taken whenever data.dynamicProtocol exists, even if neither container
      // is enabled.
      if (dynamicJson != null
          && dynamicJson.getJSONObject("data").getJSONObject("dynamicProtocol") != null) {
        activityId = dynamicInfo.getEncryptionId();
        String protocolContent = dynamicJson.getJSONObject("data")
            .getJSONObject("dynamicProtocol")
            .toJSONString();
        // The top container is checked first; only when it is not enabled is the lower one tried,
        // so at most one dynamic view is visible.
        if (DynamicConditionParser.isDynamicConditionOpen(protocolContent, topDynamicView.getContainerId())) {
          this.containerId = topDynamicView.getContainerId();
          dynamicContent = DynamicConditionParser.getDynamicConditionKey(protocolContent, topDynamicView.getContainerId());
          topDynamicView.setVisibility(View.VISIBLE);
          dynamicView.setVisibility(View.GONE);
          topDynamicView.load(this, dynamicContent, dynamicJson);
        } else if (DynamicConditionParser
            .isDynamicConditionOpen(protocolContent, dynamicView.getContainerId())) {
          this.containerId = dynamicView.getContainerId();
          dynamicContent = DynamicConditionParser.getDynamicConditionKey(protocolContent, dynamicView.getContainerId());
          topDynamicView.setVisibility(View.GONE);
          dynamicView.setVisibility(View.VISIBLE);
          dynamicView.load(this, dynamicContent, dynamicJson);
        } else {
          this.containerId = null;
          topDynamicView.setVisibility(View.GONE);
          dynamicView.setVisibility(View.GONE);
        }
      } else {
        topDynamicView.setVisibility(View.GONE);
        dynamicView.setVisibility(View.GONE);
      }
    }

  }

  /**
   * Shows the label only for a custom amount with non-empty text. The label is placed just right
   * of the centered amount: the text is measured at 20 dp, and leftMargin is half the remaining
   * width plus the text width plus 8 dp.
   */
  public void showCustomLabel(String customLabel) {
    if (TextUtils.isEmpty(customLabel) || selectedIndex >= 0) {
      this.customLabel.setVisibility(View.GONE);
    } else {
      this.customLabel.setText(customLabel);
      Paint mPaint = new Paint();
      mPaint.setTextSize(SizeUtil.dpToPx(20f));
      float mActualWidth = mPaint.measureText(customAmountEdit.getText().toString());
      FrameLayout.LayoutParams labelParam = ((FrameLayout.LayoutParams) this.customLabel.getLayoutParams());
      // Example: a 900 px field and 100 px of text give (900 - 100) / 2 + 100 = 500 px, plus 8 dp.
      labelParam.leftMargin = (int) ((customAmountEdit.getWidth() - mActualWidth) / 2 + mActualWidth + SizeUtil.dpToPx(8f));
      this.customLabel.setVisibility(View.VISIBLE);
    }
  }

  private Dialog loadingDialog;

  /**
   * Shows the one reused "正在加载" dialog while a recharge order is being placed.
   */
  public void showLoadingDialog(boolean cancelable) {
    // The dialog is built once and reused, so cancelable takes effect only on the first call.
    if (loadingDialog == null) {
      loadingDialog = DialogUtil.makeLoadingDialog(getActivity(), "正在加载", cancelable);
    }
    loadingDialog.show();
  }

  /**
   * Dismisses only a dialog that exists and is showing, so calling it with no dialog open does
   * nothing.
   */
  public void dismissLoadingDialogs() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }
}
