/*
 * Drives the invite list's RecyclerView on top of LoadMoreAdapter. Each data item carries a type:
 * 1 is the empty placeholder, 3 is the footer, and any other value is an invite row.
 * getItemViewType maps these to view types 1, 3 and 2 only when the base class returns its
 * data-row marker. onCreateViewHolder builds the matching holder, and onBindViewHolder hands the
 * invite and empty rows to their holders. Row text widths come from a lazily computed
 * maxTextWidth. The empty view's retry button calls back into InviteListActivity.onRetry.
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

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.LoadMoreAdapter;
import cn.belvivo.rideshare.match.entity.passenger.PassengerInviteListResult.InviteListBean;
import cn.belvivo.rideshare.trip.adapter.RemarkFlowAdapter;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import cn.belvivo.rideshare.utils.RideshareNavigator;
import cn.belvivo.rideshare.widget.EmptyView;
import cn.belvivo.rideshare.widget.flow.RsFlowLayout;

import java.util.List;

public class InviteListAdapter extends LoadMoreAdapter<InviteListBean, RecyclerView.ViewHolder> {


    /**
     * Zero means not yet computed. The first bind sets it to the screen width minus 142 dp; for
     * example, a 1080 px screen where dpToPx(142) gives 426 yields 654 px. The value then stays
     * fixed.
     */
    private int maxTextWidth = 0;

    public InviteListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base class binds first so it can handle the rows of its own view types.
        super.onBindViewHolder(holder, position);
        if (maxTextWidth == 0) {
            maxTextWidth = RideshareNavigator.getScreenWidth(context) - SizeUtil.dpToPx(142);
        }
        // Footer holders need no binding, because their text is set once in their constructor.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.bindItem(itemViewHolder, position);
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).bindEmpty();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only when the base class reports its data-row marker does the item's own type decide.
        // Type 1 gives 1, type 3 gives 3, and every other type (2, 0, anything) gives 2; any other
        // base value passes through unchanged.
        int type = super.getItemViewType(position);
        if (type == -2147483646) {
            if (data.get(position).getType() == 1) {
                return 1;
            } else if (data.get(position).getType() == 3) {
                return 3;
            }
            return 2;
        } else {
            return type;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types 2, 1 and 3 are built here; any other type, such as the base class's own rows,
        // falls through to super.
        if (viewType == 2) {
            View rooView = inflater.inflate(R.layout.rs_item_find_passenger, parent, false);
            return new ItemViewHolder(rooView);
        } else if (viewType == 1) {
            View rooView = inflater.inflate(R.layout.rs_empty_find_passenger, parent, false);
            return new EmptyViewHolder(rooView);
        } else if (viewType == 3) {
            return new FooterViewHolder();
        }
        RecyclerView.ViewHolder mViewHolder = super.onCreateViewHolder(parent, viewType);
        return mViewHolder;
    }


    /**
     * Built in code as a full-width TextView, 50 dp tall, with centered text; it is created fresh
     * for each view of type 3.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder() {
            super(new TextView(context));
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50)));
            ((TextView) itemView).setText(context.getResources().getString(R.string.rs_orderlist_bottom_content));
            ((TextView) itemView).setGravity(Gravity.CENTER);
        }
    }


    /**
     * Holds the row's views, each looked up once in the constructor.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View itemRootView;
        public View dividerView;
        public View topDividerView;
        public UXRoundImageView avatarView;
        public TextView nameView;
        public TextView starView;
        public View seenView;
        public View shareSeatView;
        public TextView dateView;
        public TextView matchPercentView;
        public TextView startView;
        public TextView startDistView;
        public TextView endView;
        public TextView endDistView;
        public TextView checkView;
        public TextView costView;
        public TextView thanksFeeView;

        public RsFlowLayout tagsLayout;


        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemRootView = itemView;
            avatarView = itemView.findViewById(R.id.rs_find_passenger_avatar);
            nameView = itemView.findViewById(R.id.rs_find_passenger_info_name);
            starView = itemView.findViewById(R.id.rs_find_passenger_info_star);
            dateView = itemView.findViewById(R.id.rs_find_passenger_date);
            matchPercentView = itemView.findViewById(R.id.rs_find_passenger_inpass);
            startView = itemView.findViewById(R.id.rs_find_passenger_start);
            startDistView = itemView.findViewById(R.id.rs_nearby_passenger_start_dis);
            endView = itemView.findViewById(R.id.rs_find_passenger_end);
            endDistView = itemView.findViewById(R.id.rs_nearby_passenger_end_dis);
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
         * Assumes passenger info and passenger route are both non-null, because every field below
         * reads them without a check.
         */
        public void bindItem(ItemViewHolder holder, int position) {
            holder.topDividerView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.VISIBLE);
            final InviteListBean bean = data.get(position);
            // Caps both addresses at the shared width, so long addresses leave room for the
            // distance and other views beside them.
            holder.startView.setMaxWidth(maxTextWidth);
            holder.endView.setMaxWidth(maxTextWidth);
            //设置头像 avator
            String avatar = bean.getPassengerInfo().getUserIcon();
            ImageLoadUtils.loadAvatar(context, avatar, holder.avatarView);
            //设置昵称
            holder.nameView.setText(bean.getPassengerInfo().getUserName());
            //设置星级
            holder.starView.setText(bean.getPassengerInfo().getStar());
            //设置日期
            holder.dateView
                    .setText(bean.getPassengerRoute().getStartTimeRangeStr() +
                            FormatUtils.formatContainPassengerNum(context, bean.getPassengerRoute().getSeatCapacity()));


            //设置匹配度
            holder.matchPercentView
                    .setText(FormatUtils.formatTravelMatchPercent(context, bean.getPassengerRoute().getMatchPercent()));


            holder.startView.setText(bean.getPassengerRoute().getStartAddress());
            holder.startDistView
                    .setText(FormatUtils.formatDistance(context, bean.getPassengerRoute().getStartDistance()));

            holder.endView.setText(bean.getPassengerRoute().getEndAddress());
            holder.endDistView
                    .setText(FormatUtils.formatDistance(context, bean.getPassengerRoute().getEndDistance()));

            // The total fee goes through formatFenAsTwoDecimals before display.
            holder.costView.setText(FormatUtils.formatFenAsTwoDecimals(bean.getPassengerRoute().getTotalFee()));
            // Both branches set the visibility explicitly, because RecyclerView reuses holders and
            // a recycled row could otherwise keep a previous fee text.
            if (TextUtils.isEmpty(bean.getPassengerRoute().getFeeDetailsDescription())) {
                holder.thanksFeeView.setVisibility(View.GONE);
            } else {
                holder.thanksFeeView.setVisibility(View.VISIBLE);
                holder.thanksFeeView.setText(bean.getPassengerRoute().getFeeDetailsDescription());
            }

            // The listener captures this bind's bean, so a recycled holder opens the user of the
            // row it currently shows.
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //乘客信息页
                    RideshareNavigator.openOtherUserInfoWithRole1(String.valueOf(bean.getPassengerInfo().getUserId()));
                }
            });

            // A new RemarkFlowAdapter is made on each bind that has tags; with no tags the layout
            // is hidden rather than cleared.
            List<RouteRemark> tags = bean.getPassengerRoute().getMsgNotifyList();
            if (EmptyUtils.isEmptyList(tags)) {
                holder.tagsLayout.setVisibility(View.GONE);
            } else {
                holder.tagsLayout.setVisibility(View.VISIBLE);
                RemarkFlowAdapter adapter = new RemarkFlowAdapter(itemRootView.getContext(), tags);
                holder.tagsLayout.setAdapter(adapter);
            }
            // A seen invite gets one color resource for the match percent and the seen label; an
            // unseen invite gets the other color with the label hidden.
            if (bean.getPassengerInfo().isHasSeen()) {
                holder.matchPercentView.setTextColor(context.getResources().getColor(R.color.rs_color_ff9b9ba5));
                holder.seenView.setVisibility(View.VISIBLE);
            } else {
                holder.matchPercentView.setTextColor(context.getResources().getColor(R.color.rs_color_22C655));
                holder.seenView.setVisibility(View.GONE);
            }
            //设置是否是共享位
            holder.shareSeatView.setVisibility(bean.getPassengerRoute().shareSeat() ? View.VISIBLE : View.GONE);

        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public View itemRootView;
        public EmptyView emptyView;
        /**
         * Does nothing unless the adapter's context is an InviteListActivity.
         */
        private final View.OnClickListener retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof InviteListActivity) {
                    ((InviteListActivity) context).onRetry();
                }
            }
        };

        public EmptyViewHolder(View itemView) {
            super(itemView);
            this.itemRootView = itemView;
            emptyView = itemView.findViewById(R.id.rs_list_empty_view);
        }


        /**
         * With a network connection it shows the no-invite message and hides the retry button;
         * without one it shows the network error with retry. Either way the item click listener is
         * cleared.
         */
        public void bindEmpty() {
            if (NetUtils.isNetworkAvailable(context)) {
                emptyView.showErrorWithRetry(R.string.rs_driver_passenger_invite, R.drawable.sfc_ddlb_wudingdan, retryListener);
                emptyView.hideRetryButton();
            } else {
                emptyView.showRetryButton();
                emptyView.showErrorWithRetry(R.string.rs_empty_net_error, R.drawable.rs_common_blank_img_network, retryListener);
            }
            itemView.setOnClickListener(null);
        }
    }

    /**
     * True when the data is null or empty, or holds only the single empty placeholder. The
     * activity checks this after each load to decide whether to call showEmpty.
     */
    public boolean isEmptyState() {
        return EmptyUtils.isEmptyList(this.data) || isOnlyEmptyItem();
    }

    public boolean isOnlyEmptyItem() {
        // Goes through getItemViewType, so it reports true only when the base class gives its
        // data-row marker for position 0 and that item has type 1.
        return this.data.size() == 1 && getItemViewType(0) == 1;
    }
}
