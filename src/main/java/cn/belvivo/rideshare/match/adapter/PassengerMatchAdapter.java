/*
 * Turns a list of passenger match records into RecyclerView rows of four kinds: passenger cards,
 * an empty or network-error placeholder, a bottom ad block and a share-to-mini-program card.
 * getItemViewType refines the base class's content type using each record's getType().
 * onCreateViewHolder maps that refined type to an inner holder, and onBindViewHolder hands each
 * row to that holder's bind. The holders read the adapter's shared context, inflater, data,
 * maxTextWidth, sourceType, shareConfig and isShareEnabled. Any view type not handled here is
 * created by the base class.
 */
package cn.belvivo.rideshare.match.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXRoundImageView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.LoadMoreAdapter;
import cn.belvivo.rideshare.entity.MiniShareConfig;
import cn.belvivo.rideshare.match.entity.passenger.PassengerMatchInfo;
import cn.belvivo.rideshare.match.list.FindPassengerActivity;
import cn.belvivo.rideshare.trip.adapter.RemarkFlowAdapter;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import cn.belvivo.rideshare.utils.MapBuilder;
import cn.belvivo.rideshare.utils.RideshareNavigator;
import cn.belvivo.rideshare.widget.AdBottomView;
import cn.belvivo.rideshare.widget.NoImageEmptyView;
import cn.belvivo.rideshare.widget.ShareToMiniProgramLayout;
import cn.belvivo.rideshare.widget.flow.RsFlowLayout;

import java.util.List;

public class PassengerMatchAdapter extends LoadMoreAdapter<PassengerMatchInfo, RecyclerView.ViewHolder> {

    /**
     * Zero means not yet computed; the first onBindViewHolder fills it from the screen width minus
     * 126dp. For example, a 1080 px screen at density 3 gives 1080 - 378 = 702 px.
     */
    private int maxTextWidth = 0;
    /**
     * Chooses the tracking event on an avatar click: 2 sends S003027, any other value sends
     * S003012.
     */
    private int sourceType;

    /**
     * Read when the share button is clicked, so a later change still affects rows already on
     * screen.
     */
    protected boolean isShareEnabled;
    /**
     * Read only when a ShareViewHolder is constructed, so it must be set before the share row is
     * first created; later assignments do not reach existing share holders.
     */
    MiniShareConfig shareConfig;

    public PassengerMatchAdapter(Context context, int sourceType) {
        super(context);
        this.sourceType = sourceType;
    }

    public boolean isOnlyEmptyItem() {
        // True only when the list holds exactly one entry and that entry resolves to view type 1,
        // i.e. a record of type -1.
        return data.size() == 1 && getItemViewType(0) == 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The record's own type is consulted only when the base class returns -2147483646; any
        // other base value passes through unchanged.
        int viewType = super.getItemViewType(position);

        // content items are split further by their own type
        if (viewType == -2147483646) {
            //特殊处理
            if (data.get(position).getType() == 100) {
                //分享到小程序
                return 4;
            } else if (data.get(position).getType() == -1) {
                // A record of type -1 becomes the empty placeholder row.
                return 1;
            } else if (data.get(position).getType() == 99) {
                //广告卡片
                return 3;
            } else {
                // Any other record type becomes a passenger card; for example, types 100, 99 and 0
                // map to 4, 3 and 2.
                return 2;
            }

        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base bind runs first for every holder, before the type-specific binding below.
        super.onBindViewHolder(holder, position);

        if (maxTextWidth == 0) {
            maxTextWidth = RideshareNavigator.getScreenWidth(context) - SizeUtil.dpToPx(126.0F);
        }

        // Only one branch can match because the holder classes are distinct; ShareViewHolder has
        // no per-position bind, since its config is set when it is created.
        if (holder instanceof PassengerViewHolder) {
            PassengerViewHolder passengerViewHolder = (PassengerViewHolder) holder;
            passengerViewHolder.bind(passengerViewHolder, position);
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyHolder = (EmptyViewHolder) holder;
            emptyHolder.bind(getItemInfo(position));
        }
        // This is a separate if rather than an else-if, but it still matches only ad holders.
        if (holder instanceof BottomAdViewHolder) {
            BottomAdViewHolder adHolder = (BottomAdViewHolder) holder;
            adHolder.bind(getItemInfo(position));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.rs_item_find_passenger, parent, false);
            holder = new PassengerViewHolder(view);
        } else if (viewType == 4) {

            // The share row is built in code rather than inflated; ShareViewHolder relies on its
            // itemView being this layout type.
            holder = new ShareViewHolder(new ShareToMiniProgramLayout(parent.getContext()));

        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.rs_empty_find_passenger, parent, false);
            holder = new EmptyViewHolder(view);
        } else if (viewType == 3) {
            // The ad holder inflates its own layout, so no parent is passed here.
            holder = new BottomAdViewHolder();
        } else {
            // Types not handled above, including base-class rows, fall back to the base adapter's
            // creation.
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    public void clearItems() {
        // Delegates to the base class's clear.
        clear();
    }

    public class PassengerViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public UXRoundImageView avatarImage;
        public TextView nameText;
        public TextView starText;
        public TextView dateText;
        public TextView matchPercentText;
        public TextView startAddressText;
        public TextView startDistanceText;
        public TextView endAddressText;
        public TextView endDistanceText;
        public TextView checkText;
        public TextView costText;
        public RsFlowLayout tagsLayout;
        public TextView thanksFeeText;
        public TextView seenText;
        public TextView shareSeatText;


        public PassengerViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarImage = itemView.findViewById(R.id.rs_find_passenger_avatar);
            nameText = itemView.findViewById(R.id.rs_find_passenger_info_name);
            starText = itemView.findViewById(R.id.rs_find_passenger_info_star);

            dateText = itemView.findViewById(R.id.rs_find_passenger_date);
            matchPercentText = itemView.findViewById(R.id.rs_find_passenger_inpass);
            startAddressText = itemView.findViewById(R.id.rs_find_passenger_start);
            startDistanceText = itemView.findViewById(R.id.rs_nearby_passenger_start_dis);
            endAddressText = itemView.findViewById(R.id.rs_find_passenger_end);
            endDistanceText = itemView.findViewById(R.id.rs_nearby_passenger_end_dis);

            checkText = itemView.findViewById(R.id.rs_find_passenger_check);
            costText = itemView.findViewById(R.id.rs_find_passenger_cost);
            tagsLayout = itemView.findViewById(R.id.rs_find_passenger_tags);
            thanksFeeText = itemView.findViewById(R.id.rs_find_passenger_thanks_fee);
            seenText = itemView.findViewById(R.id.rs_item_find_passenger_tv_seen);
            shareSeatText = itemView.findViewById(R.id.rs_find_passenger_share_seat);
        }

