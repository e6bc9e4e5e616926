/*
 * Binds a list of passenger match entries into a RecyclerView built on LoadMoreAdapter. Each data
 * entry becomes either a passenger card or a placeholder card. getItemViewType picks type 2 when
 * an entry has passenger info and type 1 when it has none; onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder hands the row to that holder's bindView. Both holders read
 * the outer adapter's mDataList, mContext and lazily computed maxContentWidth. The placeholder
 * shows a no-match or a no-network message and asks the hosting FindPassengerActivity to refresh
 * when tapped.
 */
package cn.belvivo.rideshare.passenger.adapter;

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
import cn.belvivo.rideshare.match.list.FindPassengerActivity;
import cn.belvivo.rideshare.driver.entity.route.passenger.PassengerMatchInfo;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import belvivo.sdk.recycler.ListUtil;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.RideshareNavigator;
import cn.belvivo.rideshare.widget.EmptyView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 找乘客页面列表适配器
 */

public class FindPassengerAdapter extends LoadMoreAdapter<PassengerMatchInfo, RecyclerView.ViewHolder> {

    /**
     * Pixel cap for the start and end address texts; 0 means not yet computed, and
     * onBindViewHolder fills it on the first bind.
     */
    private int maxContentWidth = 0;

    public FindPassengerAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 come from getItemViewType below; any other type is left to LoadMoreAdapter
        // to inflate.
        if (viewType == 2) {
            return new PassengerVH(mInflater.inflate(R.layout.rs_item_find_passenger, parent, false));
        } else if (viewType == 1) {
            return new EmptyVH(mInflater.inflate(R.layout.rs_empty_find_passenger, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // the base adapter reports a normal data item; split it into empty item (1) and passenger item (2)
        if (viewType == -2147483646) {
            // An entry without passenger info is drawn as the placeholder rather than a card, so
            // PassengerVH.bindView can rely on getPassengerInfo() being non-null.
            PassengerMatchInfo info = mDataList.get(position);
            if (info.getPassengerInfo() == null) {
                viewType = 1;
            } else {
                viewType = 2;
            }
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base class binds first so its own row types are handled; the code below acts only on
        // this adapter's two holder types.
        super.onBindViewHolder(holder, position);
        if (maxContentWidth == 0) {
            // Screen width minus 126 dp of side space, computed once. For example, a 1080 px
            // screen with dpToPx(126) returning 378 gives 702 px.
            maxContentWidth = RideshareNavigator.getScreenWidth(mContext) - SizeUtil.dpToPx(63 * 2);
        }
        if (holder instanceof PassengerVH) {
            ((PassengerVH) holder).bindView((PassengerVH) holder, position);
        } else if (holder instanceof EmptyVH) {
            ((EmptyVH) holder).bindView();
        }
    }

    /**
     * Redraws every row without touching mDataList, which also re-runs EmptyVH.bindView so the
     * placeholder can switch between its no-match and no-network states.
     */
    public void reloadData() {
        notifyDataSetChanged();
    }

    public boolean isEmptyState() {
        // True both for a truly empty list and for a list whose single entry is the placeholder,
        // so callers can treat the two cases alike.
        return ListUtil.isEmpty(mDataList) || isOnlyEmptyItem();
    }

    public boolean isOnlyEmptyItem() {
        // Goes through getItemViewType, so it holds only when entry 0 lacks passenger info; with
        // an empty list the size check fails first and no index is read.
        return mDataList.size() == 1 && getItemViewType(0) == 1;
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

        public PassengerVH(View itemView) {
            super(itemView);
            rootView = itemView;
            rs_find_passenger_avatar = (SimpleDraweeView) itemView.findViewById(R.id.rs_find_passenger_avatar);
            rs_find_passenger_info_name = (TextView) itemView.findViewById(R.id.rs_find_passenger_info_name);
            rs_find_passenger_info_star = (TextView) itemView.findViewById(R.id.rs_find_passenger_info_star);
            rs_find_passenger_nums = (TextView) itemView.findViewById(R.id.rs_find_passenger_nums);
            rs_find_passenger_date = (TextView) itemView.findViewById(R.id.rs_find_passenger_date);
            rs_find_passenger_inpass = (TextView) itemView.findViewById(R.id.rs_find_passenger_inpass);
            rs_find_passenger_start = (TextView) itemView.findViewById(R.id.rs_find_passenger_start);
            rs_nearby_passenger_start_dis = (TextView) itemView.findViewById(R.id.rs_nearby_passenger_start_dis);
            rs_find_passenger_end = (TextView) itemView.findViewById(R.id.rs_find_passenger_end);
            rs_nearby_passenger_end_dis = (TextView) itemView.findViewById(R.id.rs_nearby_passenger_end_dis);
            rs_find_passenger_check = (TextView) itemView.findViewById(R.id.rs_find_passenger_check);
            rs_find_passenger_cost = (TextView) itemView.findViewById(R.id.rs_find_passenger_cost);
            rs_find_passenger_thanks = (TextView) itemView.findViewById(R.id.rs_find_passenger_thanks);
            rs_find_passenger_thanks_fee = (TextView) itemView.findViewById(R.id.rs_find_passenger_thanks_fee);
        }

        /**
         * Fills the card from mDataList at position; it is reached only for type 2 rows, so
         * passenger info is present. Every field is set on every bind because holders are recycled
         * between rows.
         */
        public void bindView(PassengerVH holder, int position) {
            final PassengerMatchInfo matchInfo = mDataList.get(position);
            // Caps both address lines at the adapter-wide width computed in onBindViewHolder.
            holder.rs_find_passenger_start.setMaxWidth(maxContentWidth);
            holder.rs_find_passenger_end.setMaxWidth(maxContentWidth);

            String passengerAvatar = matchInfo.getPassengerInfo().getUserIcon();
            ImageLoadUtils.loadAvatar(mContext, passengerAvatar, holder.rs_find_passenger_avatar);
            holder.rs_find_passenger_info_name.setText(matchInfo.getPassengerInfo().getUserName());
            holder.rs_find_passenger_info_star.setText(matchInfo.getPassengerInfo().getStar());

            holder.rs_find_passenger_nums.setText(FormatUtils.formatContainPassengerNum(mContext, matchInfo.getPassengerRoute().getSeatCapacity()));
            holder.rs_find_passenger_date.setText(FormatUtils.formatTimeInMillis(mContext, matchInfo.getPassengerRoute().getStartTime()));
            holder.rs_find_passenger_inpass.setText(FormatUtils.formatTravelMatchPercent(mContext, matchInfo.getPassengerRoute().getMatchPercent()));

            holder.rs_find_passenger_start.setText(matchInfo.getPassengerRoute().getStartAddress());
            holder.rs_nearby_passenger_start_dis.setText(FormatUtils.formatDistance(mContext, matchInfo.getPassengerRoute().getStartDistance()));
            holder.rs_find_passenger_end.setText(matchInfo.getPassengerRoute().getEndAddress());
            holder.rs_nearby_passenger_end_dis.setText(FormatUtils.formatDistance(mContext, matchInfo.getPassengerRoute().getEndDistance()));

            holder.rs_find_passenger_cost.setText(FormatUtils.formatFenAsTwoDecimals(matchInfo.getPassengerRoute().getTotalFee()));
            // A zero thank-you fee hides both the label and the amount with INVISIBLE rather than
            // GONE, so they keep their space and the card layout stays the same from row to row.
            if (matchInfo.getPassengerRoute().getThankFee() == 0) {
                holder.rs_find_passenger_thanks.setVisibility(View.INVISIBLE);
                holder.rs_find_passenger_thanks_fee.setVisibility(View.INVISIBLE);
            } else {
                holder.rs_find_passenger_thanks.setVisibility(View.VISIBLE);
                holder.rs_find_passenger_thanks_fee.setVisibility(View.VISIBLE);
                holder.rs_find_passenger_thanks_fee.setText(FormatUtils.formatFenAsYuan(matchInfo.getPassengerRoute().getThankFee()));
            }

            // A new listener is set on each bind so a recycled avatar always opens the profile of
            // the row's current passenger; it logs a click event before navigating with the user
            // id as a string.
            holder.rs_find_passenger_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendDataUtil.click("S003012", "");

                    RideshareNavigator.openOtherUserInfoWithRole1(String.valueOf(matchInfo.getPassengerInfo().getUserId()));
                }
            });
        }
    }

