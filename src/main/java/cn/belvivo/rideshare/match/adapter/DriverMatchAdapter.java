/*
 * Turns a list of DriverMatchInfo records into driver cards, an empty-state row, a bottom-advert
 * row and a share-to-mini-program row, on top of the view types of the LoadMoreAdapter base.
 * getItemViewType picks the row kind from each record's type, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder routes each holder to its own bind method. Invite taps on
 * driver cards go to the DriverInviteListener given at construction, and the empty row's action
 * calls back into the hosting activity for a retry. Text widths for car info and addresses are
 * measured by runnables posted on a main-thread Handler and cached in fields shared by every later
 * driver bind.
 */
package cn.belvivo.rideshare.match.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXRoundImageView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.LoadMoreAdapter;
import cn.belvivo.rideshare.entity.MiniShareConfig;
import cn.belvivo.rideshare.match.entity.driver.DriverMatchInfo;
import cn.belvivo.rideshare.match.list.NotifyDriverPickActivity;
import cn.belvivo.rideshare.trip.adapter.RemarkFlowAdapter;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import cn.belvivo.rideshare.utils.RideshareNavigator;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.widget.AdBottomView;
import cn.belvivo.rideshare.widget.NoImageEmptyView;
import cn.belvivo.rideshare.widget.ShareToMiniProgramLayout;
import cn.belvivo.rideshare.widget.flow.RsFlowLayout;

import java.util.List;

public class DriverMatchAdapter extends LoadMoreAdapter<DriverMatchInfo, RecyclerView.ViewHolder> {
    /**
     * 列表item中起终点地址最大宽度
     */
    private int itemMaxWidth = 0;
    /**
     * Pixel width cap for the car-info text; it stays 0 until a posted runnable measures it, and
     * from then on every driver bind reuses it.
     */
    private int carInfoWidth = 0;
    /**
     * Pixel width cap for both start and end addresses, filled the same way as carInfoWidth.
     */
    private int addressWidth = 0;
    /**
     * Read only when a ShareViewHolder is constructed, and nothing in this class assigns it, so it
     * must be set from outside before share rows are created.
     */
    MiniShareConfig mShareConfig;
    /**
     * Posting to the main looper makes the width measurements run after the current bind call
     * returns, so getWidth() is read later than the bind.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * May be null; the invite click checks for null and then does nothing.
     */
    private DriverInviteListener inviteListener;

    public DriverMatchAdapter(Context context, DriverInviteListener listener) {
        super(context);
        inviteListener = listener;
    }

