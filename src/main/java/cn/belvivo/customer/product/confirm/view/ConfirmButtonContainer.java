/*
 * Builds the row of action buttons on an order-confirm screen and sends their clicks to a
 * ConfirmActionListener. buildButtons turns CallParams into up to three ButtonInfo entries, and
 * refreshButtons then appends the optional driver and zy entries, inflates one view per entry and
 * lays out at most three of them. Clicks either call the listener directly or open a dialog whose
 * result goes to the listener. The dialog fields and zySelected live across refreshes, so a dialog
 * still showing blocks a second one from opening.
 */
package cn.belvivo.customer.product.confirm.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.BottomViewUtil;
import belvivo.cccx.ui.ui.views.time.TimeUtils;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.TimeWheelDialog;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.confirm.ButtonInfo;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.customer.model.confirm.ZyExpose;
import cn.belvivo.customer.product.confirm.health.CarpoolSelectDialog;
import cn.belvivo.customer.product.confirm.health.MoreServiceDialog;
import cn.belvivo.customer.product.confirm.view.listener.ConfirmActionListener;
import cn.belvivo.vip.R;
import cn.belvivo.vip.dialog.CountSelectDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmButtonContainer extends LinearLayout {

    /**
     * Last view inflated for a type 9 entry; each refresh that has such an entry replaces it.
     */
    private View newButtonView;
    /**
     * Minutes offered by the time wheel, in order: wheel index i maps to DELAY_OPTIONS_MINUTES[i],
     * so index 3 means 30.
     */
    private static final int[] DELAY_OPTIONS_MINUTES = {0, 10, 20, 30, 40, 50, 60};
    private ConfirmActionListener buttonListener;
    /**
     * Dialogs are kept so a later click can see one still showing and skip opening a second.
     */
    private CarpoolSelectDialog countDialog;
    private CountSelectDialog vipDialog;
    private TimeWheelDialog timeDialog;
    /**
     * Selection state of the type 4 item; null until refreshButtons builds one, and the more icon
     * does nothing while it is null.
     */
    private Boolean zySelected;
    private MoreServiceDialog zyDialog;
    private ConfirmButtonView.ZyClickListener zyClickListener;

    /**
     * Keeps at most one entry per type: a null toAdd is ignored, and if an entry with the same
     * type is already in the list, the first one stays and toAdd is dropped.
     */
    private void addIfAbsentType(ArrayList<ButtonInfo> currentButtonInfos, ButtonInfo toAdd) {
        if (toAdd == null) {
            return;
        }

        boolean hasAdded = false;

        for (ButtonInfo added : currentButtonInfos) {
            if (added.getType() == toAdd.getType()) {
                hasAdded = true;
                break;
            }
        }

        if (!hasAdded) {
            currentButtonInfos.add(toAdd);
        }
    }

    /**
     * Inflates one standard button for info, sets its label and icons by type, wires a click
     * handler that switches on the type, and appends the view to buttonViews.
     */
    private void createButtonView(Activity context, final ButtonInfo info, ArrayList<View> buttonViews) {

        // Inflated with no parent, so the row container supplies layout params when the view is
        // added.
        View buttonView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_confirm_button_item, null);
        TextView tvName = (TextView) buttonView.findViewById(R.id.tv_button_name);
        final ImageView iconSelected = (ImageView) buttonView.findViewById(R.id.iv_selected);
        ImageView iconArrow = (ImageView) buttonView.findViewById(R.id.iv_arrow);
        tvName.setText(info.getName());

        // Type 4 is a toggle with a check icon and no arrow; every other type shows an arrow
        // instead.
        if (info.getType() == 4) {
            iconSelected.setVisibility(VISIBLE);
            iconArrow.setVisibility(GONE);
            iconSelected.setSelected(info.isSelected());
            String name = info.getName();
            // Names over seven characters keep six plus an ellipsis, so a nine-character name
            // shows six characters and "..."; a name of exactly seven stays whole.
            if (!TextUtils.isEmpty(name) && name.length() > 7) {
                tvName.setText(name.substring(0, 6) + "...");
            }
        } else {
            iconSelected.setVisibility(GONE);
            iconArrow.setVisibility(VISIBLE);
            if (info.getType() == 3) {
                String name = info.getName();
                // Type 3 names over five characters keep four plus an ellipsis.
                if (!TextUtils.isEmpty(name) && name.length() > 5) {
                    tvName.setText(name.substring(0, 4) + "...");
                }
            }
        }

        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types not listed here have no click action.
                switch (info.getType()) {
                    case 1:
                        if (buttonListener != null) {
                            buttonListener.onBackPressed();
                        }
                        break;
                    case 2:
                        // A finishing or null activity cannot host a dialog, so the click is
                        // ignored.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        if (countDialog != null && countDialog.isShowing()) {
                            return;
                        }
                        countDialog = new CarpoolSelectDialog(context);
                        countDialog.setListener(new CarpoolSelectDialog.CarpoolCountListener() {
                            @Override
                            public void onCountSelected(int count) {
                                // Only positive counts reach the listener; zero or less is
                                // dropped.
                                if (buttonListener != null && count > 0) {
                                    buttonListener.onTabChanged(count);
                                }
                            }
                        });
                        countDialog.show();
                        break;
                    case 3:
                        if (buttonListener != null) {
                            buttonListener.onStartCall();
                        }
                        break;
                    case 4:
                        if (buttonListener != null) {
                            // The check icon is passed on so the listener can update its selected
                            // state itself.
                            buttonListener.onButtonClick(info, iconSelected);
                        }
                        break;
                    case 5:
                        showPayFeeList(context);
                        break;
                    case 6:
                        if (buttonListener != null) {
                            buttonListener.onClose();
                        }
                        break;
                    case 7:
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // Checked here because showTimeDialog reuses the same dialog and would
                        // call show again.
                        if (timeDialog != null && timeDialog.isShowing()) {
                            return;
                        }
                        showTimeDialog(context);
                        break;
                    case 8:
                        showVipDialog(context);
                        break;
                }

            }
        });

        buttonViews.add(buttonView);
    }

    /**
     * Adds the time, service and tel entries in that order. For order types 5 and 6 this gives
     * types 7 or 1, then 8, then 3; otherwise the tel entry is null and only two come back.
     */
    public List<ButtonInfo> buildButtons(CallParams callParams, String driverName,
                                         String driverTel, String orderCode) {
        ArrayList<ButtonInfo> buttonInfos = new ArrayList<>();
        //时间
        ButtonInfo buttonInfo = buildTimeButton(callParams);
        addIfAbsentType(buttonInfos, buttonInfo);
        //司机
        buttonInfo = buildServiceButton(callParams, driverName, driverTel, orderCode);
        addIfAbsentType(buttonInfos, buttonInfo);
        //电话
        buttonInfo = buildTelButton(callParams, driverName, driverTel);
        addIfAbsentType(buttonInfos, buttonInfo);

        return buttonInfos;
    }

    /**
     * Order type 3 gives a type 7 entry labelled from the delay minutes, where 0 has its own text
     * and 20 puts 20 into the label. Any other order type gives type 1, labelled with the
     * formatted use time when it is nonzero.
     */
    private ButtonInfo buildTimeButton(CallParams callParams) {
        int orderType = callParams.getOrderType();
        ButtonInfo timeBtn = new ButtonInfo();

        if (orderType == 3) {
            timeBtn.setType(7);
            if (callParams.getDelayTime() == 0) {
                timeBtn.setName("落地后立即用车");
            } else {
                timeBtn.setName("落地后" + callParams.getDelayTime() + "分钟");
            }
        } else {
            timeBtn.setType(1);
            // Without a use time, order type 1 and the other types get different hint text.
            String hints = orderType == 1 ? "现在" : "选择用车时间";
            timeBtn.setName(callParams.getUseCarTime() != 0 ? TimeUtils.getTimeDialogResultTimeFormat(new Date(callParams.getUseCarTime())) : hints);
        }

        return timeBtn;
    }

    private ButtonInfo buildServiceButton(CallParams callParams, String name, String phone, String orderCode) {
        int orderType = callParams.getOrderType();
        ButtonInfo serviceBtn = new ButtonInfo();

        // Order types 5 and 6 show the order code with a rent length of 8 or 4 hours; others show
        // the contact name and phone as a type 3 entry.
        if (orderType == 5 || orderType == 6) {
            serviceBtn.setType(8);
            serviceBtn.setName(orderCode);
            serviceBtn.setRentInfo(rentHours(orderType) + "小时");
        } else {
            serviceBtn.setType(3);
            serviceBtn.setName(name);
            serviceBtn.setWhoTel(phone);
        }
        return serviceBtn;
    }

    private int rentHours(int orderType) {
        // Only 5 gives 8; any other value, including 6, gives 4.
        return orderType == 5 ? 8 : 4;
    }

    private ButtonInfo buildTelButton(CallParams callParams, String name, String phone) {
        int orderType = callParams.getOrderType();

        if (orderType == 5 || orderType == 6) {
            ButtonInfo serviceBtn = new ButtonInfo();
            serviceBtn.setType(3);
            serviceBtn.setName(name);
            serviceBtn.setWhoTel(phone);
            return serviceBtn;
        }

        // Order types other than 5 and 6 get no extra entry; addIfAbsentType skips the null.
        return null;
    }

    /**
     * Shows a bottom list of two pay options and reports the tapped position (0 or 1) with its
     * text; cancel and footer taps do nothing.
     */
    private void showPayFeeList(Activity context) {

        ArrayList<String> values = new ArrayList<>();
        values.add(CommonUtil.getContext().getString(R.string.customer_confirm_pay_fee));
        values.add(CommonUtil.getContext().getString(R.string.customer_confirm_company_pay_fee));

        BottomViewUtil.showList(context, "取消", values, new BottomViewUtil.ItemClickListener() {
            @Override
            public void onItemClicked(int position, String text) {
                if (buttonListener != null) {
                    buttonListener.onPayTypeChanged(position, text);
                }
            }

            @Override
            public void onCanceled() {

            }

            @Override
            public void onFooterClicked() {

            }
        });
    }

    /**
     * Makes a new count dialog on each open unless the previous one is still showing, and forwards
     * the chosen count as a car type.
     */
    private void showVipDialog(Activity context) {

        if (vipDialog != null && vipDialog.isShowing()) {
            return;
        }

        vipDialog = new CountSelectDialog(context);
        vipDialog.setListener(new CountSelectDialog.CountSelectListener() {
            @Override
            public void onClick(int count) {
                if (buttonListener != null) {
                    buttonListener.onCarTypeSelected(count);
                }
            }
        });

        vipDialog.show();
    }

    /**
     * Set to 7; it works here because DELAY_OPTIONS_MINUTES is declared and filled earlier in the
     * class.
     */
    private static final int DELAY_DIALOG_MAX_SIZE = DELAY_OPTIONS_MINUTES.length;

    /**
     * Builds one label per delay option, with 0 using its own text. The wheel dialog is created
     * and given its listener only once; later calls just show the same dialog again.
     */
    public void showTimeDialog(Activity context) {
        List<String> data = new ArrayList<>(DELAY_DIALOG_MAX_SIZE);
        for (int i = 0; i < DELAY_DIALOG_MAX_SIZE; i++) {
            int delayTime = DELAY_OPTIONS_MINUTES[i];
            String value = "";
            if (delayTime == 0) {
                value = "现在用车";
            } else {
                value = "落地后" + delayTime + "分钟";
            }
            data.add(value);
        }

        if (timeDialog == null) {
            timeDialog = new TimeWheelDialog(context, data);
            timeDialog.setTitle("请选择用车时间");
            timeDialog.setTimeWarning("建议您选择合适的接驾时间，以免耽误行程");
            timeDialog.setListener(new TimeWheelDialog.TimeSelectListener() {
                @Override
                public void onSelected(int index) {

                    // The wheel index doubles as the array index, so the list and the labels must
                    // keep the same order and length.
                    int delayTime = DELAY_OPTIONS_MINUTES[index];
                    if (buttonListener != null) {
                        buttonListener.onSeatChanged(delayTime);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }

        timeDialog.show();
    }

    public ConfirmButtonContainer(Context context) {
        super(context);
    }

    public ConfirmButtonContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonListener(ConfirmActionListener listener) {
        this.buttonListener = listener;
    }

    public void setZyClickListener(ConfirmButtonView.ZyClickListener zyListener) {
        this.zyClickListener = zyListener;
    }

    /**
     * Does nothing for a null or empty list, so the old views then stay in place. Type 9 and type
     * 4 entries are appended to the caller's list, so it must accept add.
     */
    public void refreshButtons(final Activity activity, final List<ButtonInfo> buttons, final ZyExpose zyExpose, Boolean selected, int orderMode, boolean isStation, String dispatchCarIcon, ArrayList<CollectDriverInfo> callingCollectDriverList) {
        if (CollectionUtils.isEmpty(buttons)) {
            return;
        }

        // Old views go first so a refresh starts from an empty row.
        removeAllViews();

        final ArrayList<View> buttonViews = new ArrayList<>();

        // Order modes 5 and 6 never get the type 9 entry.
        if (orderMode != 5 && orderMode != 6) {
            if (isStation) {
                ButtonInfo info = new ButtonInfo();
                info.setType(9);
                info.setName("指定司机");
                buttons.add(info);
            }
        }

        // The type 4 item is appended last and fires a tracking event each time it is built.
        if (zyExpose != null && zyExpose.getIsShowZhongYue() == 1) {
            ButtonInfo info = new ButtonInfo();
            info.setType(4);
            info.setName(zyExpose.getShowItem());
            // A selection passed in overrides the default from zyExpose; default 1 means selected.
            if (selected != null) {
                info.setSelected(selected);
            } else {
                info.setSelected(zyExpose.getIsDefaultSelectZhongYue() == 1);
            }

            // Saved so the more-icon dialog opens with the current state.
            zySelected = info.isSelected();
            Map<String, String> param = TrackUtil2.newParams();
            param.put("order_type", "" + orderMode);
            TrackUtil2.trackActionWithParams("F050012", param);

            buttons.add(info);
        }

        for (int i = 0; i < buttons.size(); i++) {
            final ButtonInfo info = buttons.get(i);
            // Type 9 uses its own layout and a click that calls onRefresh; every other type goes
            // through createButtonView.
            if (info.getType() == 9) {
                newButtonView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_confirm_new_button_item, null);
                TextView tvName = (TextView) newButtonView.findViewById(R.id.tv_name);
                UXImageView uxIcon = (UXImageView) newButtonView.findViewById(R.id.ux_icon);

                // With collected drivers the label shows their count, so two drivers give "已指定2名".
                String buttonText = CollectionUtils.isEmpty(callingCollectDriverList) ? info.getName() : "已指定" + callingCollectDriverList.size() + "名";
                tvName.setText(buttonText);
                newButtonView.setOnClickListener(new ClickProxy(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (buttonListener != null) {
                            buttonListener.onRefresh();
                        }
                    }
                }));
                if (!TextUtils.isEmpty(dispatchCarIcon)) {
                    uxIcon.setVisibility(VISIBLE);
                    //设置指定司机图标
                    ImageLoader.from(uxIcon)
                            .url(dispatchCarIcon)
                            .autoPlay(true)
                            .fadeIn(true)
                            .scaleType(ImageView.ScaleType.CENTER_CROP)
                            .show();
                } else {
                    uxIcon.setVisibility(GONE);
                }
                buttonViews.add(newButtonView);

                HashMap<String, String> hashMap = new HashMap<>();
                // Sends "1" when any drivers are collected, else "0".
                hashMap.put("param1", CollectionUtils.isEmpty(callingCollectDriverList) ? "0" : "1");
                Tracker.trackEvent("F5965437", null, hashMap);
            } else {
                createButtonView(activity, info, buttonViews);
            }
        }

        // One button takes its natural width; two share the row in equal halves through zero width
        // and weight 1.
        if (buttonViews.size() == 1) {
            addView(buttonViews.get(0));
        } else if (buttonViews.size() == 2) {
            LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            LayoutParams lp2 = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            addView(buttonViews.get(0), lp);
            addView(buttonViews.get(1), lp2);
        } else if (buttonViews.size() >= 3) {
            addView(buttonViews.get(0));
            addView(new View(getContext()), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            addView(buttonViews.get(1));
            addView(new View(getContext()), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            addView(buttonViews.get(2));

            // Because the type 4 item is appended last, with more than three views it sits beyond
            // the third slot; this icon gives access to it through a dialog.
            if (buttonViews.size() > 3 && zyExpose != null && zyExpose.getIsShowZhongYue() == 1) {
                ImageView more = new ImageView(getContext());
                more.setImageResource(R.drawable.customer_icon_more);
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = SizeUtil.dpToPx(20f);
                addView(more, lp);

                more.setOnClickListener(new ClickProxy(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (zyDialog != null && zyDialog.isShowing()) {
                            return;
                        }
                        if (zySelected == null) {
                            return;
                        }
                        zyDialog = new MoreServiceDialog(activity, zySelected, zyExpose.getShowItem());
                        zyDialog.setToggleListener(new MoreServiceDialog.ToggleListener() {
                            @Override
                            public void onToggled(boolean selected) {
                                // The toggle updates the stored state for the next dialog opening
                                // and reports the change through zyClickListener.
                                zySelected = selected;
                                if (zyClickListener != null) {
                                    zyClickListener.onSelectChanged(zySelected);
                                }
                            }
                        });
                        zyDialog.show();
                    }
                }));
            }
        }
    }
}