        /**
         * Reads the record straight from data by position and assumes getPassengerInfo() and
         * getPassengerRoute() are non-null. Every view is set on each call so a recycled holder
         * shows no leftover state. The holder is passed in explicitly even though it is the same
         * object as this.
         */
        public void bind(PassengerViewHolder passengerViewHolder, int position) {
            final PassengerMatchInfo info = data.get(position);
            // Caps both address lines to the width computed in onBindViewHolder, which always runs
            // before this method.
            passengerViewHolder.startAddressText.setMaxWidth(maxTextWidth);
            passengerViewHolder.endAddressText.setMaxWidth(maxTextWidth);

            String avatar = info.getPassengerInfo().getUserIcon();
            ImageLoadUtils.loadAvatar(context, avatar, passengerViewHolder.avatarImage);
            passengerViewHolder.nameText.setText(info.getPassengerInfo().getUserName());
            passengerViewHolder.starText.setText(info.getPassengerInfo().getStar());
            // Joins the start time range with the formatted seat capacity into one line of text.
            passengerViewHolder.dateText.setText(info.getPassengerRoute().getStartTimeRangeStr() + FormatUtils.formatContainPassengerNum(context, info.getPassengerRoute().getSeatCapacity()));
            passengerViewHolder.matchPercentText.setText(FormatUtils.formatTravelMatchPercent(context, info.getPassengerRoute().getMatchPercent()));
            passengerViewHolder.startAddressText.setText(info.getPassengerRoute().getStartAddress());
            passengerViewHolder.startDistanceText.setText(FormatUtils.formatDistance(context, info.getPassengerRoute().getStartDistance()));
            passengerViewHolder.endAddressText.setText(info.getPassengerRoute().getEndAddress());
            passengerViewHolder.endDistanceText.setText(FormatUtils.formatDistance(context, info.getPassengerRoute().getEndDistance()));
            passengerViewHolder.costText.setText(FormatUtils.formatFenAsTwoDecimals(info.getPassengerRoute().getTotalFee()));
            passengerViewHolder.shareSeatText.setVisibility(View.VISIBLE);
            // Chooses the seat badge drawable from shareSeat(); the badge is made visible on every
            // bind.
            passengerViewHolder.shareSeatText.setBackgroundResource(info.getPassengerRoute().shareSeat() ? R.drawable.sfc_pinzuo : R.drawable.labei_list_duxiang );

            // TextUtils.isEmpty treats null and "" alike, so either one hides the fee line.
            if (TextUtils.isEmpty(info.getPassengerRoute().getFeeDetailsDescription())) {
                passengerViewHolder.thanksFeeText.setVisibility(View.GONE);
            } else {
                passengerViewHolder.thanksFeeText.setVisibility(View.VISIBLE);
                passengerViewHolder.thanksFeeText.setText(info.getPassengerRoute().getFeeDetailsDescription());
            }

            // A fresh listener is set on each bind and captures this position's record, so a
            // recycled view opens the current passenger's profile.
            passengerViewHolder.avatarImage.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sourceType == 2) {
                                TrackUtil2.trackEvent("S003027", "");
                            } else {
                                TrackUtil2.trackEvent("S003012", "");
                            }
                            // The user id is turned into a string by concatenating it with "".
                            RideshareNavigator.openOtherUserInfoWithRole1(info.getPassengerInfo().getUserId() + "");
                        }
                    }
            );


            List<RouteRemark> msgNotifyList = info.getPassengerRoute().getMsgNotifyList();
            // A new RemarkFlowAdapter is created on each bind when tags exist; an empty tag list
            // hides the layout.
            if (EmptyUtils.isEmptyList(msgNotifyList)) {
                passengerViewHolder.tagsLayout.setVisibility(View.GONE);
            } else {
                passengerViewHolder.tagsLayout.setVisibility(View.VISIBLE);
                RemarkFlowAdapter adapter = new RemarkFlowAdapter(rootView.getContext(), msgNotifyList);
                passengerViewHolder.tagsLayout.setAdapter(adapter);
            }
            // Both branches set the colour and the seen label, so a recycled row never keeps the
            // previous record's seen state.
            if (info.getPassengerInfo().isHasSeen()) {
                //已看过
                passengerViewHolder.matchPercentText.setTextColor(context.getResources().getColor(R.color.rs_color_ff9b9ba5));
                passengerViewHolder.seenText.setVisibility(View.VISIBLE);
            } else {
                //未看过
                passengerViewHolder.matchPercentText.setTextColor(context.getResources().getColor(R.color.rs_color_22C655));
                passengerViewHolder.seenText.setVisibility(View.GONE);
            }
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public NoImageEmptyView emptyView;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            emptyView = itemView.findViewById(R.id.rs_list_empty_view);
        }

        public void bind(PassengerMatchInfo info) {

            // When the network is up, the matching message and image are shown with the retry
            // button hidden, and empty type 128 also hides the image. Otherwise the network-error
            // message is shown with the retry button.
            if (NetUtils.isNetworkAvailable(context)) {
                emptyView.showErrorWithRetry(R.string.rs_driver_find_passenger_match,
                        R.drawable.rs_img_default_no_passenger, emptyClickListener);
                emptyView.hideRetryButton();

                if (info.getEmptyType() == 128) {
                    emptyView.hideImage();
                }

            } else {
                emptyView.showRetryButton();
                emptyView.showErrorWithRetry(R.string.rs_empty_net_error,
                        R.drawable.rs_common_blank_img_network, emptyClickListener);
            }
            // The row itself gets no click handler; refreshing is left to emptyClickListener on
            // the empty view.
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Refreshes only when the adapter's context is a FindPassengerActivity; with any other context
     * the click does nothing.
     */
    private final View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (context instanceof FindPassengerActivity) {
                ((FindPassengerActivity) context).refreshList();
            }
        }
    };

    public boolean isEmptyState() {
        // True when the list is empty or holds only the single placeholder record.
        return EmptyUtils.isEmptyList(data) || isOnlyEmptyItem();
    }

    public class BottomAdViewHolder extends RecyclerView.ViewHolder {
        AdBottomView adBottomView;
        View adContainer;

        /**
         * findViews must run before setAdStateListener, which registers a listener on
         * adBottomView.
         */
        public BottomAdViewHolder() {
            super(inflater.inflate(R.layout.rs_item_bottom_view_no_more_orders_with_ad, null, false));
            findViews();
            setAdStateListener();
        }

        public void bind(PassengerMatchInfo info) {
            // The ad view and its container are shown or hidden together. When shown, the ads are
            // paused and then loaded again on every bind.
            adBottomView.setVisibility(info.isBottomAdShow() ? View.VISIBLE : View.GONE);
            adContainer.setVisibility(info.isBottomAdShow() ? View.VISIBLE : View.GONE);
            if(info.isBottomAdShow()) {
                adBottomView.pauseAds();
                adBottomView.loadAds("", 2);
            }
        }

        public void findViews() {
            adBottomView = itemView.findViewById(R.id.ad_bottom_view);
            adContainer = itemView.findViewById(R.id.bottom_ad_container);
        }

        protected void setAdStateListener() {
            adBottomView.setOnAdBottomStateChangeListener(new AdBottomView.AdStateListener() {

                // Hides both the ad and its container when the ad view reports it has hidden,
                // without changing the record's isBottomAdShow flag.
                @Override
                public void onHide() {
                    adBottomView.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    public class ShareViewHolder extends RecyclerView.ViewHolder {

        ShareToMiniProgramLayout shareLayout;

        public ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder builds this holder only around a
            // ShareToMiniProgramLayout.
            this.shareLayout = (ShareToMiniProgramLayout) itemView;
            bindShareConfig();
            bindShareListener();
        }

        protected void bindShareListener() {
            if (shareLayout != null) {
                shareLayout.setOnShareClickListener(new ShareToMiniProgramLayout.OnShareClickListener() {
                    @Override
                    public void onShareClick() {
                        // Sends "3" when sharing is enabled and "2" otherwise, reading
                        // isShareEnabled at the moment of the click.
                        TrackUtil2.trackEventWithParams("S002046", null, MapBuilder.buildParamMap(isShareEnabled ? "3" : "2"));
                    }
                });
            }
        }

        protected void bindShareConfig() {
            // Runs once from the constructor, so this holder keeps the shareConfig value that was
            // current when it was created.
            shareLayout.setShareConfig(shareConfig);
        }
    }
}