    /**
     * Forces one line, caps the width at maxWidth pixels and ends overlong text with an ellipsis;
     * used for car info and both addresses.
     */
    private void truncateText(TextView textView, int maxWidth) {
        textView.setSingleLine(true);
        textView.setMaxWidth(maxWidth);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void clearItems() {
        clear();
    }

    /**
     * True only for a single record that maps to view type 1, e.g. one record with getType() ==
     * -1; any second record makes it false.
     */
    public boolean isOnlyEmptyItem() {
        return data.size() == 1
                && getItemViewType(0) == 1;
    }


    /**
     * Cancels every pending measurement runnable, then drops the handler reference.
     */
    public void releaseHandler() {
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a base value of -2147483646 is refined from the record's own type; every other base
        // value is returned unchanged.
        int viewType = super.getItemViewType(position);
        // 普通数据项由子类按条目类型细分
        if (viewType == -2147483646) {
            // Record types map as 100 to 4 (share row), -1 to 1 (empty row), 99 to 3 (bottom
            // advert) and anything else to 2 (driver card); a record of type 7, for example,
            // becomes a driver card.
            if (data.get(position).getType() == 100) {
                return 4;
            } else if (data.get(position).getType() == -1) {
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The base class binds first, so its own rows are handled before the type checks below.
        super.onBindViewHolder(holder, position);
        // Screen width minus 126dp, computed on the first bind and reused; a 1080px screen at
        // density 3 gives 1080 - 378 = 702px.
        if (itemMaxWidth == 0) {
            itemMaxWidth = RideshareNavigator.getScreenWidth(context) - SizeUtil.dpToPx(126);
        }
        if (holder instanceof DriverViewHolder) {
            final DriverViewHolder driverViewHolder = (DriverViewHolder) holder;
            driverViewHolder.bind(driverViewHolder, position);
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // The empty and advert rows read the record at this position through getItemInfo.
            emptyViewHolder.bind(getItemInfo(position));
        }if (holder instanceof BottomAdViewHolder) {
            BottomAdViewHolder bottomAdViewHolder = (BottomAdViewHolder) holder;
            bottomAdViewHolder.bind(getItemInfo(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //司机item
        if (viewType == 2) {
            return new DriverViewHolder(inflater.inflate(R.layout.rs_item_in_passing_driver, parent, false));
        } else if (viewType == 4) {
            // The share row's view is built in code instead of inflated, and that layout itself
            // becomes the item view.
            return new ShareViewHolder(new ShareToMiniProgramLayout<>(parent.getContext()));
        } else if (viewType == 1) {
            return new EmptyViewHolder(inflater.inflate(R.layout.rs_empty_notify_driver, parent, false));
        }else if (viewType == 3) {
            // BottomAdViewHolder inflates its own layout, so no parent is passed here.
            return new BottomAdViewHolder();
        }
        // Any view type not handled above is created by the base adapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Empty-state row whose content is chosen from network availability at bind time; both states
     * use the same retry listener.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public NoImageEmptyView emptyView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            emptyView = rootView.findViewById(R.id.rs_list_empty_view);
        }

        public void bind(DriverMatchInfo item) {
            if (NetUtils.isNetworkAvailable(context)) {
                emptyView.setEmptyContent(R.string.rs_passenger_notify_driver, R.drawable.rs_img_default_no_passenger, pickClickListener);
                emptyView.showDefaultState();
                // An empty type of 128 adds the special tip on top of the default state.
                if (item.getEmptyType() == 128) {
                    emptyView.showSpecialTip();
                }
            } else {
                emptyView.showNetErrorState();
                emptyView.setEmptyContent(R.string.rs_empty_net_error, R.drawable.rs_common_blank_img_network, pickClickListener);
            }
            // Clears any click on the row itself, leaving the listener handed to the empty view as
            // the only action.
            itemView.setOnClickListener(null);
        }

        /**
         * A retry happens only when the adapter's context is a NotifyDriverPickActivity; in any
         * other host the click does nothing.
         */
        private final View.OnClickListener pickClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof NotifyDriverPickActivity) {
                    ((NotifyDriverPickActivity) context).onRetry();
                }
            }
        };
    }

    public class BottomAdViewHolder extends RecyclerView.ViewHolder {

        View adContainer;
        AdBottomView adView;
        public BottomAdViewHolder() {
            // The layout is inflated with a null root, so no parent layout params are applied at
            // inflate time.
            super(inflater.inflate(R.layout.rs_item_bottom_view_no_more_orders_with_ad, null, false));
            findViews();
        }

        public void bind(DriverMatchInfo item) {
            // The advert and its container are always shown or hidden together, following
            // isBottomAdShow.
            adView.setVisibility(item.isBottomAdShow() ? View.VISIBLE : View.GONE);
            adContainer.setVisibility(item.isBottomAdShow() ? View.VISIBLE : View.GONE);
            if (item.isBottomAdShow()) {
                // On every bind that shows the advert, the view is reset before loadAd; when it is
                // hidden, nothing is loaded.
                adView.reset();
                adView.loadAd("", 1);
            }

        }



        /**
         * Called from the constructor once super has stored itemView, so the lookups search the
         * inflated layout.
         */
        public void findViews() {
            this.adView = itemView.findViewById(R.id.ad_bottom_view);
            this.adContainer = itemView.findViewById(R.id.bottom_ad_container);
        }
    }
    public class DriverViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView startText, startDistance, endText, endDistance, checkButton, inPassProgress,
                shareInfo;
        public UXRoundImageView avatar;
        public UXImageView vendorAuthIcon;
        public TextView star;
        public TextView carInfo;
        public TextView date;
        public RsFlowLayout tagsLayout;
        public TextView seenText;

        /**
         * Private, so rows are only created through onCreateViewHolder.
         */
        private DriverViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            avatar = rootView.findViewById(R.id.rs_notify_d_avatar);
            star = rootView.findViewById(R.id.rs_notify_d_star);
            carInfo = rootView.findViewById(R.id.rs_notify_d_car_info);
            date = rootView.findViewById(R.id.rs_notify_d_date);
            inPassProgress = rootView.findViewById(R.id.rs_notify_d_in_pass_progress);
            startText = rootView.findViewById(R.id.rs_notify_d_start);
            startDistance = rootView.findViewById(R.id.rs_notify_d_start_dis);
            endText = rootView.findViewById(R.id.rs_notify_d_end);
            endDistance = rootView.findViewById(R.id.rs_notify_d_end_dis);
            checkButton = rootView.findViewById(R.id.rs_notify_d_check);
            tagsLayout = rootView.findViewById(R.id.rs_notify_d_tags);
            seenText = rootView.findViewById(R.id.rs_item_notify_driver_tv_seen);
            shareInfo = rootView.findViewById(R.id.rs_share_info);
            vendorAuthIcon = rootView.findViewById(R.id.rs_img_vendor_auth);
        }

        /**
         * The holder is passed in explicitly, but shareInfo and vendorAuthIcon are reached through
         * this holder's own fields; both refer to the same object.
         */
        public void bind(final DriverViewHolder holder, final int position) {
            final DriverMatchInfo item = data.get(position);

            String startDis = FormatUtils.formatDistance(context, item.getDriverRoute().getStartDistance());
            String endDis = FormatUtils.formatDistance(context, item.getDriverRoute().getEndDistance());
            holder.startDistance.setText(startDis);
            holder.endDistance.setText(endDis);

            String userIcon = item.getDriverInfo().getUserIcon();
            ImageLoadUtils.loadAvatar(context, userIcon, holder.avatar);
            holder.startText.setMaxWidth(itemMaxWidth);
            holder.endText.setMaxWidth(itemMaxWidth);
            holder.star.setText(item.getDriverInfo().getStar());
            // Car brand and then colour fill the rs_match_car_info format string, in that order.
            String carInfoStr = String.format(context.getString(R.string.rs_match_car_info),
                    item.getDriverInfo().getCarBrand(), item.getDriverInfo().getCarColor());
            holder.carInfo.setText(carInfoStr);
            holder.date.setText(FormatUtils.formatTimeInMillis(context, item.getDriverRoute().getStartTime()));
            // The percent sign is added before formatting, so a match of 85 is passed as "85%".
            String matchPercent = String.format(context.getResources().getString(R.string.rs_travel_match_percent),
                    item.getDriverRoute().getMatchPercent() + "%");
            holder.inPassProgress.setText(matchPercent);
            holder.startText.setText(item.getDriverRoute().getStartAddress());
            holder.endText.setText(item.getDriverRoute().getEndAddress());

            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is tracked on every avatar tap, before the vendor check.
                    Tracker.trackEvent("S003009");
                    // Vendor values above 1 show a toast instead of the profile; 0 or 1 open the
                    // driver's profile by user id.
                    if (item.getDriverRoute().getVendor() > 1) {
                        ToastUtil.showMessage(context.getString(R.string.rs_cant_see_driver_info));
                    } else {
                        RideshareNavigator.openOtherUserInfoWithRole2(String.valueOf(item.getDriverInfo().getUserId()));
                    }
                }
            });

            // Invited drivers get a grey button and a cleared listener, so a recycled holder does
            // not keep the invite click of an earlier row.
            if (item.getDriverInfo().isHasInvited()) {
                holder.checkButton.setOnClickListener(null);
                holder.checkButton.setBackgroundResource(R.drawable.rs_shape_btn_e1e1e6_r6);
                holder.checkButton.setText(context.getString(R.string.rs_already_invite_trip));
                holder.checkButton.setTextColor(Color.parseColor("#9FAAB6"));
            } else {
                holder.checkButton.setBackgroundResource(R.drawable.rs_shape_btn_22c655_r6);
                holder.checkButton.setText(context.getString(R.string.rs_invite_trip));
                holder.checkButton.setTextColor(Color.parseColor("#FF00BB2C"));
                // The record captured at bind time is the one passed to onInvite.
                holder.checkButton.setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (inviteListener != null) {
                            inviteListener.onInvite(item);
                        }
                    }
                }));
            }

            // The icon is set to GONE when there is no URL, so a recycled row does not show an
            // icon from an earlier driver.
            if (!TextUtils.isEmpty(item.getDriverRoute().getVendorAuthIcon())) {
                vendorAuthIcon.setVisibility(View.VISIBLE);
                ImageLoader.from(vendorAuthIcon).load(item.getDriverRoute().getVendorAuthIcon()).show();
            } else {
                vendorAuthIcon.setVisibility(View.GONE);
            }

            //设置已载人数
            shareInfo.setVisibility(View.GONE);
            // Seat text is shown only for a positive count; e.g. 2 fills rs_has_share_num with 2.
            if (item.getDriverRoute().getHasSeatNum() > 0) {
                shareInfo.setVisibility(View.VISIBLE);
                shareInfo.setText(context.getString(R.string.rs_has_share_num, item.getDriverRoute().getHasSeatNum()));
            }
            //设置亲友信息
            if (item.getDriverRoute().getHasRelative() == 1) {
                // The relatives label is appended after " | " when seat text is already visible,
                // otherwise it is shown alone; the GONE reset above keeps an earlier row's text
                // from being appended to.
                if (shareInfo.getVisibility() == View.VISIBLE) {//同时出现
                    shareInfo.setText(shareInfo.getText().toString() + " | " + context.getString(R.string.rs_driver_has_relatives));
                } else {//亲友单独出现
                    shareInfo.setVisibility(View.VISIBLE);
                    shareInfo.setText(context.getString(R.string.rs_driver_has_relatives));
                }

            }

            // While the cache is 0 the width is measured later as row layout width minus the
            // audit-tag text width minus 20dp, e.g. 900 - 120 - 60 = 720px; each row bound before
            // the first runnable runs posts its own measurement, and the last one to run sets the
            // cache.
            if (carInfoWidth == 0) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        View layout = holder.rootView.findViewById(R.id.rs_notify_d_layout);
                        int layoutWidth = layout.getWidth();
                        TextView tvCarTag = holder.rootView.findViewById(R.id.rs_notify_d_car_tag);
                        int textWidth = (int) tvCarTag.getPaint().measureText(context.getString(R.string.rs_driver_audit));
                        int paddingStart = SizeUtil.dpToPx(20);
                        carInfoWidth = layoutWidth - textWidth - paddingStart;
                        truncateText(holder.carInfo, carInfoWidth);
                    }
                });
            } else {
                truncateText(holder.carInfo, carInfoWidth);
            }

            // Address width is the address layout width minus the width of the
            // rs_dis_km_about_nearby_tag text minus 16dp; once applied, it replaces the
            // itemMaxWidth cap set earlier in bind, because truncateText sets the max width again.
            if (addressWidth == 0) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        View layout = holder.rootView.findViewById(R.id.rs_notify_address_layout);
                        int layoutWidth = layout.getWidth();
                        int textWidth = (int) holder.endDistance.getPaint().measureText(context.getString(R.string.rs_dis_km_about_nearby_tag));
                        int paddingEnd = SizeUtil.dpToPx(16);
                        addressWidth = layoutWidth - textWidth - paddingEnd;
                        truncateText(holder.startText, addressWidth);
                        truncateText(holder.endText, addressWidth);
                    }
                });
            } else {
                truncateText(holder.startText, addressWidth);
                truncateText(holder.endText, addressWidth);
            }

            List<RouteRemark> routeRemarkList = item.getDriverRoute().getMsgNotifyList();
            // An empty remark list hides the tag row; otherwise a new RemarkFlowAdapter is built
            // on every bind.
            if (EmptyUtils.isEmptyList(routeRemarkList)) {
                holder.tagsLayout.setVisibility(View.GONE);
            } else {
                holder.tagsLayout.setVisibility(View.VISIBLE);
                RemarkFlowAdapter passengerItemAdapter = new RemarkFlowAdapter(context, routeRemarkList);
                holder.tagsLayout.setAdapter(passengerItemAdapter);
            }
            // Seen drivers get grey match text and the seen label; unseen drivers get green text
            // with the label hidden, which resets recycled rows.
            if (item.getDriverInfo().isHasSeen()) {
                holder.inPassProgress.setTextColor(context.getResources().getColor(R.color.rs_color_ff9b9ba5));
                holder.seenText.setVisibility(View.VISIBLE);
            } else {
                holder.inPassProgress.setTextColor(context.getResources().getColor(R.color.rs_color_22C655));
                holder.seenText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The share config is applied only once, at creation, and onBindViewHolder does nothing for
     * this row, so later changes to mShareConfig do not reach existing share rows.
     */
    public class ShareViewHolder extends RecyclerView.ViewHolder {
        ShareToMiniProgramLayout shareLayout;

        public ShareViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder passes a ShareToMiniProgramLayout as the
            // item view.
            shareLayout = (ShareToMiniProgramLayout) itemView;
            bindShareConfig();
        }

        protected void bindShareConfig() {
            shareLayout.setShareConfig(mShareConfig);
        }
    }

    /**
     * Receives the record whose invite button was tapped; only uninvited drivers have that click
     * listener.
     */
    public interface DriverInviteListener {
        void onInvite(DriverMatchInfo item);
    }

}
