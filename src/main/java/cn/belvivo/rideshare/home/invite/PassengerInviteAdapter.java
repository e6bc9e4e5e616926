/*
 * Shows a paged list of passenger invitations, mixing passenger cards, an empty-state placeholder
 * and a bottom footer in one RecyclerView. getItemViewType refines the type code from the base
 * adapter using each bean's own type, onCreateViewHolder maps the refined types to holders, and
 * onBindViewHolder fills them. The maximum address text width is computed on the first bind and
 * reused for every card. The empty view's retry click calls back into InviteListActivity when that
 * is the hosting context.
 */
package cn.belvivo.rideshare.home.invite;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.uximage.UXRoundImageView;

import cn.belvivo.common.utils.DensityUtils;
import cn.belvivo.rideshare.base.PageRecyclerViewAdapter;
import cn.belvivo.rideshare.match.entity.passenger.PassengerInviteListResult;
import cn.belvivo.rideshare.trip.adapter.RemarkFlowAdapter;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.utils.CollectionUtils;
import cn.belvivo.rideshare.utils.FormatUtil;
import cn.belvivo.rideshare.utils.ImageLoaderUtil;
import cn.belvivo.rideshare.utils.ScreenUtil;
import cn.belvivo.rideshare.widget.EmptyView;
import cn.belvivo.rideshare.widget.flow.RsFlowLayout;

import java.util.List;

import rideshare.res.R;

