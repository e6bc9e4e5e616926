/*
 * Shows nearby passengers' route cards in a paged RecyclerView list built on LoadMoreAdapter,
 * which supplies data, context, inflater and the fallback view types and holders. getItemViewType
 * maps the base class's item type to card, notice and no-more-orders types, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder fills card holders through bindItem. Tapping a
 * card or its check button goes to openOrderDetail, which tracks the click, marks the passenger as
 * seen, rebinds that row in its seen styling and opens the order detail screen. release clears the
 * main-thread handler once the owner is done with the adapter.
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
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXRoundImageView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.LoadMoreAdapter;
import cn.belvivo.rideshare.base.controller.OnViewClickListener;
import cn.belvivo.rideshare.match.entity.nearby.NearbyMatchList;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.trip.adapter.RemarkFlowAdapter;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import cn.belvivo.rideshare.utils.MapBuilder;
import cn.belvivo.rideshare.utils.RideshareNavigator;
import cn.belvivo.rideshare.widget.flow.RsFlowLayout;

import java.util.HashMap;
import java.util.List;

public class RsNearbyPassengerAdapter extends LoadMoreAdapter<NearbyMatchList, RecyclerView.ViewHolder> {
    /**
     * Handler bound to the main looper; release removes its pending work and nulls it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Width cap in pixels for both address texts; 0 means not yet computed, and onBindViewHolder
     * fills it on the first bind.
     */
    private int maxTextWidth = 0;

    public RsNearbyPassengerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // Only items the base class reports with this type value are split further by their own
        // type field; every other value passes through unchanged.
        if (viewType == -2147483646) {
            if (data.get(position).getType() == -1) {
                //固定落单提示
                return 1;
            } else if (data.get(position).getType() == 99) {
                //没有订单了
                return 3;
            }
            // Any other item type, such as a normal route, gets the full passenger card (2).
            return 2;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base class binds first; only NearbyPassengerViewHolder instances then get the card
        // fields.
        super.onBindViewHolder(holder, position);

        if (maxTextWidth == 0) {
            // Computed once and cached: screen width minus 126dp, e.g. a 1080 px screen at density
            // 3 gives 1080 - 378 = 702 px.
            maxTextWidth = RideshareNavigator.getScreenWidth(context) - SizeUtil.dpToPx(126.0F);
        }

        if (holder instanceof NearbyPassengerViewHolder) {
            NearbyPassengerViewHolder vh = (NearbyPassengerViewHolder) holder;
            bindItem(vh, position);
        }
    }

    /**
     * Sets both the shown and the hidden state of each optional view on every bind, so a recycled
     * holder does not keep values from an earlier item; the listeners capture this bind's item and
     * position.
     */
    private void bindItem(@NonNull NearbyPassengerViewHolder holder, final int position) {
        final NearbyMatchList item = data.get(position);

        holder.startAddressText.setMaxWidth(maxTextWidth);
        holder.endAddressText.setMaxWidth(maxTextWidth);

        String icon = item.getUserInfo().getUserIcon();
        ImageLoadUtils.loadAvatar(context, icon, holder.avatarView);
        holder.nameText.setText(item.getUserInfo().getUserName());
        holder.starText.setText(item.getUserInfo().getStar());
        holder.dateText.setText(item.getUserRoute().getStartTimeRangeStr() + FormatUtils.formatContainPassengerNum(context, item.getUserRoute().getSeatCapacity()));
        // A match percent of 0 or less hides the label instead of showing a zero value.
        if (item.getUserRoute().getMatchPercent() > 0) {
            holder.matchPercentText.setText(FormatUtils.formatTravelMatchPercent(context, item.getUserRoute().getMatchPercent()));
            holder.matchPercentText.setVisibility(View.VISIBLE);
        } else {
            holder.matchPercentText.setVisibility(View.GONE);
        }

        holder.startAddressText.setText(item.getUserRoute().getStartAddress());
        holder.startDistanceText.setText(FormatUtils.formatDistance(context, item.getUserRoute().getStartDistance()));
        holder.endAddressText.setText(item.getUserRoute().getEndAddress());
        holder.endDistanceText.setText(FormatUtils.formatDistance(context, item.getUserRoute().getEndDistance()));
        // The end distance text is filled but kept hidden on every bind.
        holder.endDistanceText.setVisibility(View.GONE);
        holder.costText.setText(FormatUtils.formatFenAsTwoDecimals(item.getUserRoute().getTotalFee()));

        holder.shareSeatText.setVisibility(View.VISIBLE);
        // The background drawable is chosen by whether the route shares seats; the label itself is
        // always shown.
        holder.shareSeatText.setBackgroundResource(item.getUserRoute().shareSeat() ? R.drawable.sfc_pinzuo : R.drawable.labei_list_duxiang);

        // A null or empty fee description hides the label.
        if (TextUtils.isEmpty(item.getUserRoute().getFeeDetailsDescription())) {
            holder.thanksFeeText.setVisibility(View.GONE);
        } else {
            holder.thanksFeeText.setVisibility(View.VISIBLE);
            holder.thanksFeeText.setText(item.getUserRoute().getFeeDetailsDescription());
        }

        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //头像点击
                TrackUtil2.trackClick("S003011", "");
                RideshareNavigator.openOtherUserInfoWithRole1(String.valueOf(item.getUserInfo().getUserId()));
            }
        });

        // The route id is tracked only when the item and its route exist, but the detail screen
        // opens in either case.
        holder.checkButton.setOnClickListener(new OnViewClickListener() {
            @Override
            protected void onViewClick(View v, long clickCount) {
                //查看更多
                HashMap<String, String> eventParams = new HashMap<>();
                if (item != null && item.getUserRoute() != null) {
                    eventParams.put("passenger_routeid", item.getUserRoute().getRouteId());
                    TrackUtil2.trackClickWithParams("S020028", "", eventParams);
                }
                openOrderDetail(position);
            }
        });

        List<RouteRemark> list = item.getUserRoute().getMsgNotifyList();
        if (CollectionUtils.isEmpty(list)) {
            holder.tagsLayout.setVisibility(View.GONE);
        } else {
            holder.tagsLayout.setVisibility(View.VISIBLE);
            // A new RemarkFlowAdapter is built on every bind, so the tags always match the
            // current item.
            RemarkFlowAdapter adapter = new RemarkFlowAdapter(holder.tagsLayout.getContext(), list);
            holder.tagsLayout.setAdapter(adapter);
        }

        // The seen flag, set in openOrderDetail, turns the match text grey and shows the seen
        // label; both branches set colour and visibility because holders are reused.
        if (item.getUserInfo().isHasSeen()) {
            // 匹配分已查看改为灰色
            holder.matchPercentText.setTextColor(context.getResources().getColor(R.color.rs_color_ff9b9ba5));
            holder.seenText.setVisibility(View.VISIBLE);
        } else {
            holder.matchPercentText.setTextColor(context.getResources().getColor(R.color.rs_color_22C655));
            holder.seenText.setVisibility(View.GONE);
        }

        // Tapping anywhere on the card takes the same path as the check button, without the
        // S020028 event.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderDetail(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 inflates the card layout and 3 builds the no-more-orders holder; every other
        // type, including 1, is built by the base adapter.
        if (viewType == 2) {
            return new NearbyPassengerViewHolder(inflater.inflate(R.layout.rs_item_find_passenger, parent, false));
        } else if (viewType == 3) {
            return new NoMoreOrdersViewHolder();
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    protected void openOrderDetail(int position) {
        // Returns quietly when no list is loaded.
        if (data == null) {
            return;
        }
        final NearbyMatchList nearbyMatchList = data.get(position);

        // 点击“查看详情”，乘友列表S002019
        TrackUtil2.trackClickWithParams("S002019", "", MapBuilder.buildParamMap(nearbyMatchList.getUserInfo().isHasSeen() ? "1" : "2", "2"));

        // The tracking parameter above is "1" when the passenger was already seen and "2"
        // otherwise, read before this line sets the flag; notifyItemChanged then rebinds the row
        // so bindItem shows the grey seen styling.
        nearbyMatchList.getUserInfo().setHasSeen(true);
        notifyItemChanged(position);

        // The context given to the constructor must be an Activity, otherwise this cast throws
        // ClassCastException.
        OrderDetailActivity.startDetailWithSource((Activity) context, "", nearbyMatchList.getUserRoute().getRouteId(), 2, 3);
    }

    /**
     * Drops all pending callbacks and messages and clears the field, so a second call would hit a
     * null handler.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Holds the card's subviews, looked up once by id from the rs_item_find_passenger layout so
     * that binding needs no further lookups.
     */
    public static class NearbyPassengerViewHolder extends cn.belvivo.rideshare.base.BaseViewHolder {
        public View itemView;//订单卡片根布局
        public UXRoundImageView avatarView;//头像
        public TextView nameText;//昵称
        public TextView starText;//星级


        public TextView dateText;//用车时间
        public TextView matchPercentText;//匹配
        public TextView startAddressText;//出发地

        public TextView startDistanceText;//出发地距离
        public TextView endAddressText;//目的地

        public TextView endDistanceText;//目的地距离
        public TextView checkButton;//查看更多

        public TextView costText;//价格
        public TextView thanksFeeText;//价格说明
        public RsFlowLayout tagsLayout;//规则列表
        public TextView seenText;
        public TextView shareSeatText;//是否拼座标签


        public NearbyPassengerViewHolder(View root) {
            super(root);
            itemView = root;
            avatarView = root.findViewById(R.id.rs_find_passenger_avatar);
            nameText = root.findViewById(R.id.rs_find_passenger_info_name);
            starText = root.findViewById(R.id.rs_find_passenger_info_star);
            dateText = root.findViewById(R.id.rs_find_passenger_date);
            matchPercentText = root.findViewById(R.id.rs_find_passenger_inpass);
            startAddressText = root.findViewById(R.id.rs_find_passenger_start);
            startDistanceText = root.findViewById(R.id.rs_nearby_passenger_start_dis);
            endAddressText = root.findViewById(R.id.rs_find_passenger_end);
            endDistanceText = root.findViewById(R.id.rs_nearby_passenger_end_dis);
            checkButton = root.findViewById(R.id.rs_find_passenger_check);
            costText = root.findViewById(R.id.rs_find_passenger_cost);
            thanksFeeText = root.findViewById(R.id.rs_find_passenger_thanks_fee);
            tagsLayout = root.findViewById(R.id.rs_find_passenger_tags);
            seenText = root.findViewById(R.id.rs_item_find_passenger_tv_seen);
            shareSeatText = root.findViewById(R.id.rs_find_passenger_share_seat);
        }
    }

}
