/*
 * Fills an order card that adds a price block to the usual time, addresses, match percentage,
 * remark tags and share or seat text, all taken from an OrderTravelInfo. Each constructor inflates
 * one layout and caches its views, including a nested CardPriceInfoInServiceView. bindOrderInfo
 * always hands the order to the price view first, then picks a path: user type 1 at status 11 or 1
 * goes to bindPendingInfo, user type 1 from status 21 to 61 goes to bindInProgressInfo, and
 * everything else takes a general path that styles the addresses by colour status and ends in
 * updateShareInfo. This card has no distance views, no time emphasis and no separate branches for
 * status 71 and above.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.trip.adapter.RemarkFlowAdapter;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.widget.flow.RsFlowLayout;

import java.util.List;

/**
 * 订单って( ゜∀゜)つ
 *
 * @description: 订单详情控件
 */
public class CardOrderInfoWithPriceView extends FrameLayout {

    protected TextView matchPercentText;
    protected TextView startAddressText;
    protected TextView timeText;
    protected TextView endAddressText;
    protected RsFlowLayout remarksFlow;
    protected TextView joinInfoText;
    protected TextView shareSeatFlagText;
    protected TextView shareInfoText;
    /**
     * Nested price block, bound at the start of every bindOrderInfo call.
     */
    protected CardPriceInfoInServiceView priceInfoView;

    protected View contentView;

    public CardOrderInfoWithPriceView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CardOrderInfoWithPriceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CardOrderInfoWithPriceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With a null parent the layout's root attributes are not turned into layout params, so
        // the params given to addView below are the only ones used.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.rs_v_card_orderinfo_with_price, null, false);
        timeText = (TextView) contentView.findViewById(R.id.card_orderinfo_tv_time);
        matchPercentText = (TextView) contentView.findViewById(R.id.card_orderinfo_tv_match_percent);
        startAddressText = (TextView) contentView.findViewById(R.id.card_orderinfo_tv_start_address);
        endAddressText = (TextView) contentView.findViewById(R.id.card_orderinfo_tv_end_address);
        remarksFlow = (RsFlowLayout) contentView.findViewById(R.id.card_orderinfo_rs_remarks_tags);
        joinInfoText = (TextView) contentView.findViewById(R.id.card_orderinfo_tv_join_info);
        shareSeatFlagText = (TextView) contentView.findViewById(R.id.rs_share_seat_flag);
        shareInfoText = (TextView) contentView.findViewById(R.id.card_orderinfo_tv_share_info);
        priceInfoView = (CardPriceInfoInServiceView) contentView.findViewById(R.id.rs_travel_pay_v_priceinfo);