    /**
     * Placeholder card shown for the entry that has no passenger info.
     */
    public class EmptyVH extends RecyclerView.ViewHolder {
        /**
         * The tap only refreshes when the adapter was created with a FindPassengerActivity as its
         * context; with any other context it does nothing.
         */
        private final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof FindPassengerActivity) {
                    ((FindPassengerActivity) mContext).refreshList();
                }
            }
        };

        public View rootView;
        public EmptyView emptyView;

        public EmptyVH(View itemView) {
            super(itemView);
            rootView = itemView;
            emptyView = (EmptyView) itemView.findViewById(R.id.rs_list_empty_view);
        }

        public void bindView() {
            // Network state is checked at bind time, so the card shows the no-match message when
            // online and the network-error message when offline; reloadData makes this check run
            // again.
            if (NetUtils.isNetworkAvailable(mContext)) {
                emptyView.setEmptyContent(R.string.rs_driver_find_passenger_match, R.drawable.rs_img_default_no_passenger, listener);
                emptyView.showDefaultState();
            } else {
                emptyView.showNetErrorState();
                emptyView.setEmptyContent(R.string.rs_empty_net_error, R.mipmap.common_blank_img_network, listener);
            }
            // Clears any click listener on the item root so taps are handled only through the
            // listener given to EmptyView.
            itemView.setOnClickListener(null);
        }
    }
}
