/*
 * Runs a top-up screen where the user picks one of six preset amounts or types a whole custom
 * amount, picks a payment channel and starts payment, either for their own account or, when
 * forOtherPay is set, for a typed mobile number. onCreateView autowires the route flags, builds
 * the views with three default channels, restores saved selection, then initData asks
 * RechargePresenter for channels, rules and an ad. Selection lives in shared fields:
 * selectedRuleIndex (tile, or -1 for custom), chargeAmount in hundredths, chargeType and
 * subChannelList, all saved in onSaveInstanceState. Confirm calls checkActivityStatus;
 * submitCharge calls startPay, and onPayResult opens ConfirmFragment2, whose result either retries
 * startPay or reloads.
 */
package cn.belvivo.menu.module.charge;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.basis.tool.utils.PhoneNOUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.utils.NetworkUtil2;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.menu.Dto.ChargeInfo;
import cn.belvivo.menu.R;
import cn.belvivo.menu.event.ChargeSuccessEvent;
import cn.belvivo.menu.module.charge.confirm.ConfirmFragment2;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.ecny.EcnySubChannel;

import belvivo.sdk.fragmentation.SupportHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The same route path is used by openForOtherPay to create a second instance with isForOtherPay
 * set.
 */
@Route(path = "/menu/chargefrag")
public class ChargeFragment extends BaseFragment<RechargePresenter> implements BaseView,
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Public, static and mutable; checkActivityStatus and loadChargeInfo get "" while it equals
     * "setype_unkonw", startPay gets it unchanged, and it decides whether a wallet row can appear.
     */
    public static String unknownSetypeValue = "setype_unkonw";
    private View rootView;
    /**
     * Channel type of the selected payment row; starts at 1, the first default row, and is
     * replaced by the clicked row or the first visible server channel.
     */
    private int chargeType;
    /**
     * Preset amounts for the six tiles in hundredths of the shown unit, so 10000 is shown as 100;
     * server rules overwrite them by index.
     */
    private int[] rechargeAmounts;
    private ArrayList<EcnySubChannel> subChannelList;
    /**
     * The six amount tiles in on-screen order; index i matches rechargeAmounts[i],
     * rechargeRules[i] and the view ids ending in _i.
     */
    private ArrayList<ViewGroup> chargeItemViews;
    private LinearLayout payChannelContainer;
    private TextView forOtherEntryView;
    private TextView bigTitleView;
    private SwipeRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private EditText customAmountEdit;
    private TextView customAmountLabel;
    private View bottomShadow;
    private TextView availableBalanceView;
    private LinearLayout confirmLayout;
    /**
     * Index of the selected tile, or -1 when the custom amount is in use; 0 by default so the
     * first tile starts selected.
     */
    private int selectedRuleIndex = 0;
    private UXLoadingButton chargeConfirmButton;

    @Autowired(name = "isForOtherPay")
    boolean forOtherPay;
    @Autowired(name = "isForOtherPayDefaultPage")
    boolean forOtherPayDefaultPage;
    private RelativeLayout forOtherPhoneLayout;
    private EditText forOtherPhoneEdit;
    private TextView topAdForOther;
    private TextView adFlagForOther;
    private TextView topAdView;
    private TextView adFlag;
    private String userId;
    private Handler uiHandler;
    private LinearLayout adForOtherLayout;
    private LinearLayout adLayout;
    /**
     * Rules from the last server reply, or null before one arrives; refreshRechargeRules shows
     * marketing text only for tiles that have a rule.
     */
    private ChargeInfo.ChargeRule[] rechargeRules = null;
    /**
     * Last state reported by the keyboard observer; the phone clear icon and custom-amount
     * handling depend on it.
     */
    private boolean keyboardVisible;
    /**
     * Discount flag of the selected channel; submitCharge shows the reminder dialog only when this
     * and the server's flag both hold.
     */
    private boolean hasDiscount;
    private KeyboardObserver keyboardWatcher;
    private TextWatcher customAmountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any earlier amount lookup is dropped, since the amount it was for has changed.
            mPresenter.cancelPendingRequest();
            // The field holds whole units, so typing 25 stores 2500; chargeAmount stays in
            // hundredths like the preset amounts.
            chargeAmount = NumberUtil.toInt(s.toString()) * 100;
            updateCustomAmountView();
            updateConfirmEnabled();
        }
    };

    /**
     * Lets the user check the target number and amount before a for-other charge; confirming
     * continues exactly as the direct confirm path does.
     */
    private void showConfirmDialog() {

        // The phone is shown as typed, with its spaces, and chargeAmount / 100f turns 2500 back
        // into 25.0 for the format string.
        String str = String.format(getString(R.string.menu_charge_confirm_tips), forOtherPhoneEdit.getText().toString(),chargeAmount/100f);

        DialogUtil.show(_mActivity, str, "取消", "确认",
                new DialogUtil.ClickListener() {

                    @Override
                    public void onRightClicked() {
                        // The channel parameter is "" while unknownSetypeValue still equals
                        // "setype_unkonw", otherwise the value itself.
                        mPresenter.checkActivityStatus(userId, chargeAmount + "",
                                chargeType,
                                !"setype_unkonw".equals(ChargeFragment.unknownSetypeValue) ? ChargeFragment.unknownSetypeValue :
                                        "", forOtherPay);
                    }
                });
    }

    /**
     * Keeps the for-other number grouped with spaces while typing and keeps phoneNumber as the
     * bare digits.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (s == null || s.length() == 0) {
                    return;
                }
                // Reformat the number as "xxx xxxx xxxx"
                StringBuilder sb = new StringBuilder();
                // Spaces are kept only at positions 3 and 8, and a char that makes the builder 4
                // or 9 long gets a space inserted before it; typing 13812345678 builds "138 1",
                // then "138 1234 5", then "138 1234 5678".
                for (int i = 0; i < s.length(); i++) {
                    if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9)
                                && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // Only rewrite when the grouping changed; setText re-enters this watcher, and the
                // second pass finds the text equal and stops.
                if (!sb.toString().equals(s.toString())){
                    // The cursor goes one past the edit, moved on over an inserted space or back
                    // over a deleted one; typing a 4th digit after "138" gives start 3 and a space
                    // at 3, so index 5, right after the new digit.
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
                    forOtherPhoneEdit.setText(sb.toString());
                    // An index of 1, reached for example by an edit at position 0 with no
                    // adjustment, puts the cursor at the end of the text instead.
                    if (index == 1){
                        forOtherPhoneEdit.setSelection(sb.toString().length());
                    }else {
                        forOtherPhoneEdit.setSelection(index);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Larger text once something is typed, the smaller size for the empty hint.
            int len = (s.length() > 0 ? 16 : 14);
            forOtherPhoneEdit.setTextSize((float) len);
            // Grouping spaces are removed, so phoneNumber is the bare digits used for checks,
            // payment and history.
            phoneNumber = s.toString().trim().replaceAll(" ", "");
            updatePhoneTip();
            if (phoneNumber == null) {
                return;
            }

            if (!TextUtils.isEmpty(phoneNumber)) {
                // At 11 digits input counts as finished: the popup and keyboard are closed, and a
                // number failing isMobileNO gets a toast.
                if (phoneNumber.length() == 11){
                    resetPhoneInput();
                    if (!PhoneNOUtils.isMobileNO(phoneNumber)) {
                        showPhoneError();
                    }
                }
            }

            updateConfirmEnabled();

            // The clear icon appears only for an unfinished number while the keyboard is up.
            if (s.length() != 0 && phoneNumber.length() != 11 && keyboardVisible) {
                showClearIcon();
            } else {
                hideClearIcon();
            }
        }

    };

    private void showPhoneError() {
        ToastUtil.showMessage(getResources().getString(R.string.menu_charge_error_phonenum));
    }


    /**
     * Keyboard changes are handled like focus changes of the custom amount field, so its logic
     * runs even when focus does not move.
     */
    private KeyboardObserver.KeyboardVisibilityListener keyboardVisibilityListener = new KeyboardObserver.KeyboardVisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean isKeyboardVisible) {
            // Stored before the attach check so the flag stays current even when the fragment has
            // no activity.
            keyboardVisible = isKeyboardVisible;

            if(getActivity() == null){
                return;
            }

            if (keyboardVisible) {
                if (forOtherPhoneEdit.hasFocus()) {
                    updatePhoneTip();
                }

                onCustomFocusChanged();

            } else {
                // Hiding the keyboard ends phone editing and drops focus from the custom field, so
                // onCustomFocusChanged sees an idle field.
                resetPhoneInput();
                if (customAmountEdit.hasFocus()) {
                    customAmountEdit.clearFocus();
                }

                onCustomFocusChanged();
            }
        }
    };
    private View onlineLayout;
    private TextView phoneErrorTip;
    private ImageView phoneClearIcon;
    private ImageView contactIcon;

    private String phoneNumber;

    /**
     * An empty number hides the tip and clears its text; otherwise the fixed gray hint string
     * replaces any earlier text.
     */
    private void updatePhoneTip() {
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneErrorTip.setVisibility(View.INVISIBLE);
            phoneErrorTip.setText("");
        } else {
            sv(phoneErrorTip);
            phoneErrorTip.setText(R.string.menu_charge_phone_num_tip);
            phoneErrorTip.setTextColor(Color.parseColor("#FF9B9BA5"));
        }
    }

    /**
     * Sizes and centers the custom amount field: typed text is larger and centered, the hint
     * smaller and left-aligned.
     */
    private void updateCustomAmountView() {
        int textSize = (customAmountEdit.getText().length() > 0 ? 20 : 14);
        customAmountEdit.setTextSize((float) textSize);

        int gravity = (customAmountEdit.getText().length() > 0 ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL);
        customAmountEdit.setGravity(gravity);

        // Padding is computed from a six-digit width, matching the length filter, so the box does
        // not shift as digits are added.
        final Paint paint = new Paint();
        paint.setTextSize(customAmountEdit.getTextSize());
        float textWidth;
        if (customAmountEdit.getText().length() > 0) {
            textWidth = paint.measureText("000000");
        } else {
            textWidth = paint.measureText(getResources().getString(R.string.menu_charge_custom_hint));
        }
        // Side padding centers that width in the screen minus 32dp; e.g. 1080px wide, 32dp = 96px
        // and text 300px give (1080 - 96 - 300) / 2 = 342px on each side.
        int widthPadding = (int) ((DeviceUtil.getWidth() - SizeUtil.dpToPx(32.0F) - Math.ceil(textWidth)) / 2);
        customAmountEdit.setPadding(widthPadding, 0, widthPadding, 0);
    }

    /**
     * Own-account confirm needs only an amount, a tile or custom text; for-other also needs an
     * 11-digit number that passes isMobileNO.
     */
    private void updateConfirmEnabled() {
        if (forOtherPay) {
            chargeConfirmButton.setEnabled(
                    ((selectedRuleIndex >= 0 || !TextUtils.isEmpty(customAmountEdit.getText())) && !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) && PhoneNOUtils.isMobileNO(phoneNumber));
        } else {
            chargeConfirmButton.setEnabled(selectedRuleIndex >= 0 || !TextUtils.isEmpty(customAmountEdit.getText()));
        }
    }

    /**
     * Amount to pay in hundredths: a tile's rechargeAmounts value, typed units × 100, or 0 when
     * none is chosen.
     */
    private int chargeAmount;

    /**
     * Runs on focus and keyboard changes. Editing the custom field deselects the tiles; once the
     * field is idle, an empty field falls back to tile 0 and a typed amount is sent to
     * loadAmountDoc.
     */
    private void onCustomFocusChanged() {
        if (keyboardVisible && customAmountEdit.hasFocus()) {

            if (forOtherPay) {
                TrackUtil2.trackEvent("E050802");
            } else {
                TrackUtil2.trackEvent("E050801");
            }

            customAmountLabel.setVisibility(View.GONE);
            if (selectedRuleIndex >= 0) {
                // selectChargeRule(-1) clears every tile highlight and sets chargeAmount to 0.
                selectChargeRule(-1);
            }
        } else if (!keyboardVisible && !customAmountEdit.hasFocus()) {
            // Nothing chosen and nothing typed: reselect the first tile so the page is not left
            // without an amount.
            if (selectedRuleIndex < 0 && chargeAmount == 0 && TextUtils.isEmpty(customAmountEdit.getText())) {
                selectChargeRule(0);
            }
            if (selectedRuleIndex < 0 && chargeAmount >= 0 && !TextUtils.isEmpty(customAmountEdit.getText())) {
                // A new description request replaces any pending one for the previous amount.
                mPresenter.cancelPendingRequest();
                mPresenter.loadAmountDoc(chargeAmount, userId, forOtherPay);
            }
        }
    }

    /**
     * Ends phone editing: closes the history popup, drops focus, hides the clear icon and
     * keyboard, and refreshes the tip.
     */
    private void resetPhoneInput() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        forOtherPhoneEdit.clearFocus();
        hideClearIcon();
        hideSoftInput();
        updatePhoneTip();
    }

    /**
     * Builds one payment row; discount lines, up to four, and tags, up to three, fill their
     * TextViews in order, extra entries are dropped, and a click makes this row the single
     * selected channel.
     */
    private View createPayChannelView(ChargeInfo.PayChannelDTO entity, boolean selected) {
        // Inflated without a parent; the caller adds the row to payChannelContainer.
        ViewGroup root = (ViewGroup) _mActivity.getLayoutInflater()
                .inflate(R.layout.menu_item_charge_paytype, null, false);
        if (entity.getDiscountDesc() != null && entity.getDiscountDesc().length > 0) {
            root.findViewById(R.id.menu_charge_type_ll_discount_desc).setVisibility(View.VISIBLE);
            TextView one = (TextView) root.findViewById(R.id.menu_charge_type_tv_discount_desc_one);
            TextView two = (TextView) root.findViewById(R.id.menu_charge_type_tv_discount_desc_two);
            TextView three = (TextView) root.findViewById(R.id.menu_charge_type_tv_discount_desc_three);
            TextView four = (TextView) root.findViewById(R.id.menu_charge_type_tv_discount_desc_four);
            String[] strings = entity.getDiscountDesc();
            if (strings != null) {
                // All four views go to sg first, then each with a matching entry goes to sv, so a
                // channel with two descriptions uses only the first two views.
                sg(one, two, three, four);
                if (strings.length > 0) {
                    sv(one);
                    one.setText(strings[0]);
                }
                if (strings.length > 1) {
                    sv(two);
                    two.setText(strings[1]);
                }
                if (strings.length > 2) {
                    sv(three);
                    three.setText(strings[2]);
                }
                if (strings.length > 3) {
                    sv(four);
                    four.setText(strings[3]);
                }
                // Checked after layout, so descriptions cut by ellipsis are handled apart from
                // those that fit.
                updateEllipsisVisibility(one, two, three, four);
            } else {
                sg(one, two, three, four);
            }
        } else {
            root.findViewById(R.id.menu_charge_type_ll_discount_desc).setVisibility(View.GONE);
        }

        ImageView logoView = (ImageView) root.findViewById(R.id.menu_charge_type_iv_icon);
        ImageView unionPayBackView = (ImageView) root.findViewById(R.id.menu_charge_type_iv_union_pay_back);
        TextView titleView = (TextView) root.findViewById(R.id.menu_charge_type_tv_title);

        TextView tagOne = (TextView) root.findViewById(R.id.menu_charge_type_tv_discount_tag_one);
        TextView tagTwo = (TextView) root.findViewById(R.id.menu_charge_type_tv_discount_tag_two);
        TextView tagThree = (TextView) root.findViewById(R.id.menu_charge_type_tv_discount_tag_three);

        ImageView selectedIcon = (ImageView) root.findViewById(R.id.menu_charge_type_iv_select);

        titleView.setText(entity.getName());

        // May hide the whole row, see type 42, which is why showChargeInfo checks visibility
        // before selecting.
        setPayChannelIcon(root, logoView, unionPayBackView, titleView, entity);

        String[] strings = entity.getDiscountTag();
        if (strings != null) {
            sg(tagOne, tagTwo, tagThree);
            if (strings.length > 0) {
                sv(tagOne);
                tagOne.setText(strings[0]);
            }
            if (strings.length > 1) {
                sv(tagTwo);
                tagTwo.setText(strings[1]);
            }
            if (strings.length > 2) {
                sv(tagThree);
                tagThree.setText(strings[2]);
            }
            updateEllipsisVisibility(tagOne, tagTwo, tagThree);
        } else {
            sg(tagOne, tagTwo, tagThree);
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click updates the shared selection: every row's select icon is cleared, then
                // this row's is set along with its type, sub-channels and discount flag.
                hasDiscount = entity.getHasDiscount() == 1;
                int count = payChannelContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    payChannelContainer.getChildAt(i).findViewById(R.id.menu_charge_type_iv_select)
                            .setSelected(false);
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("param1",entity.getChannelType()+"");
                TrackUtil2.trackCustomEvent("E047906", null, params);

                selectedIcon.setSelected(true);
                chargeType = entity.getChannelType();
                subChannelList = entity.getSubChannelList();

                if (forOtherPay) {
                    // In for-other mode a channel click also closes the keyboard.
                    hideInputForce();
                }
            }
        });
        // Initial state only; later changes go through the click handler above or showChargeInfo.
        selectedIcon.setSelected(selected);

        return root;
    }

    /**
     * Binds views and listeners; initCustomAmountInput and initForOtherViews run after
     * bigTitleView and onlineLayout are found, since they use them.
     */
    private void initView() {
        rootView.findViewById(R.id.menu_charge_iv_arrow_back).setOnClickListener(this);
        rootView.findViewById(R.id.menu_charge_charge_protocol).setOnClickListener(this);
        rootView.findViewById(R.id.menu_charge_for_redeem_code_tv).setOnClickListener(this);

        confirmLayout = (LinearLayout) rootView.findViewById(R.id.menu_charge_confirm_ll);

        chargeConfirmButton = (UXLoadingButton) rootView.findViewById(R.id.menu_charge_charge_confirm);
        chargeConfirmButton.setOnClickListener(this);
        topAdView = (TextView) rootView.findViewById(R.id.menu_charge_top_ad);
        bigTitleView = (TextView) rootView.findViewById(R.id.menu_charge_big_title);
        payChannelContainer = (LinearLayout) rootView.findViewById(R.id.menu_charge_pay_channel_container);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.menu_charge_swipe_refresh_layout);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.menu_charge_scrollview);
        availableBalanceView = (TextView) rootView.findViewById(R.id.menu_charge_tv_available_balance);
        onlineLayout = rootView.findViewById(R.id.menu_charge_ll_online);
        topAdForOther = (TextView) rootView.findViewById(R.id.menu_charge_top_ad_for_other);
        adFlagForOther = (TextView) rootView.findViewById(R.id.menu_charge_ad_flag_for_other);
        adFlag = (TextView) rootView.findViewById(R.id.menu_charge_ad_flag);
        adForOtherLayout = (LinearLayout) rootView.findViewById(R.id.menu_charge_ad_for_other_ll);
        adLayout = (LinearLayout) rootView.findViewById(R.id.menu_charge_ad_ll);

        initCustomAmountInput();
        initForOtherViews();

        // Added in tile order; the index in this list is the rule index used by selectChargeRule
        // and refreshRechargeRules.
        chargeItemViews.add((ViewGroup) rootView.findViewById(R.id.menu_charge_ll_charge_one));
        chargeItemViews.add((ViewGroup) rootView.findViewById(R.id.menu_charge_ll_charge_two));
        chargeItemViews.add((ViewGroup) rootView.findViewById(R.id.menu_charge_ll_charge_three));
        chargeItemViews.add((ViewGroup) rootView.findViewById(R.id.menu_charge_ll_charge_four));
        chargeItemViews.add((ViewGroup) rootView.findViewById(R.id.menu_charge_ll_charge_five));
        chargeItemViews.add((ViewGroup) rootView.findViewById(R.id.menu_charge_ll_charge_six));

        for (View chargeItem : chargeItemViews) {
            chargeItem.setOnClickListener(this);
        }

        bottomShadow = rootView.findViewById(R.id.menu_charge_bottom_shadow);

        refreshLayout.setColorSchemeColors(Color.parseColor("#FF00BF30"));
        refreshLayout.setOnRefreshListener(this);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {
                // At the very bottom the view height plus scroll offset equals the content height;
                // the shadow goes to sg there and to sv elsewhere.
                if (scrollView.getHeight() + scrollView.getScrollY() == scrollView.getChildAt(0)
                        .getMeasuredHeight()) {
                    sg(bottomShadow);
                } else {
                    sv(bottomShadow);
                }
                // Any scroll also hides the keyboard.
                hideSoftInput();
            }
        });

        // Default channels shown until showChargeInfo replaces them with the server list.
        addDefaultPayChannels();

        if (forOtherPay) {
            // The first saved number prefills the phone field, which runs phoneWatcher and may
            // finish input at 11 digits.
            ArrayList<String> phones = AppSettings.getChargePhoneHistory();
            if (phones.size() > 0) {
                forOtherPhoneEdit.setText(phones.get(0));
            }
        }
    }

    /**
     * Returns null when no valid mobile number was entered, as on an own-account page.
     */
    private String getValidPhone() {
        if (phoneNumber != null && PhoneNOUtils.isMobileNO(phoneNumber)) {
            return phoneNumber;
        } else {
            return null;
        }
    }

    /**
     * Reads the first row of the picked contact; returns "" when no row comes back or the query
     * throws, so the caller can skip it.
     */
    private String readContactPhone(Uri uri) {
        String name = "";
        String phone = "";
        try {
            String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER };
            Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                name = cursor.getString(nameIndex);
                phone = cursor.getString(numberIndex);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone;
    }

    /**
     * Writes each tile's amount and marketing text, then reapplies the current selection so
     * chargeAmount follows any changed amounts.
     */
    private void refreshRechargeRules() {
        try {
            String packageName = getActivity().getPackageName();
            for (int i = 0; i < 6; i++) {
                // The formatted amount loses thousands commas and everything from the '.' on, so
                // only the whole part is shown.
                String chargeStr = MoenyUtils.changeF2Y(Long.valueOf(rechargeAmounts[i]))
                        .replace(",", "");
                chargeStr = chargeStr.substring(0, chargeStr.indexOf("."));
                // View ids are looked up by name per tile, e.g. menu_charge_tv_charge_2 for the
                // third tile.
                int resId = getResources().getIdentifier("menu_charge_tv_charge_" + i, "id",
                        packageName);
                TextView textView = (TextView) chargeItemViews.get(i).findViewById(resId);
                textView.setText(chargeStr);

                // Tiles without a loaded rule keep only their amount.
                if (rechargeRules == null || rechargeRules.length <= i) {
                    continue;
                }
                int resId2 = getResources().getIdentifier(
                        "menu_recharge_rule_marketing_tv_" + i, "id", packageName);
                TextView marketingTv = (TextView) chargeItemViews.get(i).findViewById(resId2);

                if (!TextUtils.isEmpty(rechargeRules[i].getRechargeUmp())) {
                    marketingTv.setText(rechargeRules[i].getRechargeUmp());
                    marketingTv.setVisibility(View.VISIBLE);
                } else {
                    marketingTv.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Do nothing
        }

        // Runs even if the loop stopped early on an exception, so chargeAmount matches the
        // selected tile's amount.
        if (selectedRuleIndex >= 0) {
            selectChargeRule(selectedRuleIndex);
        }
    }

    /**
     * Channel types 1, 2 and 4 with the first preselected, matching the initial chargeType of 1.
     */
    private void addDefaultPayChannels() {
        payChannelContainer.removeAllViews();
        View alipay = createPayChannelView(new ChargeInfo.PayChannelDTO(1, getString(R.string.menu_charge_pay_way_alipay)), true);
        payChannelContainer.addView(alipay);
        View wechat = createPayChannelView(new ChargeInfo.PayChannelDTO(2, getString(R.string.menu_charge_pay_way_wechat)), false);
        payChannelContainer.addView(wechat);
        View union = createPayChannelView(new ChargeInfo.PayChannelDTO(4, getString(R.string.menu_charge_pay_way_union)), false);
        payChannelContainer.addView(union);
    }

    private View historyAnchorView;
    /**
     * Dismissed by resetPhoneInput when it is showing.
     */
    private PopupWindow popupWindow;
    private TextView historyOneView;
    private TextView historyTwoView;

    /**
     * Wires the for-other phone views and switches the page: for-other shows the phone row and its
     * title, own-account the online section and its title; both then set the confirm state.
     */
    private void initForOtherViews() {
        forOtherEntryView = (TextView) rootView.findViewById(R.id.menu_charge_for_other_entry_tv);
        forOtherPhoneLayout = (RelativeLayout) rootView.findViewById(R.id.menu_charge_for_other_phone_rl);
        historyAnchorView = rootView.findViewById(R.id.menu_charge_history_anchor);
        forOtherPhoneEdit = (EditText) rootView.findViewById(R.id.menu_charge_for_other_phone_edt);
        contactIcon = (ImageView) rootView.findViewById(R.id.menu_charge_contact_iv);
        phoneClearIcon = (ImageView) rootView.findViewById(R.id.menu_charge_phone_clear_iv);
        phoneErrorTip = (TextView) rootView.findViewById(R.id.menu_charge_phone_error_tip_tv);

        contactIcon.setOnClickListener(this);
        forOtherEntryView.setOnClickListener(this);
        phoneClearIcon.setOnClickListener(this);
        forOtherPhoneEdit.addTextChangedListener(phoneWatcher);

        // forOtherPay must already be set by Router.autowire, which onCreateView calls before
        // initView.
        if (forOtherPay) {
            sg(onlineLayout);
            sv(forOtherPhoneLayout);
            bigTitleView.setText(R.string.menu_title_for_other_pay);

            updateConfirmEnabled();
        } else {
            sv(onlineLayout);
            sg(forOtherPhoneLayout);
            bigTitleView.setText(R.string.menu_title_online_charge);
            updateConfirmEnabled();
        }
    }

    /**
     * Sets up the custom amount field to take only whole numbers of up to six digits without a
     * leading zero.
     */
    private void initCustomAmountInput() {
        customAmountEdit = (EditText) rootView.findViewById(R.id.menu_recharge_rule_custom);
        // Long press, text selection and the selection action mode are all disabled, so no
        // selection menu appears on the field.
        customAmountEdit.setLongClickable(false);
        customAmountEdit.setTextIsSelectable(false);
        customAmountEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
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
        customAmountEdit.setFilters(new InputFilter[] { new InputFilter() {
            // Rejects the whole inserted chunk if it does not match; at position 0 it must start
            // with 1-9, so typing 0 into an empty field or inserting "05" there yields "", while 0
            // after a 1 passes.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                // No leading zero for the first digit
                String reg;
                if (dstart == 0) {
                    reg = "^[1-9][0-9]*";
                } else {
                    reg = "^[0-9][0-9]*";
                }

                Pattern pattern = Pattern.compile(reg);
                Matcher matcher = pattern.matcher(source.toString());
                if (!matcher.matches()) {
                    return "";
                }
                return source;
            }
        }, new InputFilter.LengthFilter(6) });
        // Focus changes, like keyboard changes, go through onCustomFocusChanged.
        customAmountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onCustomFocusChanged();
            }
        });
        // Sized before the watcher is attached; later sizing happens on each text change.
        updateCustomAmountView();
        customAmountEdit.addTextChangedListener(customAmountWatcher);
        customAmountLabel = (TextView) rootView.findViewById(R.id.menu_recharge_rule_custom_label);
        // The label starts hidden; showCustomLabel places and shows it.
        customAmountLabel.setVisibility(View.GONE);
    }

    /**
     * Each check is posted so it runs after layout, when getLayout() is non-null; a view whose
     * first line is ellipsized goes to sg, the others to sv.
     */
    private void updateEllipsisVisibility(final TextView... views) {
        for (final TextView textView : views) {
            textView.post(new Runnable() {
                @Override
                public void run() {
                    if (textView.getLayout() != null) {
                        if (textView.getLayout().getEllipsisCount(0) > 0) {
                            sg(textView);
                        } else {
                            sv(textView);
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the system contact picker for phone entries; request code 547 is matched in
     * onActivityResult.
     */
    private void pickContact() {
        hideSoftInput();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, 547);
    }

    /**
     * Pushes a new instance of this page with isForOtherPay true and isForOtherPayDefaultPage left
     * false, so back on it pops to this page.
     */
    private void openForOtherPay() {
        TrackUtil2.trackEvent("E037301", null);
        ChargeFragment fragment = (ChargeFragment) Router.buildPostcard("/menu/chargefrag")
                .withBoolean("isForOtherPay", true)
                .navigation();
        extraTransaction()
                .setCustomAnimations(R.anim.act_start_new_page_enter,
                        R.anim.act_start_current_page_exit, R.anim.act_finish_old_page_enter,
                        R.anim.act_finish_current_page_exit)
                .start(fragment);
    }

    /**
     * Only numbers passing isMobileNO are stored; initView reads entry 0 of this history to
     * prefill a for-other page.
     */
    private void saveRecentPhone() {
        if (!TextUtils.isEmpty(phoneNumber) && PhoneNOUtils.isMobileNO(phoneNumber)) {
            AppSettings.addChargePhoneHistory(phoneNumber);
        }
    }

    /**
     * Picks the row icon from the channel type; unmatched types keep the layout's icon, type 41
     * also shows the back view, and type 42 hides the row unless a wallet value applies.
     */
    private void setPayChannelIcon(ViewGroup root, ImageView logoView, ImageView unionPayBackView,
                                   TextView titleView, ChargeInfo.PayChannelDTO entity) {
        switch (entity.getChannelType()) {
            case 2:
                logoView.setImageResource(R.drawable.sdk_pay_icon_wechat);
                break;
            case 1:
                logoView.setImageResource(R.drawable.sdk_pay_icon_alipay);
                break;
            case 4:
                logoView.setImageResource(R.drawable.sdk_pay_icon_unionpay);
                break;
            case 6:
                logoView.setImageResource(R.drawable.sdk_pay_icon_zhaoshang);
                break;
            case 96:
                logoView.setImageResource(R.drawable.sdk_pay_icon_e_cny);
                break;
            case 20:
                logoView.setImageResource(R.drawable.sdk_pay_icon_jianhang);
                break;
            case 42:
                // Hidden first; showWalletChannelIfNeeded may make it visible again.
                root.setVisibility(View.GONE);
                showWalletChannelIfNeeded(root, logoView, unionPayBackView, titleView);
                break;
            case 8:
                logoView.setImageResource(R.drawable.sdk_pay_icon_melrevan);
                break;
            case 24:
                logoView.setImageResource(R.drawable.sdk_pay_icon_gong_shang);
                break;
            case 27:
                logoView.setImageResource(R.drawable.sdk_pay_icon_bcm);
                break;
            case 31:
                logoView.setImageResource(R.drawable.sdk_pay_ecny_subchannel_nongye);
                break;
            case 41:
                logoView.setImageResource(R.drawable.sdk_pay_icon_unionpay);
                unionPayBackView.setVisibility(View.VISIBLE);
                break;
            case 21:
                logoView.setImageResource(R.drawable.sdk_pay_icon_jdpay);
                break;
            default:
                break;
        }
    }

    private void showClearIcon() {
        sv(phoneClearIcon);
    }

    private void hideClearIcon() {
        sg(phoneClearIcon);
    }

    /**
     * Shows the row with its own icon and title only for the values "24", "25" or "26"; any other
     * value leaves it hidden.
     */
    private void setWalletPayChannel(ViewGroup parent, ImageView logoView, ImageView unionPayBackView,
                                     TextView mainTitleTv) {
        parent.setVisibility(View.VISIBLE);
        unionPayBackView.setVisibility(View.VISIBLE);
        if ("26".equals(ChargeFragment.unknownSetypeValue)) {
            logoView.setImageResource(R.drawable.sdk_pay_icon_samsung_pay);
            mainTitleTv.setText("Samsung Pay");
        } else if ("25".equals(ChargeFragment.unknownSetypeValue)) {
            logoView.setImageResource(R.drawable.sdk_pay_icon_mi_pay);
            mainTitleTv.setText("Mi Pay");
        } else if ("24".equals(ChargeFragment.unknownSetypeValue)) {
            logoView.setImageResource(R.drawable.sdk_pay_icon_huawei_pay);
            mainTitleTv.setText("Huawei Pay");
        } else {
            parent.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a server reply: for-other entry, channel list, rule amounts and balance. A null
     * reply changes nothing.
     */
    public void showChargeInfo(ChargeInfo info) {
        if (info == null) {
            return;
        }

        // The for-other entry is offered only on an own-account page and when the reply enables
        // it.
        if (info.getPay4OtherSwitch() && !forOtherPay) {
            sv(forOtherEntryView);
        } else {
            sg(forOtherEntryView);
        }

        ChargeInfo.PayChannelDTO[] channelDTOS = info.getPayChannel();
        if (channelDTOS != null && channelDTOS.length > 0) {
            // The server list replaces the placeholders. Its first visible channel is selected,
            // along with its discount flag, type and sub-channels.
            payChannelContainer.removeAllViews();
            boolean channelSelected = false;
            for (int i = 0; i < channelDTOS.length; i++) {
                final ChargeInfo.PayChannelDTO entity = channelDTOS[i];
                View channel = createPayChannelView(entity, false);
                channel.setTag(entity);
                payChannelContainer.addView(channel);
                // Type 42 rows may be hidden, so the first visible row is selected; if none is
                // visible nothing is selected and chargeType keeps its earlier value.
                if (!channelSelected && channel.getVisibility() == View.VISIBLE) {
                    channelSelected = true;
                    channel.findViewById(R.id.menu_charge_type_iv_select).setSelected(true);
                    hasDiscount = entity.getHasDiscount() == 1;
                    chargeType = entity.getChannelType();
                    subChannelList = entity.getSubChannelList();
                }
            }
            TrackUtil2.trackEvent("F547458");
        }

        ChargeInfo.ChargeRule[] rules = info.getRechargeRule();
        if (rules != null) {
            // Only as many rules as there are tiles are applied.
            for (int i = 0; i < rules.length && i < rechargeAmounts.length; i++) {
                // rechargeAmounts has six slots; a reply with three rules replaces only the first
                // three amounts.
                rechargeAmounts[i] = rules[i].getRechargeAmt();
            }
            // All rules are kept; refreshRechargeRules reads only those within the six tiles.
            rechargeRules = rules;
            refreshRechargeRules();
        }

        try {
            // Balance is formatted like tile amounts, minus commas; a conversion error leaves the
            // old text.
            String balance = MoenyUtils
                    .changeF2Y(info.getAvailableBalance() + "").replace(",", "");
            availableBalanceView.setText("当前可用余额：" + balance + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the given text beside the typed amount, or hides the label when the text is empty or a
     * tile is selected.
     */
    public void showCustomLabel(String charge) {
        if (TextUtils.isEmpty(charge) || selectedRuleIndex >= 0) {
            customAmountLabel.setVisibility(View.GONE);
            return;
        }
        customAmountLabel.setText(charge);

        final Paint paint = new Paint();
        // Measured at 20dp, the size updateCustomAmountView gives typed text.
        paint.setTextSize(SizeUtil.dpToPx(20.0F));
        float textWidth = paint.measureText(customAmountEdit.getText().toString());

        // Place the label just right of the centered amount text
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) customAmountLabel.getLayoutParams();
        // With the amount centered, its right edge is at (width - text) / 2 + text; e.g. a 900px
        // field and 100px text put the label at 500px plus 8dp.
        params.leftMargin = (int) ((customAmountEdit.getWidth() - textWidth) / 2F + textWidth
                + SizeUtil.dpToPx(8.0F));

        customAmountLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the ad's link word in the layout for the current mode and routes a tap to its link; a
     * null ad or one without a link word changes nothing.
     */
    public void showTopAd(final AdInfo ad) {
        if (forOtherPay) {
            if (ad != null && !TextUtils.isEmpty(ad.getLinkWord())) {
                topAdForOther.setText(ad.getLinkWord());
                sv(adForOtherLayout);
                if (mPresenter.isAdFlagOn(ad.getExtInfo())) {
                    sv(adFlagForOther);
                }
                adForOtherLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.dispatch(ad.getLinkUrl());
                    }
                });
            }
        } else {
            if (ad != null && !TextUtils.isEmpty(ad.getLinkWord())) {
                topAdView.setText(ad.getLinkWord());
                sv(adLayout);
                // On the own-account page the title moves to 6dp below the ad line.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bigTitleView.getLayoutParams();
                params.topMargin = SizeUtil.dpToPx(6.0F, _mActivity);
                bigTitleView.setLayoutParams(params);
                if (mPresenter.isAdFlagOn(ad.getExtInfo())) {
                    sv(adFlag);
                }
                adLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.dispatch(ad.getLinkUrl());
                    }
                });
            }
        }
    }

    public void stopRefresh() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Highlights tile index and stores the selection; -1 clears all highlights and sets
     * chargeAmount to 0.
     */
    public void selectChargeRule(int index) {
        selectedRuleIndex = index;
        try {
            String packageName = getActivity().getPackageName();
            // Looks up each tile's check image by name; any exception ends the loop, but the
            // selection state below is still set.
            for (int i = 0; i < 6; i++) {
                ViewGroup chargeItem = chargeItemViews.get(i);
                int resId = getResources().getIdentifier(
                        "menu_recharge_rule_selected_image_" + i, "id", packageName);
                ImageView imageView = (ImageView) chargeItem.findViewById(resId);
                if (i == index) {
                    chargeItem.setSelected(true);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    chargeItem.setSelected(false);
                    imageView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Do nothing
        }

        if (index >= 0) {
            customAmountLabel.setVisibility(View.GONE);
            // Clearing the custom text runs customAmountWatcher, which rewrites chargeAmount, so
            // the tile amount is assigned after it.
            customAmountEdit.setText("");
            SupportHelper.hideSoftInput(customAmountEdit);

            updateConfirmEnabled();

            // rechargeAmounts has six entries, so index must be 0 to 5 here.
            chargeAmount = rechargeAmounts[index];
        } else {
            chargeAmount = 0;
        }
    }

    /**
     * Shows a wallet row only when unknownSetypeValue holds something other than "setype_unkonw".
     */
    void showWalletChannelIfNeeded(ViewGroup root, ImageView logoView, ImageView unionPayBackView,
                                   TextView titleView) {
        if (!"setype_unkonw".equals(unknownSetypeValue)) {
            setWalletPayChannel(root, logoView, unionPayBackView, titleView);
        }
    }

    /**
     * The parameter hasDiscount is the server's flag and this.hasDiscount the selected channel's;
     * only with both and a non-empty reminder must the user confirm before startPay.
     */
    public void submitCharge(final int payType, boolean hasDiscount, String activityRemind) {
        if (this.hasDiscount && hasDiscount && !TextUtils.isEmpty(activityRemind)) {
            DialogUtil.show(_mActivity, activityRemind, getString(R.string.menu_charge_give_up),
                    getString(R.string.menu_charge_go_on), new DialogUtil.ClickListener() {

                        @Override
                        public void onRightClicked() {
                            // Payment uses the fields as they are at tap time, with the phone only
                            // if it passes isMobileNO.
                            mPresenter.startPay(payType, ChargeFragment.unknownSetypeValue,
                                    AppSettings.getFallbackCityCode(), chargeAmount + "",
                                    getValidPhone(), subChannelList);
                        }
                    });
        } else {
            mPresenter.startPay(payType, ChargeFragment.unknownSetypeValue,
                    AppSettings.getFallbackCityCode(), chargeAmount + "", getValidPhone(), subChannelList);
        }
    }

    /**
     * Opens ConfirmFragment2 for request 273 after 250ms and saves the for-other number at once; a
     * null result map changes nothing.
     */
    public void onPayResult(final int payType, HashMap<Object, Object> data) {
        if (data == null) {
            return;
        }
        final String tradeNo = (String) data.get(PayConstants.ResultValue.TradeNo.value());
        // Charge type 22 maps to "22", any other value to "20".
        final String tradeType = ((Integer) data.get(PayConstants.ResultValue.ChargeType.value()) == 22 ? "22" : "20");

        // The delayed start is dropped by removeCallbacksAndMessages in onDestroyView if the view
        // goes away first.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                extraTransaction()
                        .setCustomAnimations(R.anim.act_start_new_page_enter,
                                R.anim.act_start_current_page_exit, R.anim.act_finish_old_page_enter,
                                R.anim.act_finish_current_page_exit)
                        .startForResult(ConfirmFragment2.newInstance(payType, tradeNo, tradeType),
                                273);
            }
        }, 250);
        saveRecentPhone();
    }

    /**
     * Loads the page from the server and restores the amount choice; does nothing before the view
     * exists, since refreshLayout is set in initView.
     */
    public void initData() {
        if (refreshLayout == null) {
            return;
        }

        // Without a location city code, "0000" is sent as the id.
        if(TextUtils.isEmpty(AppSettings.getLocationCityCodeOrNull())) {
            userId = "0000";
        } else {
            userId = AppSettings.getLocationCityCodeOrNull();
        }

        // Offline, the spinner stops and the restore below is skipped.
        if (!NetworkUtil2.isNetworkAvailable(_mActivity)) {
            stopRefresh();
            return;
        }
        refreshLayout.setRefreshing(true);
        mPresenter.loadChargeInfo(userId, "setype_unkonw".equals(unknownSetypeValue) ? "" : unknownSetypeValue, forOtherPay);
        mPresenter.loadAd(userId, forOtherPay);

        if (selectedRuleIndex >= 0) {
            selectChargeRule(selectedRuleIndex);
        } else if (selectedRuleIndex < 0 && chargeAmount > 0) {
            customAmountEdit.setText(String.valueOf(chargeAmount / 100));
            customAmountEdit.setSelection(customAmountEdit.getText().length());
            mPresenter.loadAmountDoc(chargeAmount, userId, forOtherPay);
        }
    }

    @Override
    protected RechargePresenter initPresenter() {
        return new RechargePresenter(this);
    }

    /**
     * Handles the contact picker started with 547; a non-empty number goes into the phone field,
     * where phoneWatcher groups and checks it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 547) {
            String phone = readContactPhone(data.getData());
            if (!TextUtils.isEmpty(phone)) {
                forOtherPhoneEdit.setText(phone);
            }
        }
    }

    /**
     * A for-other page opened from another page pops back to it; a default for-other page or
     * own-account page ends the activity. Both paths return true.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (forOtherPay && !forOtherPayDefaultPage) {
            pop();
            return true;
        } else {
            _mActivity.finish();
        }
        return true;
    }

    /**
     * Dispatches clicks by view id; the six tile ids map in order to rule indexes 0 to 5.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_charge_iv_arrow_back) {
            onBackPressedSupport();
        } else if (v.getId() == R.id.menu_charge_charge_protocol) {
            TrackUtil2.trackEvent("E181154", null);
            H5UrlBuilder.openWebView("passenger-main/helpCenter/chargeRule", true);
        } else if (v.getId() == R.id.menu_charge_charge_confirm) {

            HashMap<String, String> params = new HashMap<>();
            params.put("param1",chargeType+"");
            TrackUtil2.trackCustomEvent("F000235", "", params);

            if (!forOtherPay) {
                HashMap<String, String> map = new HashMap<>();
                map.put("RechargeAmount", "" + chargeAmount);
                map.put("Payway", "" + chargeType);
                TrackUtil2.trackCustomEvent("E181155", null, map);

                UXDetector.event("F5732541");
            }else{
                UXDetector.event("F5732542");
            }
            // With a phone typed, a for-other charge first goes through showConfirmDialog, whose
            // confirm button makes the same checkActivityStatus call.
            if (forOtherPay && !TextUtils.isEmpty(forOtherPhoneEdit.getText())) {
                showConfirmDialog();
                return;
            }
            mPresenter.checkActivityStatus(userId, chargeAmount + "", chargeType,
                    !"setype_unkonw".equals(unknownSetypeValue) ? unknownSetypeValue : "", forOtherPay);
        } else if (v.getId() == R.id.menu_charge_for_redeem_code_tv) {
            TrackUtil2.trackEvent("E047905");
            H5UrlBuilder.openWebView("passenger-main/couponCode", true);
        } else if (v.getId() == R.id.menu_charge_ll_charge_one) {
            selectChargeRule(0);
            if (forOtherPay) {
                hideInputForce();
            }
        } else if (v.getId() == R.id.menu_charge_ll_charge_two) {
            selectChargeRule(1);
            if (forOtherPay) {
                hideInputForce();
            }
        } else if (v.getId() == R.id.menu_charge_ll_charge_three) {
            selectChargeRule(2);
            if (forOtherPay) {
                hideInputForce();
            }
        } else if (v.getId() == R.id.menu_charge_ll_charge_four) {
            selectChargeRule(3);
            if (forOtherPay) {
                hideInputForce();
            }
        } else if (v.getId() == R.id.menu_charge_ll_charge_five) {
            selectChargeRule(4);
            if (forOtherPay) {
                hideInputForce();
            }
        } else if (v.getId() == R.id.menu_charge_ll_charge_six) {
            selectChargeRule(5);
            if (forOtherPay) {
                hideInputForce();
            }
        } else if (v.getId() == R.id.menu_charge_for_other_entry_tv) {
            TrackUtil2.trackEvent("E047904");
            openForOtherPay();
        } else if (v.getId() == R.id.menu_charge_contact_iv) {
            pickContact();
        } else if (v.getId() == R.id.menu_charge_phone_clear_iv) {
            // setText(null) empties the field and runs phoneWatcher, which resets phoneNumber.
            forOtherPhoneEdit.setText(null);
            updatePhoneTip();
        } else if (v.getId() == R.id.menu_charge_history1_ll) {
            forOtherPhoneEdit.setText(historyOneView.getText().toString().trim()
                    .replace(" ", ""));
            resetPhoneInput();
        } else if (v.getId() == R.id.menu_charge_history2_ll) {
            forOtherPhoneEdit.setText(historyTwoView.getText().toString().trim()
                    .replace(" ", ""));
            resetPhoneInput();
        }
    }

    /**
     * Creates state that must exist before onCreateView: default amounts, the first channel type
     * and the tile list.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rechargeAmounts = new int[] { 10000, 30000, 50000, 100000, 300000, 500000 };
        chargeType = 1;
        chargeItemViews = new ArrayList<>();

        uiHandler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.menu_frg_charge, null);

        // Registered here and unregistered in onDestroyView, so charge events arrive only while
        // the view exists.
        EventBus.getDefault().register(this);
        // inject params
        Router.autowire(this);

        // Saved selection overrides the defaults before initView and initData read it; keys match
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            chargeAmount = savedInstanceState.getInt("tempChargeAmout");
            chargeType = savedInstanceState.getInt("chargeType");
            selectedRuleIndex = savedInstanceState.getInt("selectedIndex");
            subChannelList = (ArrayList<EcnySubChannel>) savedInstanceState
                    .getSerializable("selectedSubChannelList");
        }
        // Order matters: views first, then tiles with the restored selection, then the server
        // load.
        initView();
        refreshRechargeRules();
        initData();
        TrackUtil2.trackShowEvent("E181143", null);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the pending ConfirmFragment2 start so it cannot run after the view is gone.
        uiHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (keyboardWatcher != null) {
            keyboardWatcher.stopObserving();
        }

        // Detached so later text changes no longer update amount or phone state.
        customAmountEdit.removeTextChangedListener(customAmountWatcher);
        forOtherPhoneEdit.removeTextChangedListener(phoneWatcher);

        if(getActivity().getCurrentFocus()!=null){
            SupportHelper.hideSoftInput(getActivity().getCurrentFocus());
        }
        customAmountEdit.clearFocus();
        if (mPresenter != null) {
            mPresenter.release();
        }
    }

    /**
     * Delivered on the main thread; a for-other page removes itself, an own-account page reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChargeDone(ChargeSuccessEvent event) {
        if (forOtherPay) {
            extraTransaction().remove(this, true);
        } else {
            initData();
        }
    }

    /**
     * Result of ConfirmFragment2 started with 273: code 529 repeats startPay with the current
     * selection, any other code reloads the page.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 273) {
            if (resultCode == 529) {
                mPresenter.startPay(chargeType, unknownSetypeValue,
                        AppSettings.getFallbackCityCode(), chargeAmount + "", getValidPhone(), subChannelList);
            } else {
                initData();
            }
        }
    }

    @Override
    public void onRefresh() {
        initData();
    }

    /**
     * Saves the selection that onCreateView restores; subChannelList is stored only when present.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tempChargeAmout", chargeAmount);
        outState.putInt("chargeType", chargeType);
        outState.putInt("selectedIndex", selectedRuleIndex);
        if (subChannelList != null) {
            outState.putSerializable("selectedSubChannelList", subChannelList);
        }
    }

    /**
     * The keyboard observer is attached once the view exists and stopped in onDestroyView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        keyboardWatcher = new KeyboardObserver().observeFragment(this)
                .setListener(keyboardVisibilityListener);
    }

    private Dialog loadingDialog;

    /**
     * Shows the one reused "正在加载" dialog while a recharge order is being placed.
     */
    public void showLoadingDialog(boolean cancelable) {
        // Created on first use; the cancelable flag takes effect only then, as later calls reuse
        // the dialog.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.makeLoadingDialog(getActivity(), "正在加载", cancelable);
        }
        loadingDialog.show();
    }

    /**
     * No effect when no dialog exists or it is not showing.
     */
    public void dismissLoadingDialogs() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
