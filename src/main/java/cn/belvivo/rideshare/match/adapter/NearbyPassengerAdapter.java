/*
 * Shows nearby passenger matches from NearbyMatchList records on top of the LoadMoreAdapter base,
 * turning ordinary base rows into passenger cards, an empty type or a no-more-orders footer
 * according to each record's type. onBindViewHolder fills passenger cards through bindPassenger
 * and leaves every other row to the base class. Tapping a card or its check button goes through
 * openOrderDetail, which reports an event, marks the passenger as seen, refreshes the row and
 * opens the order detail screen with the route id.
 */
package cn.belvivo.rideshare.match.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.UXRoundImageView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.ClickableViewHolder;
import cn.belvivo.rideshare.base.LoadMoreAdapter;
import cn.belvivo.rideshare.base.controller.ThrottledClickListener;
import cn.belvivo.rideshare.match.entity.nearby.NearbyMatchList;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.trip.adapter.RemarkFlowAdapter;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import cn.belvivo.rideshare.utils.MapBuilder;
import cn.belvivo.rideshare.utils.RideshareNavigator;
import cn.belvivo.rideshare.widget.flow.RsFlowLayout;

import java.util.HashMap;
import java.util.List;

public class NearbyPassengerAdapter extends LoadMoreAdapter<NearbyMatchList, RecyclerView.ViewHolder> {

