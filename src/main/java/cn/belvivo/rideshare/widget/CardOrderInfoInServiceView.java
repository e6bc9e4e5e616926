/*
 * Fills an order card with time, start and end addresses, match percentage, remark tags, share or
 * seat text and pickup distances, all taken from an OrderTravelInfo. Each constructor inflates one
 * layout and caches its child views, so a bind call only changes text, style and visibility on
 * views that already exist. bindOrderInfo picks a path from user type and route status: four
 * combinations go to a narrower bind method and return early, and the rest take a general path
 * that styles the addresses by colour status and ends in updateShareInfo. setSourceType has to be
 * called before binding to change how distances are formatted. Views keep their state between
 * binds, so each bind changes only what its branch touches.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.common.utils.DensityUtil;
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
public class CardOrderInfoInServiceView extends FrameLayout {
    private TextView startDistanceText,endDistanceText;
    /**
     * Read only on the general path of bindOrderInfo: the value 3 selects the nearby-distance
     * format and shows only the start distance. It stays 0 until setSourceType is called.
     */
    private int sourceType;
    /**
     * Written by setTimeEmphasized and not read anywhere else in this class.
     */
    protected boolean emphasized;
    protected View contentView;
    protected TextView matchPercentText;
    protected TextView startAddressText;
    protected TextView timeText;
    protected TextView endAddressText;
    protected RsFlowLayout remarksFlow;
    protected TextView joinInfoText;
    protected TextView shareSeatFlagText;
    protected TextView shareInfoText;

    public CardOrderInfoInServiceView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CardOrderInfoInServiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CardOrderInfoInServiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout is inflated against this view with attachToRoot set to false, so its root
        // gets FrameLayout params. It is then added explicitly below, with its own params.
        contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.rs_v_card_orderinfo_in_service, this, false);
        timeText = contentView.findViewById(R.id.card_orderinfo_tv_time);
        matchPercentText = contentView.findViewById(R.id.card_orderinfo_tv_match_percent);
        startAddressText = contentView.findViewById(R.id.card_orderinfo_tv_start_address);
        startDistanceText=(TextView)contentView.findViewById(R.id.card_orderinfo_tv_start_address_distance);
        endAddressText = contentView.findViewById(R.id.card_orderinfo_tv_end_address);
        endDistanceText=(TextView)contentView.findViewById(R.id.card_orderinfo_tv_end_address_distance);
        remarksFlow = contentView.findViewById(R.id.card_orderinfo_rs_remarks_tags);
        joinInfoText = contentView.findViewById(R.id.card_orderinfo_tv_join_info);
        shareSeatFlagText = contentView.findViewById(R.id.rs_share_seat_flag);
        shareInfoText = contentView.findViewById(R.id.card_orderinfo_tv_share_info);

        // Full width and content height, so the card spans its parent horizontally.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(contentView, params);
    }

    /**
     * Dark bold text at 14sp. Because it uses sp, this size follows the user's font scale.
     */
    private void applyBoldStyle(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.rs_color_43434a));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    /**
     * Grey normal text at 12dip. Because it uses dip, this size ignores the user's font scale,
     * unlike the bold style.
     */
    private void applyNormalStyle(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.rs_color_696970));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    }

    /**
     * 设置View的上边距
     */
    private void setViewsTopMargin(int margin, TextView... texts) {
        // Each view's params are cast to LinearLayout.LayoutParams, so every view passed in must
        // sit directly inside a LinearLayout, or the cast throws ClassCastException. The margin is
        // written in pixels into the existing params object.
        for (TextView view : texts) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = margin;
        }
    }

    /**
     * Emphasized means bold 16dip dark text with no icon. Otherwise the time is grey 12dip normal
     * text with a clock drawable on its left and a zero bottom margin.
     */
    public void setTimeEmphasized(boolean emphasized) {
        this.emphasized = emphasized;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timeText.getLayoutParams();
        if (this.emphasized) {
            timeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            timeText.setCompoundDrawables(null, null, null, null);
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            timeText.setTextColor(getResources().getColor(R.color.rs_color_ff28282D));
        } else {
            layoutParams.bottomMargin = DensityUtil.dpToPx(0);
            Drawable drawable = getResources().getDrawable(R.drawable.rs_icon_time);
            // setCompoundDrawables draws each drawable with its current bounds, so the bounds are
            // set here to the drawable's minimum size. Without them the icon would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            timeText.setCompoundDrawables(drawable, null, null, null);
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            timeText.setTextColor(getResources().getColor(R.color.rs_color_696970));
            timeText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Uses the driver's addresses. The match label is only shown and filled when the percentage is
     * positive; otherwise its visibility is left as it was.
     */
    protected void bindPendingInfo(OrderTravelInfo info) {
        timeText.setText(FormatUtils.formatTimeInMillis(getContext(), info.getStartTime()));
        startAddressText.setText(info.getDriverStartAddress());
        endAddressText.setText(info.getDriverEndAddress());
        if (info.getMatchPercent() > 0) {
            matchPercentText.setVisibility(VISIBLE);
            matchPercentText.setText(String.format(getResources().getString(R.string.rs_travel_match_percent), info.getMatchPercent() + "%"));
        }
        List<RouteRemark> msgNotifyList = info.getMsgNotifyList();
        if (EmptyUtils.isEmptyList(msgNotifyList)) {
            remarksFlow.setVisibility(GONE);
        } else {
            remarksFlow.setVisibility(VISIBLE);
            RemarkFlowAdapter adapter = new RemarkFlowAdapter(getContext(), msgNotifyList);
            remarksFlow.setAdapter(adapter);
        }
        // Both share views are hidden first, and the join text comes back only when the share seat
        // text is non-empty. A stale line from an earlier bind is therefore cleared.
        shareInfoText.setVisibility(View.GONE);
        joinInfoText.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(info.getShareSeatText(getContext()))) {
            joinInfoText.setText(info.getShareSeatText(getContext()));
            joinInfoText.setVisibility(VISIBLE);
        }

    }

    /**
     * Shows the passenger's addresses and hides the match label, the remarks and the join text, so
     * only the share-info line is added.
     */
    protected void bindInProgressInfo(OrderTravelInfo info) {
        timeText.setText(FormatUtils.formatTimeInMillis(getContext(), info.getStartTime()));
        startAddressText.setText(info.getPassengerStartAddress());
        endAddressText.setText(info.getPassengerEndAddress());
        matchPercentText.setVisibility(View.GONE);
        remarksFlow.setVisibility(View.GONE);
        joinInfoText.setVisibility(View.GONE);
        shareInfoText.setVisibility(View.GONE);

        // Joins the capacity string and the share mode with " | ". For example, a seat capacity of
        // 3 with share flag 1 gives the capacity string formatted with 3, then " | ", then
        // rs_share; any other share flag picks rs_exclusive.
        shareInfoText.setText(String.format(getContext().getResources().getString(R.string.rs_contain_passenger_num_together), info.getSeatCapacity()) + " | " + (info.getShareFlag() == 1 ? getResources().getString(R.string.rs_share) : getResources().getString(R.string.rs_exclusive)));
        shareInfoText.setVisibility(View.VISIBLE);

    }

    /**
     * For user type 1 this decides between the join text and the share-info line. For user type 2
     * below status 21 it only toggles the seat flag. shareSeatFlagText is never touched for user
     * type 1.
     */
    protected void updateShareInfo(OrderTravelInfo info) {
        if (info.getUserType() == 1) {
            // The join text needs both a non-empty share seat text and a route status below 21.
            if (!TextUtils.isEmpty(info.getShareSeatText(getContext())) && info.getRouteStatus() < 21) {
                joinInfoText.setText(info.getShareSeatText(getContext()));
                joinInfoText.setVisibility(VISIBLE);
                shareInfoText.setVisibility(View.GONE);
            } else {
                joinInfoText.setVisibility(GONE);
            }

            // This check runs after the one above and sets the share-info line in both branches,
            // so for status below 21 the line always ends up hidden. Status 30 without a shared
            // seat shows it; status 30 with a shared seat clears it.
            if (info.getRouteStatus() >= 21 && !info.shareSeat()) {
                shareInfoText.setText(String.format(getContext().getResources().getString(R.string.rs_contain_passenger_num_together), info.getSeatCapacity()) + " | " + (info.getShareFlag() == 1 ? getResources().getString(R.string.rs_share) : getResources().getString(R.string.rs_exclusive)));
                shareInfoText.setVisibility(View.VISIBLE);

            } else {
                shareInfoText.setText("");
                shareInfoText.setVisibility(View.GONE);
            }
        } else if (info.getUserType() == 2 && info.getRouteStatus() < 21) {
            shareSeatFlagText.setVisibility(info.shareSeat() ? View.VISIBLE : View.GONE);
        } else {
            shareSeatFlagText.setVisibility(View.GONE);
        }
    }

    /**
     * Passes false, so the general path shows the passenger's addresses.
     */
    public void bindOrder(OrderTravelInfo info) {
        bindOrderInfo(info, false);
    }

    /**
     * The checks run in order. User type 1 with status 11 or 1 goes to bindPendingInfo. User type
     * 1 with status from 22 to 61 goes to bindInProgressInfo, so status 21 falls through to the
     * general path. Status 71 or above goes to bindCompletedInfo for user type 1 and to
     * bindPassengerRoute for user type 2.
     */
    public void bindOrderInfo(OrderTravelInfo info, boolean isDriver) {
        if (info.getUserType() == 1 && (info.getRouteStatus() == 11 || info.getRouteStatus() == 1)) {
            bindPendingInfo(info);
            return;
        }

        if (info.getUserType() == 1 && info.getRouteStatus() > 21 && info.getRouteStatus() <= 61) {
            bindInProgressInfo(info);
            return;
        }

        if (info.getUserType() == 1 && info.getRouteStatus() >= 71) {
            bindCompletedInfo(info);
            return;
        }
        if (info.getUserType() == 2 && info.getRouteStatus() >= 71) {
            bindPassengerRoute(info);
            return;
        }
        // Applied only on the general path, before the colour-status styling.
        setViewsTopMargin(DensityUtil.dpToPx(5), shareInfoText);
        // Colour status 1 bolds the start address and status 2 bolds the end address. Any other
        // value leaves both normal and sets no margins.
        switch (info.getColorStatus()) {
            case 1: {
                applyBoldStyle(startAddressText);
                applyNormalStyle(endAddressText);
                setViewsTopMargin(4, startAddressText, endAddressText);
            }
            break;

            case 2: {
                applyNormalStyle(startAddressText);
                applyBoldStyle(endAddressText);
                setViewsTopMargin(4, endAddressText, joinInfoText);
            }
            break;

            default: {
                applyNormalStyle(startAddressText);
                applyNormalStyle(endAddressText);
            }
        }

        // The time is followed by the second share seat text. For user type 2 at status 1 this is
        // replaced further down.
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
        // User type 2 at status 11 never shows the match label, even when the branch above has
        // just made it visible.
        if (info.getUserType() == 2 && info.getRouteStatus() == 11) {
            matchPercentText.setVisibility(GONE);
        }
        //时间区间与距离
        if (info.getUserType() == 2 && info.getRouteStatus() == 1) {
            // A non-zero seat capacity appends " · " and the people count to the time range. With
            // capacity 2 the result is the range, " · ", then rs_travel_people_num formatted with
            // "2"; with capacity 0 it is the range alone.
            String showTime = info.getStartTimeRangeStr() + (info.getSeatCapacity() != 0 ? " · " + String.format(getContext().getResources().getString(R.string.rs_travel_people_num), "" + info.getSeatCapacity()) : "");
            timeText.setText(showTime);

            // Source type 3 shows only the start distance, using the nearby format. Any other
            // source type shows both distances, using the plain distance format.
            if (sourceType == 3) {
                DensityUtil.showViews(startDistanceText);
                DensityUtil.hideViews(endDistanceText);
                startDistanceText.setText(FormatUtils.formatNearbyDistance(getContext(),info.getStartDistance()));
            }else{
                DensityUtil.showViews(startDistanceText, endDistanceText);
                startDistanceText.setText(FormatUtils.formatDistance(getContext(),info.getStartDistance()));
                endDistanceText.setText(FormatUtils.formatDistance(getContext(),info.getEndDistance()));
            }
           } else {
            // Every other user type and status hides both distance views.
            DensityUtil.hideViews(startDistanceText, endDistanceText);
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

        // Runs last, so its choices for the join, share-info and seat-flag views override anything
        // set earlier on this path.
        updateShareInfo(info);
    }

    /**
     * Sets only the addresses and the time. The match label, remarks and share views keep whatever
     * the previous bind left.
     */
    private void bindCompletedInfo(OrderTravelInfo info) {
        startAddressText.setText(info.getPassengerStartAddress());
        endAddressText.setText(info.getPassengerEndAddress());
        timeText.setText(FormatUtils.formatTimeInMillis(getContext(), info.getStartTime()) + info.getShareSeatText2(getContext()));
    }

    /**
     * Reached only for user type 2, so the remark condition below reduces to showing the remarks
     * whenever the list is non-empty. The time is followed by two spaces and the capacity string.
     */
    private void bindPassengerRoute(OrderTravelInfo info) {
        startAddressText.setText(info.getPassengerStartAddress());
        endAddressText.setText(info.getPassengerEndAddress());
        timeText.setText(FormatUtils.formatTimeInMillis(getContext(), info.getStartTime()) + "  " +
                String.format(getContext().getResources().getString(R.string.rs_contain_passenger_num_together), info.getSeatCapacity()));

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
    }

    /**
     * Takes effect at the next bindOrderInfo call; the card is not redrawn here.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