public class PassengerInviteAdapter extends
        PageRecyclerViewAdapter<PassengerInviteListResult.InviteListBean, RecyclerView.ViewHolder> {

    /**
     * Zero means not yet computed; it is set once from the screen width and then applied to the
     * start and end address views.
     */
    private int maxTextWidth = 0;

    public PassengerInviteAdapter(Context context) {
        super(context);
    }

    /**
     * True when there is no data, or when the only entry maps to the empty placeholder. For
     * example, a single bean of type 1 gives true.
     */
    public boolean isEmptyState() {
        return CollectionUtils.isEmpty(data) || isOnlyEmptyView();
    }

    public boolean isOnlyEmptyView() {
        // data must be non-null here, because size() is called directly; position 0 is resolved
        // through the overridden getItemViewType.
        return data.size() == 1 && getItemViewType(0) == 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);

        // The bean is consulted only when the base type equals this constant. Bean types 1 and 3
        // pass through, and any other bean type becomes 2 (a passenger card). All other base types
        // are returned unchanged and are handled by the base onCreateViewHolder.
        if (type == -2147483646) {
            if (data.get(position).getType() == 1) {
                return 1; //空白视图
            } else if (data.get(position).getType() == 3) {
                return 3; //空白的footer
            }
            return 2;
        }

        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base bind runs first, and this method then adds row-specific content for its own
        // holders.
        super.onBindViewHolder(holder, position);

        if (maxTextWidth == 0) {
            // For example, a screen 1080 px wide at 3x density gives 1080 − 142 × 3 = 654 px.
            maxTextWidth = ScreenUtil.getScreenWidth(context) - SizeUtil.dpToPx(142f);
        }
        if (holder instanceof PassengerHolder) {
            final PassengerHolder passengerHolder = (PassengerHolder) holder;
            passengerHolder.bind(passengerHolder, position);
        } else if (holder instanceof EmptyHolder) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            emptyHolder.showEmptyState();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType) {
        // Types 1, 2 and 3 come from the getItemViewType refinement; anything else goes to the
        // base adapter.
        if (viewType == 2) {
            return new PassengerHolder(
                    layoutInflater.inflate(R.layout.rs_item_find_passenger, parent, false));
        } else if (viewType == 1) {
            return new EmptyHolder(
                    layoutInflater.inflate(R.layout.rs_empty_find_passenger, parent, false));
        } else if (viewType == 3) {
            return new EmptyFooterHolder();
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    public class PassengerHolder extends RecyclerView.ViewHolder {

        public View topDividerView, dividerView, seenView, shareSeatView;
        public UXRoundImageView avatarView;

        public TextView nameView;
        public TextView starView;
        public TextView dateView;
        public TextView inPassengerView;
        public TextView startView, startDistanceView;
        public TextView endView, endDistanceView;
        public TextView checkView;
        public TextView costView;
        public TextView thanksFeeView;
        public RsFlowLayout tagsLayout;
        public View rootView;

        public PassengerHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = itemView.findViewById(R.id.rs_find_passenger_avatar);
            nameView = itemView.findViewById(R.id.rs_find_passenger_info_name);
            starView = itemView.findViewById(R.id.rs_find_passenger_info_star);
            dateView = itemView.findViewById(R.id.rs_find_passenger_date);
            inPassengerView = itemView.findViewById(R.id.rs_find_passenger_inpass);

            startView = itemView.findViewById(R.id.rs_find_passenger_start);
            startDistanceView = itemView.findViewById(R.id.rs_nearby_passenger_start_dis);
            endView = itemView.findViewById(R.id.rs_find_passenger_end);
            endDistanceView = itemView.findViewById(R.id.rs_nearby_passenger_end_dis);

            checkView = itemView.findViewById(R.id.rs_find_passenger_check);
            costView = itemView.findViewById(R.id.rs_find_passenger_cost);
            thanksFeeView = itemView.findViewById(R.id.rs_find_passenger_thanks_fee);
            tagsLayout = itemView.findViewById(R.id.rs_find_passenger_tags);
            topDividerView = itemView.findViewById(R.id.rs_item_find_passenger_v_top_divider);
            dividerView = itemView.findViewById(R.id.divider2);
            seenView = itemView.findViewById(R.id.rs_item_find_passenger_tv_seen);
            shareSeatView = itemView.findViewById(R.id.rs_find_passenger_share_seat);
        }

        /**
         * Rows are recycled, so every view whose state varies (dividers, thanks fee, tags, seen
         * label, colour, share seat) is set explicitly on each bind. This keeps an earlier bean's
         * state from showing on this row.
         */
        public void bind(PassengerHolder holder, int position) {
            holder.topDividerView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.VISIBLE);

            final PassengerInviteListResult.InviteListBean bean = data.get(position);
            // Caps both address lines at the shared width so the distance labels beside them keep
            // their space.
            holder.startView.setMaxWidth(maxTextWidth);
            holder.endView.setMaxWidth(maxTextWidth);

            final String avatarUrl = bean.getPassengerInfo().getUserIcon();
            ImageLoaderUtil.display(context, avatarUrl, holder.avatarView);
            holder.nameView.setText(bean.getPassengerInfo().getUserName());
            holder.starView.setText(bean.getPassengerInfo().getStar());

            // Joins the time range text directly with the formatted seat count, with no separator
            // added here.
            holder.dateView.setText(bean.getPassengerRoute().getStartTimeRangeStr() + FormatUtil
                    .formatSeatCapacity(context, bean.getPassengerRoute().getSeatCapacity()));

            holder.inPassengerView
                    .setText(FormatUtil
                            .formatMatchPercent(context, bean.getPassengerRoute().getMatchPercent()));

            holder.startView.setText(bean.getPassengerRoute().getStartAddress());
            holder.startDistanceView.setText(FormatUtil
                    .formatDistance(context, bean.getPassengerRoute().getStartDistance()));

            holder.endView.setText(bean.getPassengerRoute().getEndAddress());
            holder.endDistanceView.setText(FormatUtil
                    .formatDistance(context, bean.getPassengerRoute().getEndDistance()));

            holder.costView.setText(FormatUtil.formatFee(bean.getPassengerRoute().getTotalFee()));

            // TextUtils.isEmpty also treats null as empty, so a missing description hides the
            // view.
            if (TextUtils.isEmpty(bean.getPassengerRoute().getFeeDetailsDescription())) {
                holder.thanksFeeView.setVisibility(View.GONE);
            } else {
                holder.thanksFeeView.setVisibility(View.VISIBLE);
                holder.thanksFeeView.setText(bean.getPassengerRoute().getFeeDetailsDescription());
            }

            // 查看用户主页
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh listener is installed on each bind and captures this bean, so a
                    // recycled row opens the current passenger's profile.
                    ScreenUtil.openUserProfile(String.valueOf(bean.getPassengerInfo().getUserId()));
                }
            });

            // 邀约订单标签
            List<RouteRemark> remarkList = bean.getPassengerRoute().getMsgNotifyList();
            // When remarks exist, a new RemarkFlowAdapter is built on each bind, using the row
            // view's context.
            if (CollectionUtils.isEmpty(remarkList)) {
                holder.tagsLayout.setVisibility(View.GONE);
            } else {
                holder.tagsLayout.setVisibility(View.VISIBLE);
                RemarkFlowAdapter adapter = new RemarkFlowAdapter(
                        rootView.getContext(), remarkList);
                holder.tagsLayout.setAdapter(adapter);
            }

            // A seen passenger gets grey match text and the seen label; an unseen one gets green
            // text with the label hidden.
            if (bean.getPassengerInfo().isHasSeen()) {
                holder.inPassengerView
                        .setTextColor(context.getResources().getColor(R.color.rs_color_ff9b9ba5));
                holder.seenView.setVisibility(View.VISIBLE);
            } else {
                holder.inPassengerView
                        .setTextColor(context.getResources().getColor(R.color.rs_color_22C655));
                holder.seenView.setVisibility(View.GONE);
            }

            // 是否拼座
            holder.shareSeatView.setVisibility(bean.getPassengerRoute().shareSeat() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Built in code rather than inflated: a TextView 50 dp tall with centred text that fills the
     * parent's width.
     */
    public class EmptyFooterHolder extends RecyclerView.ViewHolder {

        public EmptyFooterHolder() {
            // Uses the adapter's context, so the footer needs no parent view to be created.
            super(new TextView(context));
            itemView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(50f)));
            ((TextView) itemView).setText(context.getResources().getString(R.string.rs_orderlist_bottom_content));
            ((TextView) itemView).setGravity(Gravity.CENTER);
        }
    }

    public class EmptyHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public EmptyView emptyView;

        /**
         * Retry works only when the adapter's context is an InviteListActivity; in any other host
         * the click does nothing.
         */
        private final View.OnClickListener emptyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof InviteListActivity) {
                    ((InviteListActivity) context).retryLoad();
                }
            }
        };

        public EmptyHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            emptyView = itemView.findViewById(R.id.rs_list_empty_view);
        }

        public void showEmptyState() {
            // With a network, the invitation-empty message is shown and the network error is
            // hidden. Without one, the network error is shown first and then its empty content.
            // Both branches attach the same retry listener.
            if (NetUtils.isNetworkAvailable(context)) {
                emptyView
                        .setEmptyContent(R.string.rs_driver_passenger_invite, R.drawable.sfc_ddlb_wudingdan,
                                emptyClickListener);
                emptyView.hideNetError();
            } else {
                emptyView.showNetError();
                emptyView.setEmptyContent(R.string.rs_empty_net_error, R.drawable.rs_common_blank_img_network,
                        emptyClickListener);
            }
            // Clears any click listener on the row itself; retry goes through the listener handed
            // to emptyView.
            itemView.setOnClickListener(null);
        }
    }
}
