/*
 * A fragment for entering or editing a sender or receiver address with contact name, phone and
 * door detail; it can return the result to the caller or drive an order's destination change.
 * Input reaches editAddress by several routes: arguments, text watchers, the search page, a picked
 * contact, a history row, or the smart-paste text recognised by the server and then matched by a
 * POI search. onSubmitClick validates editAddress. In new mode it saves the address and pops back
 * with it. In modify mode it saves the address, then either goes to a confirm page (or returns the
 * result) or sends the destination change at once.
 */
package cn.belvivo.aide.pages.addaddress;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.IntentUtil;
import belvivo.sdk.basis.tool.utils.PhoneNOUtils;
import belvivo.sdk.map.adapter.search.CaocaoSearchManager;
import belvivo.sdk.map.adapter.search.adapter.CaocaoSearchAdapter;
import belvivo.sdk.map.adapter.search.listener.CaocaoSearchListener2;
import belvivo.sdk.map.adapter.search.model.CaocaoSearchQuery;
import belvivo.sdk.map.base.model.UXPoi;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.router.RouteBuilder;

import cn.belvivo.aide.BaseFragmentAide;
import cn.belvivo.aide.R;
import cn.belvivo.aide.config.AideConfig;
import cn.belvivo.aide.dialog.AddressChooserDialog;
import cn.belvivo.aide.entity.AddressItemEntity;
import cn.belvivo.aide.entity.DeleteAddressEntity;
import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.aide.entity.SmartRecognitionAddressEntity;
import cn.belvivo.aide.event.AddressItemEvent;
import cn.belvivo.aide.pages.modifyconfirm.ModifyConfirmFragment;
import cn.belvivo.aide.pages.orderprocessing.OrderProcessingFragment;
import cn.belvivo.aide.server.OrderServer;
import cn.belvivo.aide.utils.AddressUtil;
import cn.belvivo.aide.utils.BalanceHelper;
import cn.belvivo.luxury.product.adapter.CommonAdapter;
import cn.belvivo.aide.utils.ListUtil;
import cn.belvivo.aide.utils.PageIdUtil;
import cn.belvivo.aide.utils.SearchHelper;
import cn.belvivo.luxury.product.adapter.ViewHolder;
import belvivo.sdk.webview.handler.bean.ContactDto;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.BaseActivity;
import cn.belvivo.common.network.CCCallback;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.module.search.AddressSearchFragment;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.search.convert.AddressConverter;
import cn.belvivo.common.utils.ContactPicker;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.embedment.core.SendDataUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AddAddressFragmentNew extends BaseFragmentAide {

    /**
     * Bundle key under which an AddressItemEvent wrapping editAddress and personType goes back to
     * the caller through setFragmentResult.
     */
    public static final String KEY_ADDRESS = "address";
    /**
     * 联系人
     */
    private static final int REQUEST_CONTACT = 2;
    private static final String TAG = "AddAddressFragment";
    private static final String KEY_PERSON_TYPE = "person_type";
    private static final String KEY_ADDRESS_INFO = "addressinfo";
    private static final String KEY_MODIFY_MODE = "modifyMode";
    private static final String KEY_POP_SELF = "popSelf";
    /**
     * Selects sender (1) or receiver (anything else) behaviour: the title, the default row,
     * addressType, the history list and the search parameters.
     */
    private int personType;
    /**
     * Set only by newModifyInstance; in this mode initViews reads the current order and submit
     * goes through submitEdit instead of submitNewAddress.
     */
    private boolean modifyMode = false; //是否是修改模式
    /**
     * 被选定的地址
     */
    private AddressItemEntity inputAddress; //传入的地址
    /**
     * 编辑后的地址
     */
    private AddressItemEntity editAddress;
    /**
     * 当前订单
     */
    private OrderDetailEntity orderDetail;
    /**
     * First destination of the current order, set only in modify mode; isModified and
     * isAddressChanged compare editAddress against it.
     */
    private AddressItemEntity originAddress; //修改前的终点地址，用于判断是否修改

    /**
     * 是否通过FragmentResult返回
     */
    private boolean popSelf;
    private TextView addressText;
    private TextView submitButton;
    /**
     * 联系人按钮
     */
    private ImageView contactButton;
    /**
     * 设为默认按钮选择框
     */
    private ImageView defaultRadio;
    private LinearLayout historyLayout;
    private ListView historyListView;
    /**
     * 门牌号
     */
    private EditText detailEdit;
    /**
     * 姓名
     */
    private EditText nameEdit;
    /**
     * 电话
     */
    private EditText phoneEdit;
    /*
     *滑动scrollview
     */
    private ScrollView scrollView;
    /**
     * 是否默认
     */
    private boolean isDefault;
    private LinearLayout defaultLayout;
    /**
     * Swipe-to-delete handler for the history list; item clicks ask it whether a row is open
     * before selecting.
     */
    private AddressTouchListener touchListener;
    private CommonAdapter<AddressItemEntity> addressAdapter;
    /*
     * 历史地址列表
     */
    List<AddressItemEntity> historyAddresses;
    /*
     * 输入信息区域
     */
    private LinearLayout mainLayout;

    private TextView addressHintText;
    /*
     * 智能识别粘贴区域
     */
    private LinearLayout pasteHintLayout;
    private ConstraintLayout pasteLayout;
    private EditText pasteEdit;

    private TextView fillButton;
    private TextView clearButton;
    /**
     * Small floating Paste button shown over the paste box when the box is empty and the clipboard
     * holds text.
     */
    private PopupWindow pastePopup;
    /**
     * 是否允许提示超长
     */
    private boolean overLengthWarnEnabled = true;
    /**
     * Kept in a field so onDestroyView can remove the exact listener that initViews added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Builds a modify-mode instance. A null address becomes an empty entity so readArguments
     * always has something to build editAddress from.
     */
    public static AddAddressFragmentNew newModifyInstance(AddressItemEntity address, int type, boolean popSelf) {
        AddAddressFragmentNew fragment = new AddAddressFragmentNew();
        Bundle args = new Bundle();
        if (address == null) {
            address = new AddressItemEntity();
        }
        args.putInt(KEY_PERSON_TYPE, type);
        args.putSerializable(KEY_ADDRESS_INFO, address);
        args.putBoolean(KEY_MODIFY_MODE, true);
        args.putBoolean(KEY_POP_SELF, popSelf);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds an add-mode instance; KEY_MODIFY_MODE and KEY_POP_SELF are not put, so readArguments
     * reads both as false.
     */
    public static AddAddressFragmentNew newInstance(AddressItemEntity address, int type) {
        AddAddressFragmentNew fragment = new AddAddressFragmentNew();
        Bundle args = new Bundle();
        if (address == null) {
            address = new AddressItemEntity();
        }
        args.putInt(KEY_PERSON_TYPE, type);
        args.putSerializable(KEY_ADDRESS_INFO, address);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected String getRightMessage() {
        return "";
    }

    @Override
    protected void onRightMessageClick(TextView rightBtn) {

    }

    /*
     * 发送修改确认
     * */
    private void submitModifyConfirm() {
        // The server takes a JSON list of destinations, so the single edited address is wrapped in
        // a one-item list.
        ArrayList<AddressItemEntity> items = new ArrayList<>();
        items.add(editAddress);
        String destinationsJson = AddressUtil.toJson(items);
        String orderNo = orderDetail.orderNo;

        // The 0.0 and 0L are passed as fixed values; the callback is bound to this fragment's
        // lifecycle.
        OrderServer.modifyDestination(orderNo, orderDetail.status, 0.0, 0L, destinationsJson).bindLifecycle(this).subscribe(new CCCallback(getActivity(), true) {

            @Override
            protected void onCCSuccess(Object o) {
                onSuccess((String) o);
            }

            protected void onSuccess(String s) {
                //发送成功，标记正在改单，并返回订单页面
                AddressUtil.modifyInProgress = true;
                DialogUtil.showSingle(getActivity(), getString(R.string.aide_modify_confirm_succ_title), getString(R.string.aide_modify_confirm_succ_content), getString(R.string.aide_dialog_known), new DialogUtil.SingleClickListener() {
                    @Override
                    public void onClicked() {
                        AddressUtil.modifyInProgress = false;
                        popTo(OrderProcessingFragment.class, false);
                    }
                });

            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                // Each listed error code gets its own handling. Most show the server message in a
                // one-button dialog, 503003 and 503004 hand off to AddressUtil.showModifyError
                // with different arguments, and any other code falls through to CCCallback's
                // default handling.
                if (errCode == 501015) {
                    showMessageDialog(errMsg);
                } else if (errCode == 501016) {
                    showMessageDialog(errMsg);
                } else if (errCode == 503003) {
                    AddressUtil.showModifyError(2, getActivity(), AddAddressFragmentNew.this, orderDetail.orderNo, 6);
                } else if (errCode == 503004) {
                    AddressUtil.showModifyError(1, getActivity(), AddAddressFragmentNew.this, orderDetail.orderNo, 10);

                } else if (errCode == 503005) {
                    showMessageDialog(errMsg);
                    // Besides the dialog, the local order status is set to 5, so the shared order
                    // object used by other pages changes too.
                    orderDetail.status = 5;
                } else if (errCode == 503006) {
                    ToastUtil.showMessage(errMsg);
                } else if (errCode == 503008) {
                    showMessageDialog(errMsg);
                } else if (errCode == 503009) {
                    //余额不足
                    showTopUpDialog(errMsg);
                } else {
                    super.onFailed(errCode, errMsg);
                }
            }
        });
    }

    /**
     * One-button dialog that only closes itself; no action follows the click.
     */
    private void showMessageDialog(String message) {
        DialogUtil.showSingle(getActivity(), message, getString(R.string.aide_dialog_known), new DialogUtil.SingleClickListener() {
            @Override
            public void onClicked() {
            }
        });
    }

    /**
     * Two-button dialog: the right button opens the top-up flow through BalanceHelper, and the
     * left button only keeps the default behaviour.
     */
    private void showTopUpDialog(String message) {
        DialogUtil.show(_mActivity, message, getString(R.string.not_top_up_now), getString(R.string.go_top_up),
                new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        BalanceHelper.openTopUp();
                    }

                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();

                    }
                });
    }

    /**
     * Called after the address is saved and its location or text changed. popSelf sends it back to
     * the caller, otherwise it is queued for confirmation on ModifyConfirmFragment.
     */
    private void returnOrConfirm() {
        if (popSelf) {
            //通过SetFragmentResult返回
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_ADDRESS, new AddressItemEvent(editAddress, personType));
            setFragmentResult(Activity.RESULT_OK, bundle);
            pop();
        } else {
            //从订单处修改地址
            ArrayList<AddressItemEntity> pendingItems = new ArrayList<>();
            pendingItems.add(editAddress);
            start(ModifyConfirmFragment.newInstance(pendingItems));

        }
    }

    /**
     * Coordinates are compared with exact double inequality and text with TextUtils.equals, so
     * null and the same string count as different. Contact name and phone are not part of this
     * check.
     */
    private boolean isAddressChanged(AddressItemEntity old, AddressItemEntity p) {
        return old.lat != p.lat || old.lng != p.lng || !TextUtils.equals(old.address, p.address) || !TextUtils.equals(old.detailAddress, p.detailAddress);
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // Each findView result is cast to the type the layout is expected to hold; a different
        // view type there fails here with ClassCastException.
        historyLayout = (LinearLayout) findView(R.id.aide_addaddress_new_ll_history);
        scrollView = (ScrollView) findView(R.id.aide_addaddress_new_sv);
        addressText = (TextView) findView(R.id.aide_addaddress_new_tv_address);
        addressHintText = (TextView) findView(R.id.aide_addaddress_new_et_address_hint);
        detailEdit = (EditText) findView(R.id.aide_addaddress_new_et_detail);
        nameEdit = (EditText) findView(R.id.aide_addaddress_new_et_name);
        phoneEdit = (EditText) findView(R.id.aide_addaddress_new_et_phone);
        mainLayout = (LinearLayout) findView(R.id.aide_addaddress_new_ll_main);
        defaultRadio = (ImageView) findView(R.id.aide_addaddress_new_iv_radio);
        contactButton = (ImageView) findView(R.id.aide_addaddress_new_iv_contactor);
        submitButton = (TextView) findView(R.id.aide_addaddress_new_tv_submit);
        historyListView = (ListView) findView(R.id.aide_addaddress_new_lv);
        defaultLayout = (LinearLayout) findView(R.id.aide_addaddress_new_ll_default);
        // Once the name field gets focus, its hint goes back to grey after onSubmitClick or
        // fillViews may have turned it red.
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    nameEdit.setHintTextColor(getContext().getResources().getColor(R.color.aide_cccccc));
                }
            }
        });
        // Only the sender page shows the set-as-default row. For other types it is hidden and the
        // submit button's top margin is changed on its layout params.
        if (personType == 1) {
            DensityUtil.show(defaultLayout);
        } else {
            DensityUtil.hide(defaultLayout);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
            params.topMargin = DensityUtil.dp(21);
        }

        pasteHintLayout = (LinearLayout) findView(R.id.aide_addaddress_new_ll_paste_hint);
        pasteLayout = (ConstraintLayout) findView(R.id.aide_addaddress_new_cl_paste);
        pasteEdit = (EditText) findView(R.id.aide_addaddress_new_et_paste);
        fillButton = (TextView) findView(R.id.aide_addaddress_new_tv_fill);
        clearButton = (TextView) findView(R.id.aide_addaddress_new_tv_clear);
        /*
         *粘贴文本焦点控制
         */
        pasteEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showPasteHint();
                } else {
                    hidePastePopup();
                }
            }
        });

        /*
         * 长按上报统计
         */
        pasteEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returns false so the long click still goes on to the system's text selection and
                // paste menu.
                SendDataUtil.show("G181438", null);
                return false;
            }
        });
        /*
         * 加粗字体
         */
        addressText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    addressText.getPaint().setTypeface(Typeface.DEFAULT);
                } else {
                    addressText.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Same bold-when-filled rule for each input field, through the shared helper below.
        bindBoldTextWatcher(addressText);
        bindBoldTextWatcher(detailEdit);
        bindBoldTextWatcher(nameEdit);
        bindBoldTextWatcher(phoneEdit);
        /*
         * 控制识别与清除按钮
         */
        pasteEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The toast fires once when the text reaches 200 characters, and the flag is then
                // cleared. The next shorter-than-warning edit re-arms it. The flag stays cleared
                // while the text remains at 200 or more characters.
                if (overLengthWarnEnabled) {
                    if (s.toString().length() >= 200) {
                        ToastUtil.showMessage(getString(R.string.aide_addaddressnew_overlength_warning));
                        overLengthWarnEnabled = false;
                    }
                } else if (s.toString().length() < 200) {
                    overLengthWarnEnabled = true;
                }
                // Recognise is enabled and Clear shown only while there is text. Emptying the box
                // offers the clipboard again through the Paste popup.
                if (s.toString().length() > 0) {
                    fillButton.setEnabled(true);
                    DensityUtil.show(clearButton);
                } else {
                    fillButton.setEnabled(false);
                    DensityUtil.hide(clearButton);
                    showPastePopupIfClipboard();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        /*
         * 显示粘贴按钮
         */
        TextView textView = new TextView(getContext());
        textView.setText(getResources().getString(R.string.aide_paste));
        textView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dp(48), DensityUtil.dp(36)));
        textView.setBackgroundResource(R.mipmap.b_bg_copy);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setPadding(0, DensityUtil.dp(7), 0, 0);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pastes the first clipboard item and puts the cursor at its end. The popup is
                // dismissed even when the clipboard turned out empty.
                String text = readClipboard();
                if (!TextUtils.isEmpty(text)) {
                    pasteEdit.setText(text);
                    pasteEdit.setSelection(pasteEdit.length());
                }
                pastePopup.dismiss();
            }
        });
        pastePopup = new PopupWindow(textView, DensityUtil.dp(48), DensityUtil.dp(36));
        // Outside-touchable so a tap elsewhere can dismiss the popup.
        pastePopup.setOutsideTouchable(true);
        /*
         * 控制是否使用智能粘贴功能
         */
        if (AideConfig.config != null) {
            if (AideConfig.config.smartContactRecognize == 1) {
                DensityUtil.show(pasteHintLayout);
            }


        }

    }

    /**
     * Same typeface rule as the address watcher. The passed view is captured by the listener, so
     * each call binds to its own field.
     */
    private void bindBoldTextWatcher(TextView textView) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    textView.getPaint().setTypeface(Typeface.DEFAULT);
                } else {
                    textView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Puts the paste box back in its unfocused look, hides its cursor and closes the Paste popup;
     * hideKeyboard also calls this.
     */
    private void hidePastePopup() {
        pasteLayout.setBackgroundResource(R.drawable.aide_shape_remark_unfocused);
        pasteEdit.setCursorVisible(false);
        pastePopup.dismiss();


    }

    /**
     * Runs the focus styling directly and then scrolls and offers the clipboard. It is called from
     * the focus listener and also from posted runnables after the box becomes visible.
     */
    private void showPasteHint() {
        pasteEdit.requestFocus();
        pasteLayout.setBackgroundResource(R.drawable.aide_shape_remark_focused);
        pasteEdit.setCursorVisible(true);
        //滚动到可见
        scrollToKeepVisible();
        showPastePopupIfClipboard();
    }

    /**
     * Runs only when the paste box is empty and the clipboard has text. Dismissing first lets a
     * repeat call move the popup instead of failing on an already shown window.
     */
    private void showPastePopupIfClipboard() {
        String clipboardText = readClipboard();
        if (TextUtils.isEmpty(DensityUtil.getText(pasteEdit)) && !TextUtils.isEmpty(clipboardText)) {
            //显示粘贴按钮
            int[] loc = new int[2];
            pasteEdit.getLocationInWindow(loc);
            pastePopup.dismiss();
            int x = DensityUtil.dp(27);
            // Placed dp(27) from the window's left edge and dp(26) above the paste field's top,
            // both in window coordinates from getLocationInWindow.
            pastePopup.showAtLocation(pasteLayout, Gravity.LEFT | Gravity.TOP, x, loc[1] - DensityUtil.dp(26));

        }
    }

    /**
     * Scrolls only when the visible frame is shorter than two thirds of the device height, which
     * is taken to mean the soft keyboard is up.
     */
    private void scrollToKeepVisible() {
        Rect r = new Rect();
        if (getView() != null) {
            getView().getWindowVisibleDisplayFrame(r);
            int bottomOfScreen = r.height();
            // Example: device height 1920 gives a threshold of 1280, so a visible frame of 1100
            // counts as keyboard shown, while 1500 leaves the scroll alone.
            if (r.height() < DeviceUtil.getHeight() * 2 / 3) {
                //键盘弹出
                //保证焦点输入框可见
                int[] loc = new int[2];
                pasteLayout.getLocationInWindow(loc);
                int bottomOfLinear = loc[1] + DensityUtil.dp(116); //此数值是输入框底部距离scrollview顶点的数值
                //如果可见区域无法包含输入框，则移动输入框
                int amount = bottomOfLinear - bottomOfScreen;  //滚动的距离

                if (amount > 0) {
                    scrollView.scrollBy(0, amount);


                    // The popup is placed from the field's window position, so it is placed again
                    // after the scroll moves the field.
                    showPastePopupIfClipboard();
                }
            }
        }
    }

    @NonNull
    private String readClipboard() {
        String clipboardText = "";
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null && item.getText() != null) {
                    clipboardText = item.getText().toString();
                }
            }
        }
        return clipboardText;
    }


    /**
     * 刷新地址、电话、姓名和门牌号
     */
    private void refreshViews() {
        fillViews(false);

    }

    /**
     * Setting the texts fires the watchers added in initViews, which write the same values back
     * into editAddress. The phone watcher also reformats the number with spaces.
     */
    private void fillViews(boolean disPlay) {
        // A filled field gets a grey hint before its text is set, which undoes a red hint left by
        // an earlier failed submit.
        if (!TextUtils.isEmpty(editAddress.contactPhone)) {
            phoneEdit.setHintTextColor(getContext().getResources().getColor(R.color.aide_cccccc));
        }

        if (!TextUtils.isEmpty(editAddress.contactName)) {
            nameEdit.setHintTextColor(getContext().getResources().getColor(R.color.aide_cccccc));
        }

        if (!TextUtils.isEmpty(editAddress.address)) {
            addressText.setHintTextColor(getContext().getResources().getColor(R.color.aide_cccccc));
        }

        phoneEdit.setText(editAddress.contactPhone);
        detailEdit.setText(editAddress.detailAddress);
        nameEdit.setText(editAddress.contactName);
        addressText.setText(editAddress.address);
        if (editAddress.isDefault == 1) {
            defaultRadio.setImageResource(R.mipmap.common_ic_selected);
        } else {
            defaultRadio.setImageResource(R.mipmap.common_ic_unselect);
        }
        // The address hint is hidden first. It comes back only in display mode when the address
        // text is set but both coordinates are still 0, i.e. no place has been chosen.
        DensityUtil.hide(addressHintText);
        // Display mode is used after smart recognition and a one-result search: each empty
        // required field gets a red hint so the user sees what is still missing.
        if (disPlay) {
            if (editAddress.lat == 0 && editAddress.lng == 0) {
                DensityUtil.show(addressHintText);
            }
            if (TextUtils.isEmpty(editAddress.contactPhone)) {
                phoneEdit.setHintTextColor(getContext().getResources().getColor(R.color.aide_ff4c51));
            }
            if (TextUtils.isEmpty(editAddress.contactName)) {
                nameEdit.setHintTextColor(getContext().getResources().getColor(R.color.aide_ff4c51));
            }
            // With no address text at all, the red hint on the address field is enough, so the
            // extra hint line stays hidden.
            if (TextUtils.isEmpty(editAddress.address)) {
                addressText.setHintTextColor(getContext().getResources().getColor(R.color.aide_ff4c51));
                DensityUtil.hide(addressHintText);
            }
        }

    }

    /**
     * 联系人获取
     */
    private void requestContactPermission() {
        // Casts the host activity to BaseActivity; this page depends on being hosted by one.
        BaseActivity activity = (BaseActivity) getActivity();

        // The first runnable runs when READ_CONTACTS is granted and opens the system contact
        // picker; the second shows ContactPicker's permission dialog.
        activity.requestPermission(REQUEST_CONTACT, Manifest.permission.READ_CONTACTS, new Runnable() {
            @Override
            public void run() {
                startActivityForResult(IntentUtil.picContact(), REQUEST_CONTACT);
            }
        }, new Runnable() {
            @Override
            public void run() {
                ContactPicker.showPermissionDialog(_mActivity);
            }
        });
    }

    @Override
    protected String getCenterMessage() {
        String title_s;
        // Modify mode uses its own title whatever the person type; otherwise sender for personType
        // 1 and receiver for anything else.
        if (modifyMode) {
            title_s = getString(R.string.aide_modify_address_title);
        } else {
            if (personType == 1) {
                title_s = getString(R.string.sender_info);
            } else {
                title_s = getString(R.string.receiver_info);
            }
        }

        return title_s;
    }

    @Override
    protected void initViews() {
        // Requires OrderProcessingFragment.currentOrderDetail to be set with at least one
        // destination before a modify-mode page is shown.
        if (modifyMode) {
            orderDetail = OrderProcessingFragment.currentOrderDetail;
            originAddress = AddressUtil.convertDestination(orderDetail.destinations.get(0));
        }

        // Fires on every layout pass, including when the keyboard resizes the window, so a focused
        // paste box is kept in view as the keyboard opens.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public int counter;

            @Override
            public void onGlobalLayout() {
                if (pasteEdit.hasFocus()) {
                    scrollToKeepVisible();

                }
            }
        };
        getView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        /*
         * 输入监听输入框输入的实时内容
         */
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Name and detail edits go straight into editAddress on each change; no separate
                // save step reads the views.
                editAddress.contactName = s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        detailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editAddress.detailAddress = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // On focus, text colour and hint go back to normal after a failed phone check turned them
        // red.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus) {
                    phoneEdit.setTextColor(getContext().getResources().getColor(R.color.aide_333333));
                    phoneEdit.setHintTextColor(getContext().getResources().getColor(R.color.aide_cccccc));
                }

            }
        });
        phoneEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneEdit.setTextColor(getContext().getResources().getColor(R.color.aide_333333));
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilds the number as groups of 3, 4 and 4 split by spaces. Spaces are kept
                // only at indexes 3 and 8, and one is inserted when the 4th or 9th character would
                // be a digit.
                phoneEdit.setTextColor(getContext().getResources().getColor(R.color.aide_333333));
                StringBuilder newText = new StringBuilder();
                final EditText et = phoneEdit;
                // Trace for typed 13812345678: after 138 the digit at index 3 makes newText 4
                // long, so a space is inserted giving "138 1"; at length 9 another goes in, ending
                // as "138 1234 5678".
                for (int i = 0; i < s.length(); i++) {
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        newText.append(s.charAt(i));
                        if ((newText.length() == 4 || newText.length() == 9)
                                && newText.charAt(newText.length() - 1) != ' ') {
                            newText.insert(newText.length() - 1, ' ');
                        }
                    }
                }
                // setText fires this watcher again with the formatted text. On that pass the
                // spaces sit at indexes 3 and 8, the result equals the input, and the recursion
                // stops here.
                if (!newText.toString().equals(s.toString())) {
                    et.setText(newText.toString());
                    int index = newText.length();
                    // The cursor is capped at 13, the length of 11 digits plus two spaces.
                    if (newText.length() > 13) {
                        index = 13;
                    }
                    et.setSelection(index);
                }

                String sTemp = newText.toString();//中间用空格隔开的串
                String s_x = sTemp.replace(" ", "");//去掉空格
                // Only the digits, without spaces, are stored, e.g. "138 1234 5678" stores
                // 13812345678.
                editAddress.contactPhone = s_x;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs after the watchers are attached, so filling the fields from editAddress already
        // applies the bold and phone formatting.
        refreshViews();
        //初始化地址列表
        addressText.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAddressList();
            }
        }, 100);
    }

    @Override
    protected View[] getClickableViews() {
        // Each view listed here has its own branch in onClick.
        return new View[]{addressText, contactButton, submitButton, defaultRadio, pasteHintLayout, fillButton, clearButton, mainLayout, pasteEdit, nameEdit, phoneEdit};
    }

    /**
     * Only valid in modify mode, where originAddress is set. Any change to location, address text,
     * detail, phone or name counts.
     */
    private boolean isModified() {
        AddressItemEntity old = originAddress;

        return isAddressChanged(old, editAddress) ||
                !TextUtils.equals(old.detailAddress, editAddress.detailAddress) ||
                !TextUtils.equals(old.contactPhone, editAddress.contactPhone) ||
                !TextUtils.equals(old.contactName, editAddress.contactName);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address_new;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the page view event with page parameters built from personType.
        SendDataUtil.show("G181153", "", PageIdUtil.getPageParams(personType));
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // A missing person type reads as 0, which the code treats as the receiver side, since only
        // 1 selects sender.
        personType = bundle.getInt(KEY_PERSON_TYPE, 0);
        popSelf = bundle.getBoolean(KEY_POP_SELF);
        inputAddress = (AddressItemEntity) bundle.get(KEY_ADDRESS_INFO);
        modifyMode = bundle.getBoolean(KEY_MODIFY_MODE);
        if (inputAddress == null) {
            inputAddress = new AddressItemEntity();
        }
        // editAddress is built from inputAddress through AddressUtil.copyEntity, and its type is
        // set from the person type: 2 for sender, 1 otherwise. loadAddressList uses the same
        // mapping.
        editAddress = (AddressItemEntity) AddressUtil.copyEntity(inputAddress);
        editAddress.addressType = personType == 1 ? 2 : 1;
        if (personType == 1) {
            SendDataUtil.show("G181425", "");
        } else {
            SendDataUtil.show("G181426", "");
        }
    }


    /**
     * 修改按钮响应
     */
    private void submitEdit() {
        // Nothing is sent when the address and contact still match the order's original
        // destination; the user only gets a toast.
        if (!isModified()) {
            ToastUtil.showMessage(getString(R.string.aide_destination_not_modified));
            return;
        }
        editAddress.contactPhone.replace(" ", "");
        OrderServer.updateAddress(editAddress).execute(new CCCallback(getActivity(), true) {

            @Override
            protected void onCCSuccess(Object o) {
                onSuccess((String) o);
            }

            protected void onSuccess(String s) {  //成功
                // A change of location, address or detail must be confirmed (or handed back to the
                // caller); a change of contact name or phone alone goes straight to
                // submitModifyConfirm.
                if (isAddressChanged(originAddress, editAddress)) {
                    //地址更改时返回或进入确认页，否则直接提交改单
                    returnOrConfirm();
                } else {
                    submitModifyConfirm();
                }
            }
        });
    }

    /**
     * 新增按钮响应
     */
    private void submitNewAddress() {
        // Touches are blocked while the save is running so the button can't send it twice;
        // onFinish below unblocks them.
        DensityUtil.lockTouch(getView());
        hideKeyboard();
        // Spaces are removed from the phone before sending, so the server gets digits only even if
        // a formatted number reached the entity.
        editAddress.contactPhone = editAddress.contactPhone.replace(" ", "");
        OrderServer.updateAddress(editAddress).execute(new CCCallback(getActivity(), true) {

            @Override
            protected void onCCSuccess(Object o) {
                onSuccess((String) o);
            }

            protected void onSuccess(String s) {  //成功
                Bundle bundle = new Bundle();
                bundle.putSerializable(KEY_ADDRESS, new AddressItemEvent(editAddress, personType));
                // The new address goes back to the caller under KEY_ADDRESS, wrapped with the
                // person type, then this page pops.
                setFragmentResult(Activity.RESULT_OK, bundle);
                pop();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                DensityUtil.unlockTouch(getView());
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        hideKeyboard();
        SendDataUtil.click("G181235", "", PageIdUtil.getPageParams());
        // Returns true so the back press ends here after popping this page.
        pop();
        return true;
    }

    /**
     * Treats null and empty as equal; otherwise both strings must be non-empty and equal, so empty
     * against "a" is false.
     */
    private boolean isSameText(String origin, String now) {
        boolean isSame = false;
        if (TextUtils.isEmpty(origin)) {
            if (TextUtils.isEmpty(now)) {
                isSame = true;
            }
        } else {
            if (!TextUtils.isEmpty(now)) {
                isSame = origin.equals(now);
            }
        }
        return isSame;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are read; a cancelled contact pick leaves the fields as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CONTACT:
                    //联系人选择回调
                    ContactPicker.readContact(_mActivity, data, new ContactPicker.ContactCallback() {
                        @Override
                        public void onContactPicked(ContactDto contact) {
                            // The picked name and phone replace the current ones; refreshViews
                            // then runs the phone watcher, which formats the number and stores it
                            // without spaces.
                            if (contact != null) {
                                editAddress.contactName = contact.getName();
                                editAddress.contactPhone = contact.getPhone();
                                refreshViews();
                            }
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // When the host is a MapFragmentHolder with page flag 1, the modify flag is cleared
        // whatever the result.
        if (getActivity() != null && getActivity() instanceof MapFragmentHolder
                && ((MapFragmentHolder) getActivity()).getPageFlag() == 1) {
            AddressUtil.clearModifyFlag();

        }
        //地址选择的回传
        if (resultCode == Activity.RESULT_OK) {
            // The search page returns its pick under "result_fragment_address", keyed by address type.
            // fillEntity merges it into the current editAddress rather than replacing it.
            AddressInfo dto = (AddressInfo) ((HashMap) data.getSerializable("result_fragment_address")).values().iterator().next();
            AddressUtil.fillEntity(dto, editAddress);
            // refreshViews hides the address hint and redraws every field from the merged entity.
            refreshViews();

        }
    }


    @Override
    public void onClick(View view) {
        if (view == contactButton) {
            requestContactPermission();  //点击获取手机联系人
        } else if (view == submitButton) {
            onSubmitClick();
        } else if (view == addressText) {
            addressText.setHintTextColor(getContext().getResources().getColor(R.color.aide_cccccc));
            openSearch("");
        } else if (view == defaultRadio) {
            toggleDefault();  // 切换默认地址
        } else if (view == pasteHintLayout || view == pasteEdit) {
            // The paste area is revealed in place of its hint row, and focus and keyboard are
            // posted so they run after the area is shown.
            DensityUtil.show(pasteLayout);
            DensityUtil.hide(pasteHintLayout);
            pasteEdit.post(new Runnable() {
                @Override
                public void run() {
                    showPasteHint();
                    showKeyboard(pasteEdit);
                }
            });

        } else if (view == clearButton) {
            belvivo.sdk.track.TrackUtil.click("G181439");
            // Emptying the text fires the paste watcher, which disables Recognise, hides Clear and
            // offers the clipboard; the posted call then restores focus and styling.
            pasteEdit.setText("");
            pasteEdit.post(new Runnable() {
                @Override
                public void run() {
                    showPasteHint();
                }
            });
        } else if (view == fillButton) {
            belvivo.sdk.track.TrackUtil.click("G181440");
            recognizeSmartText();
        } else if (view == mainLayout) {
            // A tap on the form background closes the keyboard and, through the override below,
            // the Paste popup.
            hideKeyboard();
        } else if (view == nameEdit) {
            //获取姓名焦点控制
            nameEdit.post(new Runnable() {
                @Override
                public void run() {
                    nameEdit.setHintTextColor(getContext().getResources().getColor(R.color.aide_cccccc));
                    nameEdit.forceLayout();
                }
            });
        } else if (view == phoneEdit) {
            //电话焦点
            phoneEdit.post(new Runnable() {
                @Override
                public void run() {
                    phoneEdit.setHintTextColor(getContext().getResources().getColor(R.color.aide_cccccc));
                    phoneEdit.forceLayout();
                }
            });
        }
    }

    /*
     * 智能粘贴的解析
     */
    private void recognizeSmartText() {
        // Sends the whole paste box text to the server. The callback shows no loading indicator
        // and is bound to this fragment's lifecycle.
        OrderServer.recognizeAddress(pasteEdit.getText().toString()).bindLifecycle(this).subscribe(new CCCallback(getActivity(), false) {
            @Override
            protected void onCCSuccess(Object o) {
                onRecognized((SmartRecognitionAddressEntity) o);
            }

            protected void onRecognized(SmartRecognitionAddressEntity entity) {
                if (entity == null) {
                    ToastUtil.error(getString(R.string.aide_recognition_failed));
                } else {
                    // Recognition replaces editAddress with a new entity, so coordinates,
                    // isDefault and any other field not copied here are reset. The address stays
                    // unlocated until a search result fills it.
                    editAddress = new AddressItemEntity();
                    editAddress.address = entity.address;
                    editAddress.addressType = personType == 1 ? 2 : 1;
                    editAddress.detailAddress = entity.detailAddress;
                    editAddress.contactName = entity.contactName;
                    editAddress.contactPhone = entity.contactPhone;
                    // The hint text is set before fillViews(true), which shows it because both
                    // coordinates are 0 at this point.
                    DensityUtil.showHint(addressHintText, getResources().getString(R.string.aide_pls_chose_address));
                    fillViews(true);
                    // A POI search runs only when the server found address text; otherwise the
                    // user must pick the address by hand.
                    if (!TextUtils.isEmpty(entity.address)) {
                        searchAddress(entity);
                    }
                }
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                ToastUtil.error(errMsg);
            }
        });
    }

    private void searchAddress(SmartRecognitionAddressEntity entity) {
        CaocaoSearchAdapter cSearch = CCSearch.getInstance();
        CaocaoSearchManager searchManager = cSearch.createSearchManager();
        final CaocaoSearchQuery searchQuery = cSearch.createSearchQuery();
        searchQuery.setSearchKey(entity.address);
        searchQuery.setSearchStrategy("");
        searchQuery.setSearchCity(AppConfig.getCityName());//城市
        // Asks for the first page with at most 3 results in the app's current city. The city limit
        // applies only while AppSettings is not yet initialised.
        searchQuery.setpageNum(0);
        searchQuery.setPageSize(3);
        searchQuery.setIsCityLimit(!AppSettings.isInitialized());
        searchQuery.setIsRequireChild(true);

        searchManager.searchPOI(getContext(), searchQuery, null, new CaocaoSearchListener2() {
            @Override
            public void onPoiSearched(List<UXPoi> list, int rcode) {
                // Result code 1000 with a non-empty list counts as success; any other code or an
                // empty list shows the search-failed hint.
                if (rcode == 1000 && !ListUtil.isEmpty(list)) {
                    ArrayList<AddressInfo> instances = new ArrayList<>(list.size());
                    for (int i = 0; i < list.size(); i++) {
                        instances.add(AddressConverter.fromUXPoi(list.get(i)));
                    }

                    // One match is merged into editAddress and redrawn in display mode; two or
                    // three matches go to the chooser dialog.
                    if (instances.size() == 1) {
                        //仅一个地址匹配结果：直接使用
                        AddressUtil.fillEntity(instances.get(0), editAddress);
                        fillViews(true);
                    } else {
                        //多个地址匹配结果：弹出选择窗
                        showAddressChooser(instances);
                    }
                } else {
                    DensityUtil.showHint(addressHintText, getResources().getString(R.string.aide_search_address_failed));
                }
            }
        });
    }

    private void showAddressChooser(ArrayList<AddressInfo> instances) {
        // The dialog gets the recognised address text and the matches. Asking to search opens the
        // search page with a keyword, and picking a match merges it into editAddress and redraws.
        AddressChooserDialog dialog = new AddressChooserDialog(getActivity(), editAddress.address, instances, new AddressChooserDialog.OnAddressChosenListener() {
            @Override
            public void onSearchRequested(String keyword) {
                openSearch(keyword);
            }

            @Override
            public void onAddressChosen(AddressInfo address) {
                AddressUtil.fillEntity(address, editAddress);
                refreshViews();
            }
        });
        dialog.show();
    }

    private void toggleDefault() {
        // Any value other than 1 is turned into 1 and 1 is turned into 0, so the toggle works even
        // from an unset value.
        isDefault = editAddress.isDefault != 1;
        editAddress.isDefault = isDefault ? 1 : 0;
        if (isDefault) {
            SendDataUtil.click("G181339", "");
            defaultRadio.setImageResource(R.mipmap.common_ic_selected);
        } else {
            defaultRadio.setImageResource(R.mipmap.common_ic_unselect);
        }
    }

    /**
     * Checks run in a fixed order: address text and coordinates, then name, phone present, then
     * phone format. Only the first failure is toasted, though all empty fields get red hints
     * above.
     */
    private void onSubmitClick() {
        if (personType == 1) {
            SendDataUtil.click("G181340", "");
        } else {
            SendDataUtil.click("G181356", "");
        }
        if (TextUtils.isEmpty(editAddress.address)) {
            addressText.setHintTextColor(getContext().getResources().getColor(R.color.aide_ff4c51));
        }
        if (TextUtils.isEmpty(editAddress.contactName)) {
            nameEdit.setHintTextColor(getContext().getResources().getColor(R.color.aide_ff4c51));
        }
        if (TextUtils.isEmpty(editAddress.contactPhone)) {
            phoneEdit.setHintTextColor(getContext().getResources().getColor(R.color.aide_ff4c51));
        }
        // Rejects when either coordinate is 0, so an address with text but no chosen place cannot
        // be submitted.
        if (TextUtils.isEmpty(editAddress.address) || (editAddress.lat == 0 || editAddress.lng == 0)) {
            ToastUtil.showMessage(getString(R.string.aide_pls_choose_address));
        } else {
            if (TextUtils.isEmpty(editAddress.contactName)) {
                ToastUtil.showMessage(getString(R.string.aide_addaddress_hint_name));
            } else if (TextUtils.isEmpty(editAddress.contactPhone)) {
                ToastUtil.showMessage(getString(R.string.aide_addaddress_hint_phone));
            } else {
                //手机号是否符合规则
                if (!isPhoneValid()) {
                    ToastUtil.showMessage(getString(R.string.aide_phone_is_error));
                    phoneEdit.setTextColor(getContext().getResources().getColor(R.color.aide_ff4c51));
                } else {
                    // Modify mode closes the keyboard and goes through the unchanged check and
                    // order flow; add mode saves and returns straight away.
                    if (modifyMode) {
                        //隐藏键盘
                        hideKeyboard();
                        submitEdit();
                    } else {
                        submitNewAddress();
                    }
                }
            }
        }
    }

    private boolean isPhoneValid() {
        // Checks the stored phone, which the watcher keeps free of spaces, with
        // PhoneNOUtils.isMobileNO.
        return PhoneNOUtils.isMobileNO(editAddress.contactPhone);
    }

    private boolean isEntityComplete() {
        return AddressItemEntity.checkfull(editAddress);
    }

    private void openSearch(String data) {
        // The search page comes from the router at "/common/search" and is cast to
        // AddressSearchFragment.
        AddressSearchFragment searchFragment = (AddressSearchFragment) RouteBuilder.build("/common/search").navigation();

        String cityCode = "";
        String cityName = "";
        double lat = 0;
        double lng = 0;

        // Without a current location, empty city strings and 0,0 coordinates are passed to the
        // search.
        LocationInfo currentLocation = AppConfig.getCurrentLocation();
        if (currentLocation != null) {
            cityCode = currentLocation.getCityCode();
            cityName = currentLocation.getCityName();
            lat = currentLocation.getLat();
            lng = currentLocation.getLng();
        }

        // Sender (1) and receiver (2) differ only in the seventh argument, 0 or 1. Any other
        // person type starts the search without setting parameters.
        switch (personType) {
            case 1:
                searchFragment.setSearchParams(true, isDestination(), true, cityName, cityCode, (float) lat, (float) lng, 0, 5, 1);
                break;
            case 2:
                searchFragment.setSearchParams(true, isDestination(), true, cityName, cityCode, (float) lat, (float) lng, 1, 5, 1);

                break;
        }
        SearchHelper.reset();
        // Opened for result with personType as the request code; the picked address comes back in
        // onFragmentResult.
        extraTransaction().setCustomAnimations(R.anim.anim_activity_bottom_to_top, R.anim.anim_normal_to_topest,
                R.anim.anim_topest_to_normal, R.anim.anim_activity_top_to_bottom).startForResult(searchFragment, personType);
    }


    private boolean isDestination() {
        // Anything other than the sender side, including type 0, counts as a destination.
        return personType != 1;
    }

    /**
     * 获取地址列表
     */
    private void loadAddressList() {
        // Loads saved addresses of the type matching this page: 2 for sender, 1 otherwise, the
        // same as editAddress.addressType.
        OrderServer.loadAddresses(personType == 1 ? 2 : 1).bindLifecycle(this).subscribe(new CCCallback<AddressItemEntity[]>(getActivity(), true) {

            @Override
            protected void onCCSuccess(AddressItemEntity[] entitys) {
                onAddressesLoaded(entitys);
            }

            protected void onAddressesLoaded(AddressItemEntity[] entitys) {
                // isAdded guards against building views after the page was removed while the
                // request ran. An empty result leaves the history section hidden.
                if (!ListUtil.isEmpty(entitys) && isAdded()) {
                    DensityUtil.show(historyLayout);
                    historyAddresses = new ArrayList<AddressItemEntity>(Arrays.asList(entitys));
                    addressAdapter = new CommonAdapter<AddressItemEntity>(getContext(), historyAddresses, R.layout.aide_item_addaddress_new) {

                        @Override
                        public void convert(ViewHolder ViewHolder, AddressItemEntity entity, int position) {
                            // The row shows address and detail joined with no separator, and name
                            // and phone split by a single space.
                            ViewHolder.setText(R.id.aide_item_addaddress_new_tv_address, entity.address + entity.detailAddress);
                            ViewHolder.setText(R.id.aide_item_addaddress_new_tv_name, entity.contactName + " " + entity.contactPhone);
                            View v = ViewHolder.getView(R.id.aide_item_addaddress_new_tv_default);
                            if (entity.isDefault == 1) {
                                DensityUtil.show(v);
                            } else {
                                DensityUtil.hide(v);
                            }
                        }
                    };

                    touchListener = new AddressTouchListener(historyListView, new AddressTouchListener.ItemTouchCallback() {

                        @Override
                        public void onDeleteClicked(View view, int position, int count) {
                            hideKeyboard();
                            AddressItemEntity entity = historyAddresses.get(position);
                            deleteAddress(entity);

                        }

                        @Override
                        public void onSwipeStateChanged(boolean opened) {
                        }
                    });
                    historyListView.setOnTouchListener(touchListener);
                    historyListView.setAdapter(addressAdapter);
                    historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            HashMap<String, String> params = new HashMap<String, String>();
                            params.put("order", position + "");
                            if (personType == 1) {
                                SendDataUtil.show("G181341", "", params);
                            } else {
                                SendDataUtil.show("G181357", "");
                            }
                            // A tap while a row is swiped open only closes the swipe; a second tap
                            // selects.
                            if (touchListener.isSwiped()) {
                                touchListener.closeSwipe();
                            } else {
                                // editAddress now points to the history entry itself, so later
                                // edits on the form change that list item too.
                                editAddress = historyAddresses.get(position);
                                //顶点处显示
                                scrollView.smoothScrollTo(0, 0);
                                refreshViews();
                            }

                        }
                    });

                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Scrolls back to the top whether the load succeeded or not.
                scrollView.scrollTo(0, 0);
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
            }
        });
    }


    @Override
    public void hideKeyboard() {
        // Besides closing the keyboard, the paste box loses its focused look and the Paste popup
        // is dismissed.
        super.hideKeyboard();
        hidePastePopup();
    }

    private void deleteAddress(final AddressItemEntity entity) {
        OrderServer.deleteAddress(entity.id).bindLifecycle(this).subscribe(new CCCallback(getActivity(), true) {

            @Override
            protected void onCCSuccess(Object o) {
                onDeleted((DeleteAddressEntity) o);
            }

            protected void onDeleted(DeleteAddressEntity result) {
                // The row is removed locally only when the server reports success; removal matches
                // the entity object, not its position.
                if (result.isSuccess()) {
                    historyAddresses.remove(entity);
                    addressAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // The open swipe is closed after the request ends, whatever its outcome.
                touchListener.closeSwipe();
            }
        });
    }

    /**
     * 当界面销毁时，移除监听
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the layout listener so it does not call scrollToKeepVisible after the views are
        // gone.
        getView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }
}
