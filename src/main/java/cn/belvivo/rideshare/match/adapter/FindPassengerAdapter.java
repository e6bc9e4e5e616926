/*
 * Renders a driver's matched-passenger list on top of LoadMoreAdapter, which owns dataList,
 * context and inflater. getItemViewType splits the base class's data rows in two: an entry without
 * passenger info becomes a placeholder row, and any other entry becomes a passenger card.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder passes each holder to
 * its own bindView. All cards share one lazily computed text width. Callers can use isListEmpty to
 * treat a list holding only the placeholder as empty.
 */
package cn.belvivo.rideshare.match.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.LoadMoreAdapter;
import cn.belvivo.rideshare.match.entity.passenger.PassengerMatchInfo;
import cn.belvivo.rideshare.match.list.FindPassengerActivity;
import cn.belvivo.rideshare.trip.adapter.RemarkFlowAdapter;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.utils.RideshareNavigator;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import belvivo.sdk.recycler.ListUtil;
import cn.belvivo.rideshare.widget.EmptyView;
import cn.belvivo.rideshare.widget.flow.RsFlowLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class FindPassengerAdapter extends LoadMoreAdapter<PassengerMatchInfo, RecyclerView.ViewHolder> {

    /**
     * Types this adapter gives to base-class data rows; any other type value is created and bound
     * by the base class.
     */
    private static final int passengerViewType = 2;
    private static final int emptyViewType = 1;
    /**
     * Zero means not yet computed; the first bind sets it and every card then uses it to cap its
     * start and end address widths.
     */
    private int maxTextWidth = 0;
    /**
     * 页面来源类型，为 2 时点击头像上报 S003027，否则上报 S003012
     */
    private int sourceType;

    /**
     * sourceType only selects which click event is reported when an avatar is tapped.
     */
    public FindPassengerAdapter(Context context, int sourceType) {
        super(context);
        this.sourceType = sourceType;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types other than the two defined here fall through to the base class, so its own rows
        // still get holders.
        if (viewType == passengerViewType) {
            View itemView = inflater.inflate(R.layout.rs_item_find_passenger, parent, false);
            return new PassengerVH(itemView);
        } else if (viewType == emptyViewType) {
            View itemView = inflater.inflate(R.layout.rs_empty_find_passenger, parent, false);
            return new EmptyVH(itemView);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the base class's data-row type is refined; any other type is returned unchanged.
        int viewType = super.getItemViewType(position);
        // 基类返回的数据项类型，再按是否有乘客信息细分
        if (viewType == -2147483646) {
            // The position indexes dataList directly, so for data rows the adapter position and
            // the list index must match.
            if (dataList.get(position).getPassengerInfo() == null) {
                viewType = emptyViewType;
            } else {
                viewType = passengerViewType;
            }
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base class binds first; the holder-specific binding below only runs for this
        // adapter's own holder classes.
        super.onBindViewHolder(holder, position);
        if (maxTextWidth == 0) {
            // Screen width minus 126 dp; e.g. with a 1080 px screen and dpToPx(126) returning 378,
            // addresses are capped at 702 px.
            maxTextWidth = RideshareNavigator.getScreenWidth(context) - SizeUtil.dpToPx(126.0F);
        }

        if (holder instanceof PassengerVH) {
            ((PassengerVH) holder).bindView((PassengerVH) holder, position);
        } else if (holder instanceof EmptyVH) {
            ((EmptyVH) holder).bindView();
        }
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    /**
     * Empty when the list is null or empty, or when its single entry is the placeholder.
     */
    public boolean isListEmpty() {
        return ListUtil.isEmpty(dataList) || hasOnlyEmptyItem();
    }

    public boolean hasOnlyEmptyItem() {
        // The size check guarantees index 0 exists before getItemViewType reads dataList.get(0)
        // for it.
        return dataList.size() == 1 && getItemViewType(0) == emptyViewType;
    }

    public class EmptyVH extends RecyclerView.ViewHolder {
        public View rootView;
        public EmptyView emptyView;
        private final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloading is delegated to the hosting activity; if the context is any other
                // type, a tap does nothing.
                if (context instanceof FindPassengerActivity) {
                    ((FindPassengerActivity) context).refreshList();
                }
            }
        };

        public EmptyVH(View itemView) {
            super(itemView);
            this.rootView = itemView;
            emptyView = itemView.findViewById(R.id.rs_list_empty_view);
        }

        public void bindView() {
            // The network check picks the content: a no-passengers message while online, a
            // network-error message while offline. Both variants get the same reload listener.
            if (NetUtils.isNetworkAvailable(context)) {
                emptyView.setEmptyContent(R.string.rs_driver_find_passenger_match, R.drawable
                        .rs_img_default_no_passenger, listener);
                emptyView.showDefaultState();
            } else {
                emptyView.showNetErrorState();
                emptyView.setEmptyContent(R.string.rs_empty_net_error, R.mipmap.common_blank_img_network, listener);
            }
            // Clears any click listener on the row itself, so the reload listener is only the one
            // handed to the EmptyView.
            itemView.setOnClickListener(null);
        }
    }

    public class PassengerVH extends RecyclerView.ViewHolder {
        public View rootView;
        public SimpleDraweeView rs_find_passenger_avatar;
        public TextView rs_find_passenger_info_name;
        public TextView rs_find_passenger_info_star;
        public TextView rs_find_passenger_nums;
        public TextView rs_find_passenger_date;
        public TextView rs_find_passenger_inpass;
        public TextView rs_find_passenger_start;
        public TextView rs_nearby_passenger_start_dis;
        public TextView rs_find_passenger_end;
        public TextView rs_nearby_passenger_end_dis;
        public TextView rs_find_passenger_check;
        public TextView rs_find_passenger_cost;
        public TextView rs_find_passenger_thanks;
        public TextView rs_find_passenger_thanks_fee;
        public RsFlowLayout flowLayout;

        public PassengerVH(View itemView) {
            super(itemView);
            this.rootView = itemView;
            rs_find_passenger_avatar = itemView.findViewById(R.id.rs_find_passenger_avatar);
            rs_find_passenger_info_name = itemView.findViewById(R.id.rs_find_passenger_info_name);
            rs_find_passenger_info_star = itemView.findViewById(R.id.rs_find_passenger_info_star);
            rs_find_passenger_nums = itemView.findViewById(R.id.rs_find_passenger_nums);
            rs_find_passenger_date = itemView.findViewById(R.id.rs_find_passenger_date);
            rs_find_passenger_inpass = itemView.findViewById(R.id.rs_find_passenger_inpass);
            rs_find_passenger_start = itemView.findViewById(R.id.rs_find_passenger_start);
            rs_nearby_passenger_start_dis = itemView.findViewById(R.id.rs_nearby_passenger_start_dis);
            rs_find_passenger_end = itemView.findViewById(R.id.rs_find_passenger_end);
            rs_nearby_passenger_end_dis = itemView.findViewById(R.id.rs_nearby_passenger_end_dis);
            rs_find_passenger_check = itemView.findViewById(R.id.rs_find_passenger_check);
            rs_find_passenger_cost = itemView.findViewById(R.id.rs_find_passenger_cost);
            rs_find_passenger_thanks = itemView.findViewById(R.id.rs_find_passenger_thanks);
            rs_find_passenger_thanks_fee = itemView.findViewById(R.id.rs_find_passenger_thanks_fee);
            flowLayout = itemView.findViewById(R.id.rs_find_passenger_tags);
        }

        /**
         * Reached only for entries whose passenger info is non-null, because getItemViewType
         * assigned them this type. It also dereferences getPassengerRoute() without a check, so
         * every entry with passenger info needs a route.
         */
        public void bindView(final PassengerVH holder, int position) {
            final PassengerMatchInfo matchInfo = dataList.get(position);
            // These widths are set on every bind because holders are recycled between rows.
            holder.rs_find_passenger_start.setMaxWidth(maxTextWidth);
            holder.rs_find_passenger_end.setMaxWidth(maxTextWidth);

            String uuid = matchInfo.getPassengerInfo().getUserIcon();
            ImageLoadUtils.loadAvatar(context, uuid, holder.rs_find_passenger_avatar);
            holder.rs_find_passenger_info_name.setText(matchInfo.getPassengerInfo().getUserName());
            holder.rs_find_passenger_info_star.setText(matchInfo.getPassengerInfo().getStar());
            holder.rs_find_passenger_nums.setText(FormatUtils.formatContainPassengerNum(context, matchInfo.getPassengerRoute().getSeatCapacity()));
            holder.rs_find_passenger_date.setText(FormatUtils.formatTimeInMillis(context, matchInfo.getPassengerRoute().getStartTime()));
            holder.rs_find_passenger_inpass.setText(FormatUtils.formatTravelMatchPercent(context, matchInfo.getPassengerRoute().getMatchPercent()));
            holder.rs_find_passenger_start.setText(matchInfo.getPassengerRoute().getStartAddress());
            holder.rs_nearby_passenger_start_dis.setText(FormatUtils.formatDistance(context, matchInfo.getPassengerRoute().getStartDistance()));
            holder.rs_find_passenger_end.setText(matchInfo.getPassengerRoute().getEndAddress());
            holder.rs_nearby_passenger_end_dis.setText(FormatUtils.formatDistance(context, matchInfo.getPassengerRoute().getEndDistance()));
            // The total fee is formatted from fen to two decimal places, while the thank-you fee
            // below goes through the yuan formatter.
            holder.rs_find_passenger_cost.setText(FormatUtils.formatFenAsTwoDecimals(matchInfo.getPassengerRoute().getTotalFee()));

            // A zero thank-you fee hides both the label and the amount with INVISIBLE, so they
            // keep their layout space. The else branch must restore VISIBLE, or a recycled holder
            // would stay hidden.
            if (matchInfo.getPassengerRoute().getThankFee() == 0) {
                holder.rs_find_passenger_thanks.setVisibility(View.INVISIBLE);
                holder.rs_find_passenger_thanks_fee.setVisibility(View.INVISIBLE);
            } else {
                holder.rs_find_passenger_thanks.setVisibility(View.VISIBLE);
                holder.rs_find_passenger_thanks_fee.setVisibility(View.VISIBLE);
                holder.rs_find_passenger_thanks_fee.setText(FormatUtils.formatFenAsYuan(matchInfo.getPassengerRoute().getThankFee()));
            }

            // A new listener is attached on each bind and captures this row's matchInfo, so a
            // recycled avatar opens the current passenger's profile.
            holder.rs_find_passenger_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The source type passed to the constructor decides which of the two event
                    // codes is reported.
                    if (sourceType == 2) {
                        SendDataUtil.click("S003027", "");
                    } else {
                        SendDataUtil.click("S003012", "");
                    }

                    // The numeric user id is passed as a string.
                    RideshareNavigator.openOtherUserInfoWithRole1(String.valueOf(matchInfo.getPassengerInfo().getUserId()));
                }
            });

            List<RouteRemark> msgNotifyList = matchInfo.getPassengerRoute().getMsgNotifyList();
            // Null or empty remark lists collapse the tag area with GONE. A non-empty list gets a
            // fresh RemarkFlowAdapter on every bind.
            if (ListUtil.isEmpty(msgNotifyList)) {
                holder.flowLayout.setVisibility(View.GONE);
            } else {
                holder.flowLayout.setVisibility(View.VISIBLE);
                RemarkFlowAdapter routeRemarkAdapter = new RemarkFlowAdapter(rootView.getContext
                        (), msgNotifyList);
                holder.flowLayout.setAdapter(routeRemarkAdapter);
            }

        }
    }
}
