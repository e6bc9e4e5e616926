/*
 * Shows one passenger order as a card: user, route and price sub-views, a status tag, evaluation
 * buttons, phone and message icons, and a row of action buttons chosen by route status. bindData
 * is the entry point, and it runs again after messaging or blacklisting to redraw from the same
 * OrderCardData. Menu taps go through a throttled MenuClickListener that switches on each item's
 * tag. The owning fragment and an OrderActionListener are supplied through setters. Each handler
 * does its work through the fragment first and then notifies the listener; the fragment steps are
 * skipped while the fragment is null.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailFragment2;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

public class CardPassengerInfoView extends FrameLayout {

    private CardUserInfoInServiceView userInfoView;
    private CardOrderInfoInServiceView orderInfoView;
    private CardPriceInfoInServiceView priceInfoView;
    private TextView statusTagView;
    private CardEvaluateBtnView evaluateView;
    private ImageView phoneIcon;
    private ImageView messageIcon;
    private TextView messageCountView;
    private RelativeLayout buttonsLayout;
    private LinearLayout buttonContainer;

    private View rootView;
    /**
     * Package-visible so the menu listener can notify it. It stays null until setClickListener is
     * called.
     */
    OrderActionListener clickListener;

    /**
     * Callbacks fired after the card has done its own work for an action; each receives the card
     * data the card was bound with.
     */
    public interface OrderActionListener {
        /**
         * 打电话
         */
        void onCall(OrderCardData cardData);

        /**
         * 发消息
         */
        void onMessage(OrderCardData cardData);

        /**
         * 投诉建议
         */
        void onComplaint(OrderCardData cardData);

        /**
         * 取消同行
         */
        void onCancelTrip(OrderCardData cardData);

        /**
         * 拉黑用户
         */
        void onBlacklist(OrderCardData cardData);

        /**
         * 地图导航
         */
        void onNavigate(OrderCardData cardData);

        /**
         * 评价
         */
        void onEvaluateLeft(OrderCardData cardData);

        /**
         * 评价信息
         */
        void onEvaluateRight(OrderCardData cardData);

    }

    /**
     * The owning fragment, which carries out calls, chat, cancellation, complaint checks and
     * blacklisting. It is package-visible for the menu listener and null until
     * setBaseOrderTravelFragment is called.
     */
    OrderDetailFragment2 baseOrderTravelFragment;

    public CardPassengerInfoView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CardPassengerInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CardPassengerInfoView(@NonNull Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the layout without a parent and adds it as the only child at full width. The same
     * FrameLayout params are also set on this view. The sub-views the bind methods use are looked
     * up once here.
     */
    private void initViews() {
        setBackgroundColor(Color.GREEN);
        rootView = LayoutInflater.from(getContext()).inflate(
                R.layout.rs_v_card_passengerinfo_view, null, false);
        statusTagView = rootView.findViewById(R.id.rs_card_passengerinfo_tv_tag);
        userInfoView = rootView.findViewById(R.id.rs_card_passengerinfo_userinfo);
        orderInfoView = rootView.findViewById(R.id.rs_card_passengerinfo_orderinfo);
        evaluateView = rootView.findViewById(R.id.rs_card_evaluate);
        priceInfoView = rootView.findViewById(R.id.rs_card_passengerinfo_priceview);
        phoneIcon = rootView.findViewById(R.id.rs_card_passengerinfo_iv_phone);
        messageIcon = rootView.findViewById(R.id.rs_card_passengerinfo_iv_message);
        messageCountView = rootView.findViewById(R.id.rs_card_passengerinfo_tv_message_count);
        buttonsLayout = rootView.findViewById(R.id.rs_card_passengerinfo_rl_buttons);
        buttonContainer = rootView.findViewById(R.id.rs_card_passengerinfo_ll_button_container);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(rootView, params);
        this.setLayoutParams(params);
    }

    /**
     * Runs at the start of every bind. It restores the icons, clears the action row and hides it,
     * so buttons from an earlier status never pile up; the row shows again only when
     * addActionButtons runs.
     */
    private void resetButtons() {
        DensityUtil.show(messageIcon,phoneIcon,buttonsLayout);
        buttonContainer.removeAllViews();
        buttonContainer.setVisibility(GONE);
    }

    /**
     * Status types 1, 2 and 3 each get their own background and text colour, and any other value
     * falls back to the grey style. bindEvaluateButtons may hide this tag again afterwards.
     */
    private void bindStatusTag(final OrderCardData orderData) {
        statusTagView.setVisibility(VISIBLE);
        statusTagView.setText(orderData.travelInfo.getStatusTag());
        switch (orderData.travelInfo.getStatusType()) {
            case 1:
                statusTagView.setBackgroundResource(R.drawable.rs_shape_passenger_card_tag_3f7efd);
                statusTagView.setTextColor(getResources().getColor(R.color.rs_color_white));
                break;
            case 2:
                statusTagView.setBackgroundResource(R.drawable.rs_shape_passenger_card_tag_f2f2f5);
                statusTagView.setTextColor(getResources().getColor(R.color.rs_color_3f7efd));
                break;
            case 3:
                statusTagView.setBackgroundResource(R.drawable.rs_shape_passenger_card_tag_fdab01);
                statusTagView.setTextColor(getResources().getColor(R.color.rs_color_white));
                break;
            default:
                statusTagView.setBackgroundResource(R.drawable.rs_shape_passenger_card_tag_f2f2f5);
                statusTagView.setTextColor(getResources().getColor(R.color.rs_color_ff9b9ba5));
        }
    }

    /**
     * Fills the action row by route-status thresholds. For example, status 60 fails the first test
     * (< 51) but passes the second (< 71), giving navigation and complaint. Status 80 gives call,
     * message, complaint and blacklist. Exactly 91 gives complaint and blacklist, and anything
     * above 91 hides the row. Dividers go only between items, and one throttled listener wrapping
     * a single MenuClickListener is shared by every item.
     */
    private void addActionButtons(final OrderCardData orderData) {
        buttonContainer.setVisibility(VISIBLE);
        final int passengerRouteStatus = orderData.travelInfo.getRouteStatus();
        final CardPassengerInfoView$MenuClickListener menuClickListener =
                new CardPassengerInfoView$MenuClickListener(this, orderData);
        ThrottledClickListener clickListener = new ThrottledClickListener(menuClickListener);
        // 按行程状态展示不同的操作按钮
        if (passengerRouteStatus < 51) {
            buttonContainer.addView(createMapItem(clickListener));
            buttonContainer.addView(createDivider());
            buttonContainer.addView(createMenuItem("投诉建议", clickListener));
            buttonContainer.addView(createDivider());
            buttonContainer.addView(createMenuItem("取消同行", clickListener));
        } else if (passengerRouteStatus < 71) {
            buttonContainer.addView(createMapItem(clickListener));
            buttonContainer.addView(createDivider());
            buttonContainer.addView(createMenuItem("投诉建议", clickListener));
        } else if (passengerRouteStatus < 91) {
            // A blacklisted passenger has calling disabled. Messaging is enabled only when allowIM
            // is exactly 1, so 0 or any other value disables it.
            boolean forbidCall = orderData.travelInfo.isBlackFlag();
            boolean forbidMessage = orderData.travelInfo.getAllowIM() != 1;
            buttonContainer.addView(createMenuItemWithState("打电话", !forbidCall, clickListener));
            buttonContainer.addView(createDivider());
            buttonContainer.addView(createMessageItem(orderData, clickListener, !forbidMessage));
            buttonContainer.addView(createDivider());
            buttonContainer.addView(createMenuItem("投诉建议", clickListener));
            buttonContainer.addView(createDivider());
            // The blacklist flag swaps the active blacklist item for a disabled
            // already-blacklisted item, which has no click listener.
            if (forbidCall) {
                buttonContainer.addView(createMenuItemWithState("已拉黑", false, clickListener));
            } else {
                buttonContainer.addView((createMenuItem("拉黑", clickListener)));
            }
        } else if (passengerRouteStatus == 91) {
            buttonContainer.addView(createMenuItem("投诉建议", clickListener));
            buttonContainer.addView(createDivider());
            if (orderData.travelInfo.isBlackFlag()) {
                buttonContainer.addView(createMenuItemWithState("已拉黑", false, clickListener));
            } else {
                buttonContainer.addView(createMenuItem("拉黑", clickListener));
            }
        } else {
            buttonContainer.setVisibility(GONE);
        }
    }

    public ViewGroup createMenuItem(String text, ThrottledClickListener clickListener) {
        ViewGroup r = createMenuItemWithState(text, true, clickListener);
        return r;
    }

    /**
     * Inflates one menu cell that takes an equal share of the row (width 0, weight 1). The label
     * is also the view tag that MenuClickListener switches on. Disabled cells get grey text and no
     * click listener, so taps on them are ignored.
     */
    public ViewGroup createMenuItemWithState(String text, boolean enabled,
                                             ThrottledClickListener clickListener) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(this.getContext())
                .inflate(R.layout.rs_card_menu, null);
        TextView textView = layout.findViewById(R.id.rs_card_menu_tv_message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        //粗体
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setText(text);
        textView.setTag(text);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        textView.setGravity(Gravity.CENTER);
        params.gravity = Gravity.CENTER;
        layout.setLayoutParams(params);
        if (enabled) {
            textView.setTextColor(getResources().getColor(R.color.rs_color_ff28282D));
            textView.setOnClickListener(clickListener);
        } else {
            textView.setTextColor(getResources().getColor(R.color.rs_color_9b9ba5));
        }
        return layout;
    }

    /**
     * Clears the unread count before opening chat and notifying the listener. It then rebinds with
     * buttons shown, which removes the badge from both the icon and the message menu item.
     */
    final void onMessageClick(OrderCardData orderData) {
        orderData.messageCount = 0;
        if (baseOrderTravelFragment != null) {
            baseOrderTravelFragment.openOrderChat(orderData.travelInfo);
        }
        if (clickListener != null) {
            clickListener.onMessage(orderData);
        }
        bindData(orderData, true);
    }

    /**
     * Asks the fragment to start the call using the order id and vendor, then notifies the
     * listener. Nothing on the card changes, so no rebind follows.
     */
    final void onCallClick(final OrderCardData orderData) {
        if (baseOrderTravelFragment != null) {
            baseOrderTravelFragment.sendPrimaryMessage(orderData.travelInfo.getOrderId(),
                    orderData.travelInfo.getVendor());
        }
        if (clickListener != null) {
            clickListener.onCall(orderData);
        }
    }

    public View createDivider() {
        View divider = new View(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                1, DensityUtil.dp2px(24f));
        divider.setBackgroundColor(getResources().getColor(R.color.rs_divider_color));
        params.gravity = Gravity.CENTER_VERTICAL;
        divider.setLayoutParams(params);
        return divider;
    }

    /**
     * Redraws the whole card from orderData. Because each call starts with resetButtons, the same
     * view can be rebound repeatedly. showButtons controls both the status tag and the action row.
     */
    public void bindData(final OrderCardData orderData, boolean showButtons) {
        resetButtons();
        userInfoView.bindData(orderData.travelInfo, true);
        orderInfoView.bindOrder(orderData.travelInfo);
        priceInfoView.bindPrice(orderData.travelInfo);
        if (showButtons) {
            bindStatusTag(orderData);
        } else {
            statusTagView.setVisibility(GONE);
        }
        // Must run after the status tag is set, because it hides the tag for statuses 71 and 81.
        bindEvaluateButtons(orderData);
        final int routeStatus = orderData.travelInfo.getRouteStatus();
        // From status 71 on, the phone and message icons are hidden and their earlier listeners
        // stay attached. Below 71 they are shown with a badge and rewired to this orderData.
        if (routeStatus >= 71) {
            DensityUtil.hide(messageIcon,phoneIcon);
        } else {
            DensityUtil.show(messageIcon,phoneIcon);
            if (orderData.messageCount > 0) {
                String messageCount;
                // Counts above 99 are capped: 150 shows as 99+, while 42 shows as 42.
                if (orderData.messageCount > 99) {
                    messageCount = "99+";
                } else {
                    messageCount = "" + orderData.messageCount;
                }
                DensityUtil.show(messageCountView);

                messageCountView.setText(messageCount);
            } else {
                messageCountView.setVisibility(GONE);
            }
            // The listeners are recreated on every bind so they capture the current orderData, not
            // the one from an earlier bind.
            messageIcon.setOnClickListener(new ThrottledClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMessageClick(orderData);
                }
            }));

            phoneIcon.setOnClickListener(new ThrottledClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCallClick(orderData);
                }
            }));
        }
        if (showButtons) {
            addActionButtons(orderData);
        }
    }

    /**
     * Replaces the risk-deduction text; null or empty text hides it. A later bindData overwrites
     * it, because bindPriceDetail rewrites the same view from the order, so call this after
     * binding.
     */
    public void setRiskDeduct(String riskDeduct) {
        priceInfoView.setRiskDeduct(riskDeduct);
    }

    /**
     * Statuses 71 and 81 hide the status tag and pick one evaluation state: an existing evaluation
     * shows the info state, an unexpired order shows the evaluate button, and anything else shows
     * the overtime state. Every other status hides all evaluation buttons. The click listeners are
     * attached in every case, even while the buttons are hidden.
     */
    private void bindEvaluateButtons(final OrderCardData orderData) {
        final int routeStatus = orderData.travelInfo.getRouteStatus();
        if (routeStatus == 71
                || routeStatus == 81) {
            statusTagView.setVisibility(GONE);
            if (orderData.travelInfo.hasEvaluation()) {
                evaluateView.showInfoState();
            } else if (!orderData.travelInfo.isEvaluateExpire()) {
                evaluateView.showEvaluateState();
            } else {
                evaluateView.showOvertimeState();
            }
        } else {
            evaluateView.hideAllButtons();
        }
        evaluateView.evaluateButton
                .setOnClickListener(new ThrottledClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onEvaluateLeft(orderData);
                        }
                    }
                }));
        evaluateView.evaluateInfoView
                .setOnClickListener(new ThrottledClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onEvaluateRight(orderData);
                        }
                    }
                }));
    }

    public void setBaseOrderTravelFragment(OrderDetailFragment2 baseOrderTravelFragment) {
        this.baseOrderTravelFragment = baseOrderTravelFragment;
    }

    public void setClickListener(OrderActionListener actionListener) {
        this.clickListener = actionListener;
    }

    /**
     * Data for one card: the order's travel info plus an unread message count, which
     * onMessageClick resets to 0.
     */
    public static class OrderCardData {
        public OrderTravelInfo travelInfo;
        public int messageCount;
    }

    /**
     * 发消息按钮，带未读消息数量
     */
    private ViewGroup createMessageItem(final OrderCardData orderData,
                                        ThrottledClickListener clickListener, boolean enable) {

        // The same kind of cell as the other items, plus an unread badge that uses the same 99+
        // cap as the message icon.
        ViewGroup messageLayout = createMenuItemWithState("发消息", enable, clickListener);
        TextView messageCountTv = messageLayout.findViewById(R.id.rs_card_menu_tv_message_count);

        if (orderData.messageCount > 0) {
            String messageCount;
            if (orderData.messageCount > 99) {
                messageCount = "99+";
            } else {
                messageCount = "" + orderData.messageCount;
            }
            DensityUtil.show(messageCountTv);
            messageCountTv.setText(messageCount);
        } else {
            messageCountTv.setVisibility(GONE);
        }
        return messageLayout;
    }

    /**
     * 地图导航按钮，文字使用高亮色
     */
    private ViewGroup createMapItem(ThrottledClickListener clickListener) {
        // The highlight colour is applied after creation and replaces the colour that
        // createMenuItemWithState set for an enabled item.
        ViewGroup r = createMenuItem("地图导航", clickListener);
        ((TextView) r.findViewById(R.id.rs_card_menu_tv_message))
                .setTextColor(getResources().getColor(R.color.rs_color_3F7EFD));
        return r;
    }
}