        // Wrap content in both directions, so the card is only as wide as its content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(contentView, params);
    }

    /**
     * Dark bold text at 14sp.
     */
    private void applyBoldStyle(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.rs_color_43434a));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    /**
     * Grey normal text at 12sp. Both styles here use sp, so both follow the user's font scale.
     */
    private void applyNormalStyle(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.rs_color_696970));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    /**
     * Uses the driver's addresses. It fixes both address sizes at 12dip because this path skips
     * the colour-status styling.
     */
    protected void bindPendingInfo(OrderTravelInfo info) {
        timeText.setText(FormatUtils.formatTimeInMillis(getContext(), info.getStartTime()));
        startAddressText.setText(info.getDriverStartAddress());
        endAddressText.setText(info.getDriverEndAddress());
        startAddressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        endAddressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // A non-positive percentage hides the match label here, so no earlier value stays
        // visible.
        if (info.getMatchPercent() > 0) {
            matchPercentText.setVisibility(VISIBLE);
            matchPercentText.setText(String.format(getResources().getString(R.string.rs_travel_match_percent), info.getMatchPercent() + "%"));
        } else {
            matchPercentText.setVisibility(GONE);
        }
        List<RouteRemark> msgNotifyList = info.getMsgNotifyList();
        if (EmptyUtils.isEmptyList(msgNotifyList)) {
            remarksFlow.setVisibility(GONE);
        } else {
            remarksFlow.setVisibility(VISIBLE);
            RemarkFlowAdapter adapter = new RemarkFlowAdapter(getContext(), msgNotifyList);
            remarksFlow.setAdapter(adapter);
        }
        // Both share views are hidden first, and the join text returns only when the share seat
        // text is non-empty.
        shareInfoText.setVisibility(View.GONE);
        joinInfoText.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(info.getShareSeatText(getContext()))) {
            joinInfoText.setText(info.getShareSeatText(getContext()));
            joinInfoText.setVisibility(VISIBLE);
        }


    }

    /**
     * Shows the passenger's addresses and hides the match label, the remarks and the join text,
     * leaving only the share-info line.
     */
    protected void bindInProgressInfo(OrderTravelInfo info) {
        timeText.setText(FormatUtils.formatTimeInMillis(getContext(), info.getStartTime()));
        startAddressText.setText(info.getPassengerStartAddress());
        endAddressText.setText(info.getPassengerEndAddress());
        matchPercentText.setVisibility(View.GONE);
        remarksFlow.setVisibility(View.GONE);
        joinInfoText.setVisibility(View.GONE);
        shareInfoText.setVisibility(View.GONE);

        // Capacity string, then " | ", then rs_share when the share flag is 1 or rs_exclusive for
        // any other value. For example, capacity 4 with flag 0 gives the capacity string formatted
        // with 4, " | ", then rs_exclusive.
        shareInfoText.setText(String.format(getContext().getResources().getString(R.string.rs_contain_passenger_num_together), info.getSeatCapacity()) + " | " + (info.getShareFlag() == 1 ? getResources().getString(R.string.rs_share) : getResources().getString(R.string.rs_exclusive)));
        shareInfoText.setVisibility(View.VISIBLE);

    }

    /**
     * For user type 1 this sets the join text and the share-info line. For user type 2 below
     * status 21 it always shows the seat flag and only changes its background. shareSeatFlagText
     * is not touched for user type 1.
     */
    protected void updateShareInfo(OrderTravelInfo info) {
        if (info.getUserType() == 1) {
            if (!TextUtils.isEmpty(info.getShareSeatText(getContext())) && info.getRouteStatus() < 21) {
                joinInfoText.setText(info.getShareSeatText(getContext()));
                joinInfoText.setVisibility(VISIBLE);
                shareInfoText.setVisibility(View.GONE);
            } else {
                joinInfoText.setVisibility(GONE);
            }

            // Runs after the join check and sets the share-info line in both branches, so below
            // status 21 the line always ends up hidden.
            if (info.getRouteStatus() >= 21 && !info.shareSeat()) {
                shareInfoText.setText(String.format(getContext().getResources().getString(R.string.rs_contain_passenger_num_together), info.getSeatCapacity()) + " | " + (info.getShareFlag() == 1 ? getResources().getString(R.string.rs_share) : getResources().getString(R.string.rs_exclusive)));
                shareInfoText.setVisibility(View.VISIBLE);

            } else {
                shareInfoText.setText("");
                shareInfoText.setVisibility(View.GONE);
            }
        } else if (info.getUserType() == 2 && info.getRouteStatus() < 21) {
            shareSeatFlagText.setVisibility(View.VISIBLE);
            // A shared seat uses the sfc_pinzuo background; otherwise labei_list_duxiang is used.
            shareSeatFlagText.setBackgroundResource(info.shareSeat() ? R.drawable.sfc_pinzuo : R.drawable.labei_list_duxiang);
        } else {
            shareSeatFlagText.setVisibility(View.GONE);
        }
    }

    public void bindOrder(OrderTravelInfo info) {
        bindOrderInfo(info, false);
    }

    public void bindOrderInfo(OrderTravelInfo info, boolean isDriver) {

        //价格展示
        priceInfoView.bindSharedPrice(info,true);

        if (info.getUserType() == 1 && (info.getRouteStatus() == 11 || info.getRouteStatus() == 1)) {
            bindPendingInfo(info);
            return;
        }

        // Unlike the in-service card, status 21 is included here, so user type 1 from 21 to 61
        // skips the general path.
        if (info.getUserType() == 1 && (info.getRouteStatus() >= 21 && info.getRouteStatus() <= 61)) {
            bindInProgressInfo(info);
            return;
        }

        // Colour status 1 bolds the start address and status 2 bolds the end address. Any other
        // value leaves both normal, and no margins change on this card.
        switch (info.getColorStatus()) {
            case 1: {
                applyBoldStyle(startAddressText);
                applyNormalStyle(endAddressText);
            }
            break;

            case 2: {
                applyNormalStyle(startAddressText);
                applyBoldStyle(endAddressText);
            }
            break;

            default: {
                applyNormalStyle(startAddressText);
                applyNormalStyle(endAddressText);
            }
        }
        // The time is followed by the second share seat text; this card never swaps it for a time
        // range.
        timeText.setText(FormatUtils.formatTimeInMillis(getContext(), info.getStartTime()) + info.getShareSeatText2(getContext()));
        if (isDriver) {
            startAddressText.setText(info.getDriverStartAddress());
            endAddressText.setText(info.getDriverEndAddress());
        } else {
            startAddressText.setText(info.getPassengerStartAddress());
            endAddressText.setText(info.getPassengerEndAddress());
        }

        //匹配度
        if (info.getRouteStatus() < 21 && info.getMatchPercent() > 0) {
            matchPercentText.setVisibility(VISIBLE);
            matchPercentText.setText(String.format(getResources().getString(R.string.rs_travel_match_percent), info.getMatchPercent() + "%"));
        } else {
            matchPercentText.setVisibility(GONE);
        }
        // User type 2 at status 11 hides the match label, even when the percentage check above
        // showed it.
        if (info.getUserType() == 2 && info.getRouteStatus() == 11) {
            matchPercentText.setVisibility(GONE);
        }

        List<RouteRemark> msgNotifyList = info.getMsgNotifyList();
        if (EmptyUtils.isEmptyList(msgNotifyList)) {
            remarksFlow.setVisibility(GONE);
        } else if (info.getUserType() == 1 && info.getRouteStatus() < 21 || info.getUserType() == 2) {
            remarksFlow.setVisibility(VISIBLE);
            RemarkFlowAdapter adapter = new RemarkFlowAdapter(getContext(), msgNotifyList);
            remarksFlow.setAdapter(adapter);
        } else {
            remarksFlow.setVisibility(GONE);
        }

        // Runs last, so its visibility choices for the join, share-info and seat-flag views win
        // over anything set earlier.
        updateShareInfo(info);
    }
}