    /**
     * 找人-乘客列表-乘客item最大宽度
     */
    private int itemMaxWidth = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public NearbyPassengerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Only a base value of -2147483646 is refined: record type -1 becomes 1, 99 becomes 3 and
        // anything else becomes 2, so a record of type 0 is a passenger card.
        int viewType = super.getItemViewType(position);
        // 普通数据项由子类按条目类型细分
        if (viewType == -2147483646) {
            if (data.get(position).getType() == -1) {
                return 1;
            } else if (data.get(position).getType() == 99) {
                return 3;
            }
            return 2;
        } else {
            return viewType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Screen width minus 126dp, computed on the first bind and reused as the address width
        // cap.
        if (itemMaxWidth == 0) {
            itemMaxWidth = RideshareNavigator.getScreenWidth(context) - SizeUtil.dpToPx(126);
        }
        // Only passenger cards are filled here; the base class call above covers the other rows.
        if (holder instanceof PassengerViewHolder) {
            bindPassenger((PassengerViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new PassengerViewHolder(inflater.inflate(R.layout.rs_item_find_passenger, parent, false));
        } else if (viewType == 3) {
            // Footer rows reuse the base adapter's nested holder.
            return new LoadMoreAdapter.NoMoreOrdersViewHolder();
        }
        return super.onCreateViewHolder(parent, viewType);
    }


    /**
     * Static, so it only holds view references; the adapter's bindPassenger fills them.
     */
    public static class PassengerViewHolder extends ClickableViewHolder {
        public View rootView;
        public TextView nameText, dateText, inPassText, startText,
            endText, checkButton, starText, startDistance, endDistance;
        public TextView feeText;
        public TextView thanksFeeText;
        public RsFlowLayout tagsLayout;
        public UXRoundImageView avatar;
        public TextView seenText;
        public TextView shareSeatText;

        public PassengerViewHolder(View convertView) {
            super(convertView);
            this.rootView = convertView;
            avatar = rootView.findViewById(R.id.rs_find_passenger_avatar);
            nameText = rootView.findViewById(R.id.rs_find_passenger_info_name);
            starText = rootView.findViewById(R.id.rs_find_passenger_info_star);
            dateText = rootView.findViewById(R.id.rs_find_passenger_date);
            inPassText = rootView.findViewById(R.id.rs_find_passenger_inpass);
            startText = rootView.findViewById(R.id.rs_find_passenger_start);
            startDistance = rootView.findViewById(R.id.rs_nearby_passenger_start_dis);
            endText = rootView.findViewById(R.id.rs_find_passenger_end);
            endDistance = rootView.findViewById(R.id.rs_nearby_passenger_end_dis);
            checkButton = rootView.findViewById(R.id.rs_find_passenger_check);
            feeText = rootView.findViewById(R.id.rs_find_passenger_cost);
            thanksFeeText = rootView.findViewById(R.id.rs_find_passenger_thanks_fee);
            tagsLayout = rootView.findViewById(R.id.rs_find_passenger_tags);
            seenText = rootView.findViewById(R.id.rs_item_find_passenger_tv_seen);
            shareSeatText = rootView.findViewById(R.id.rs_find_passenger_share_seat);
        }
    }

    /**
     * Fills every view from the record at this position and installs fresh click listeners on each
     * bind, so a recycled holder always acts on its current record.
     */
    private void bindPassenger(@NonNull PassengerViewHolder holder, final int position) {
        final NearbyMatchList item = data.get(position);
        holder.startText.setMaxWidth(itemMaxWidth);
        holder.endText.setMaxWidth(itemMaxWidth);
        String userIcon = item.getUserInfo().getUserIcon();
        ImageLoadUtils.loadAvatar(context, userIcon, holder.avatar);
        holder.nameText.setText(item.getUserInfo().getUserName());
        holder.starText.setText(item.getUserInfo().getStar());

        // The time range text is followed directly by the formatted seat capacity, with no
        // separator added here.
        holder.dateText.setText(item.getUserRoute().getStartTimeRangeStr() + FormatUtils.formatContainPassengerNum(context, item.getUserRoute().getSeatCapacity()));
        // The match percent is shown only when it is above 0; 0 or less hides it.
        if (item.getUserRoute().getMatchPercent() > 0) {
            holder.inPassText.setText(FormatUtils.formatTravelMatchPercent(context, item.getUserRoute().getMatchPercent()));
            holder.inPassText.setVisibility(View.VISIBLE);
        } else {
            holder.inPassText.setVisibility(View.GONE);
        }
        holder.startText.setText(item.getUserRoute().getStartAddress());
        holder.startDistance.setText(FormatUtils.formatDistance(context, item.getUserRoute().getStartDistance()));
        holder.endText.setText(item.getUserRoute().getEndAddress());
        holder.endDistance.setText(FormatUtils.formatDistance(context, item.getUserRoute().getEndDistance()));
        holder.endDistance.setVisibility(View.GONE);
        holder.feeText.setText(FormatUtils.formatFenAsTwoDecimals(item.getUserRoute().getTotalFee()));
        holder.shareSeatText.setVisibility(View.VISIBLE);
        // The badge is always made visible; shareSeat() true selects the shared-seat drawable and
        // false the other one.
        holder.shareSeatText.setBackgroundResource(item.getUserRoute().shareSeat() ? R.drawable.sfc_pinzuo : R.drawable.labei_list_duxiang);
        // The extra-fee text appears only when its description is non-empty.
        if (TextUtils.isEmpty(item.getUserRoute().getFeeDetailsDescription())) {
            holder.thanksFeeText.setVisibility(View.GONE);
        } else {
            holder.thanksFeeText.setVisibility(View.VISIBLE);
            holder.thanksFeeText.setText(item.getUserRoute().getFeeDetailsDescription());
        }
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.trackEvent("S003011");
                RideshareNavigator.openOtherUserInfoWithRole1(String.valueOf(item.getUserInfo().getUserId()));
            }
        });
        // Before tracking, the listener checks the record and its route for null and reports the
        // route id under "passenger_routeid"; the detail screen opens even when tracking is
        // skipped.
        final NearbyMatchList match = item;
        holder.checkButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v, long duration) {
                // The map holds the route id and is reported with the event.
                HashMap map = new HashMap<>();
                if (match != null && match.getUserRoute() != null) {
                    map.put("passenger_routeid", match.getUserRoute().getRouteId());
                    Tracker.trackEventWithParams("S020028", "", map);
                }
                // Uses the position captured when this row was bound.
                openOrderDetail(position);
            }
        });
        List<RouteRemark> routeRemarkList = item.getUserRoute().getMsgNotifyList();
        if (EmptyUtils.isEmptyList(routeRemarkList)) {
            holder.tagsLayout.setVisibility(View.GONE);
        } else {
            holder.tagsLayout.setVisibility(View.VISIBLE);
            // The tag adapter takes its context from the flow layout rather than from the adapter.
            RemarkFlowAdapter passengerItemAdapter = new RemarkFlowAdapter(holder.tagsLayout.getContext(), routeRemarkList);
            holder.tagsLayout.setAdapter(passengerItemAdapter);
        }

        // Seen passengers get grey match text and the seen label; unseen ones get green text with
        // the label hidden.
        if (item.getUserInfo().isHasSeen()) {
            holder.inPassText.setTextColor(context.getResources().getColor(R.color.rs_color_ff9b9ba5));
            holder.seenText.setVisibility(View.VISIBLE);
        } else {
            holder.inPassText.setTextColor(context.getResources().getColor(R.color.rs_color_22C655));
            holder.seenText.setVisibility(View.GONE);
        }

        // A tap on the whole row opens the same detail screen as the check button, but without the
        // S020028 event.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderDetail(position);
            }
        });
    }

    /**
     * The event reads the seen flag before it is set, sending "1" for already seen and "2"
     * otherwise. After marking the record seen, notifyItemChanged rebinds the row in its grey seen
     * state, and then the detail screen starts. The context must be an Activity, or the cast
     * throws.
     */
    protected void openOrderDetail(int position) {
        if (data != null) {
            NearbyMatchList item = data.get(position);
            Tracker.trackEventWithParams("S002019", "", MapBuilder.buildParamMap(item.getUserInfo().isHasSeen() ? "1" : "2", "2"));
            item.getUserInfo().setHasSeen(true);
            notifyItemChanged(position);
            OrderDetailActivity.startDetailWithSource((Activity) (context),"",
                item.getUserRoute().getRouteId(), 2,
                3);
        }
    }

    /**
     * Cancels any pending handler messages, then drops the handler reference.
     */
    public void releaseHandler() {
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
    }
}
