/*
 * Binds a list of driver match entries into a RecyclerView built on LoadMoreAdapter. Entries with
 * driver info get a driver card (type 2), and entries without it get a placeholder card (type 1).
 * onCreateViewHolder inflates by type and onBindViewHolder passes each row to its holder's
 * bindView. Driver cards give their car info and address texts single-line, ellipsized widths,
 * measured from a laid-out row the first time and then cached in adapter fields for later rows.
 * Those measurements are posted to a main-looper Handler, which release() empties. The placeholder
 * reloads the hosting NotifyDriverPickActivity when tapped.
 */
package cn.belvivo.rideshare.passenger.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.LoadMoreAdapter;
import cn.belvivo.rideshare.driver.entity.route.driver.DriverMatchInfo;
import cn.belvivo.rideshare.match.list.NotifyDriverPickActivity;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.RideshareNavigator;
import cn.belvivo.rideshare.widget.EmptyView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 通知顺风车司机列表适配器
 */

public class NotifyDriverAdapter extends LoadMoreAdapter<DriverMatchInfo, RecyclerView.ViewHolder> {

    /**
     * Starting width cap for the address lines, computed on the first bind from the screen width
     * minus 126 dp.
     */
    private int maxContentWidth = 0;
    /**
     * Cached single-line width for the car info text; 0 means not measured yet, in which case
     * bindView measures it from the row's layout.
     */
    private int carInfoMaxWidth = 0;
    /**
     * Cached single-line width for the start and end addresses, with the same rule that 0 means
     * unmeasured.
     */
    private int addressMaxWidth = 0;
    /**
     * Main-thread handler used to defer width measurement until after the row has been laid out.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    public void release() {
        // Drops every queued measurement runnable so none runs against rows of a screen that is
        // going away. The field is null afterwards and bindView posts to it while a width is still
        // 0, so call this only once no more rows will be bound.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
    }

    public NotifyDriverAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new NotifyDriverVH(mInflater.inflate(R.layout.rs_item_in_passing_driver, parent, false));
        } else if (viewType == 1) {
            return new EmptyVH(mInflater.inflate(R.layout.rs_empty_notify_driver, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (maxContentWidth == 0) {
            // For example, a 1080 px screen with dpToPx(126) returning 378 gives 702 px.
            maxContentWidth = RideshareNavigator.getScreenWidth(mContext) - SizeUtil.dpToPx(63 * 2);
        }

        if (holder instanceof NotifyDriverVH) {
            ((NotifyDriverVH) holder).bindView((NotifyDriverVH) holder, position);
        } else if (holder instanceof EmptyVH) {
            ((EmptyVH) holder).bindView();
        }
    }

    /**
     * Redraws all rows on the current data, which also re-checks network state in the placeholder
     * card.
     */
    public void reloadData() {
        notifyDataSetChanged();
    }

    public boolean isOnlyEmptyItem() {
        // True only when the list holds just the placeholder entry; an empty list fails the size
        // check before index 0 is read.
        return mDataList.size() == 1 && getItemViewType(0) == 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // the base adapter reports a normal data item; split it into empty item (1) and driver item (2)
        if (viewType == -2147483646) {
            DriverMatchInfo info = mDataList.get(position);
            // An entry without driver info becomes the placeholder, which lets
            // NotifyDriverVH.bindView call getDriverInfo() without a null check.
            if (info.getDriverInfo() == null) {
                viewType = 1;
            } else {
                viewType = 2;
            }
        }
        return viewType;
    }

    /**
     * Forces a TextView onto one line capped at width pixels and cuts any overflow with a trailing
     * ellipsis.
     */
    private void setSingleLineEllipsis(TextView textView, int width) {
        textView.setSingleLine(true);
        textView.setMaxWidth(width);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Driver card holder; views are looked up once here and refilled on each bind because holders
     * are recycled.
     */
    public class NotifyDriverVH extends RecyclerView.ViewHolder {
        public View rootView;
        public SimpleDraweeView rs_notify_d_avatar;
        public TextView rs_notify_d_star;
        public TextView rs_list_item_info_name;
        public TextView rs_notify_d_car_info;
        public TextView rs_notify_d_date;
        public TextView rs_notify_d_in_pass_progress;
        public TextView rs_notify_d_start;
        public TextView rs_notify_d_start_dis;
        public TextView rs_notify_d_end;
        public TextView rs_notify_d_end_dis;
        public TextView rs_notify_d_check;

        private NotifyDriverVH(View itemView) {
            super(itemView);
            rootView = itemView;
            rs_notify_d_avatar = (SimpleDraweeView) itemView.findViewById(R.id.rs_notify_d_avatar);
            rs_notify_d_star = (TextView) itemView.findViewById(R.id.rs_notify_d_star);
            rs_list_item_info_name = (TextView) itemView.findViewById(R.id.rs_list_item_info_name);
            rs_notify_d_car_info = (TextView) itemView.findViewById(R.id.rs_notify_d_car_info);
            rs_notify_d_date = (TextView) itemView.findViewById(R.id.rs_notify_d_date);
            rs_notify_d_in_pass_progress = (TextView) itemView.findViewById(R.id.rs_notify_d_in_pass_progress);
            rs_notify_d_start = (TextView) itemView.findViewById(R.id.rs_notify_d_start);
            rs_notify_d_start_dis = (TextView) itemView.findViewById(R.id.rs_notify_d_start_dis);
            rs_notify_d_end = (TextView) itemView.findViewById(R.id.rs_notify_d_end);
            rs_notify_d_end_dis = (TextView) itemView.findViewById(R.id.rs_notify_d_end_dis);
            rs_notify_d_check = (TextView) itemView.findViewById(R.id.rs_notify_d_check);
        }

        /**
         * Fills one driver card and then sizes its texts. The address max width set from
         * maxContentWidth is replaced by addressMaxWidth, either at once or when the posted
         * measurement runs.
         */
        public void bindView(NotifyDriverVH holder, int position) {
            final DriverMatchInfo matchInfo = mDataList.get(position);
            String start_dis_text = FormatUtils.formatDistance(mContext, matchInfo.getDriverRoute().getStartDistance());
            String end_dis_text = FormatUtils.formatDistance(mContext, matchInfo.getDriverRoute().getEndDistance());
            holder.rs_notify_d_start_dis.setText(start_dis_text);
            holder.rs_notify_d_end_dis.setText(end_dis_text);

            String driverAvatar = matchInfo.getDriverInfo().getUserIcon();
            ImageLoadUtils.loadAvatar(mContext, driverAvatar, holder.rs_notify_d_avatar);

            holder.rs_notify_d_start.setMaxWidth(maxContentWidth);
            holder.rs_notify_d_end.setMaxWidth(maxContentWidth);

            holder.rs_list_item_info_name.setText(matchInfo.getDriverInfo().getUserName());
            holder.rs_notify_d_star.setText(matchInfo.getDriverInfo().getStar());
            // The resource string is a format pattern that takes car brand, then car color, as its
            // two arguments.
            String carInfo = String.format(mContext.getString(R.string.rs_match_car_info), matchInfo.getDriverInfo().getCarBrand(),
                    matchInfo.getDriverInfo().getCarColor());
            holder.rs_notify_d_car_info.setText(carInfo);
            holder.rs_notify_d_date.setText(FormatUtils.formatTimeInMillis(mContext, matchInfo.getDriverRoute().getStartTime()));
            holder.rs_notify_d_in_pass_progress.setText(FormatUtils.formatTravelMatchPercent(mContext, matchInfo.getDriverRoute().getMatchPercent()));

            holder.rs_notify_d_start.setText(matchInfo.getDriverRoute().getStartAddress());
            holder.rs_notify_d_end.setText(matchInfo.getDriverRoute().getEndAddress());

            // Re-set on each bind so a recycled avatar opens the current driver's profile; it logs
            // a click event before navigating.
            holder.rs_notify_d_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendDataUtil.click("S003009", "");

                    RideshareNavigator.openOtherUserInfoWithRole2(String.valueOf(matchInfo.getDriverInfo().getUserId()));
                }
            });

            // The invite button shows whether the driver was already invited. It gets either a
            // selected background with already-invited text or a stroked background with the
            // invite text, each with its own text color.
            if (matchInfo.getDriverInfo().isHasInvited()) {
                holder.rs_notify_d_check.setBackgroundResource(R.drawable.rs_selectedbuttn);
                holder.rs_notify_d_check.setText(mContext.getString(R.string.rs_already_invite_trip));
                holder.rs_notify_d_check.setTextColor(Color.parseColor("#9FAAB6"));
            } else {
                holder.rs_notify_d_check.setBackgroundResource(R.drawable.rs_strokebuttn);
                holder.rs_notify_d_check.setText(mContext.getString(R.string.rs_invite_trip));
                holder.rs_notify_d_check.setTextColor(Color.parseColor("#FF00BB2C"));
            }

            // widths are measured once after layout, then reused for later items
            if (carInfoMaxWidth == 0) {
                // Posting defers the measurement until the current main-thread work, including
                // layout of this row, is done, so getWidth() returns the laid-out size rather than
                // 0. Until the first post runs the field stays 0, so each row bound before then
                // queues its own post, and each one recomputes and overwrites the value.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        View carLayout = holder.rootView.findViewById(R.id.rs_notify_d_layout);
                        int carLayoutWidth = carLayout.getWidth();
                        TextView carTag = (TextView) holder.rootView.findViewById(R.id.rs_notify_d_car_tag);
                        TextPaint textPaint = carTag.getPaint();
                        int tagWidth = (int) textPaint.measureText(mContext.getString(R.string.rs_driver_audit));
                        int margin = SizeUtil.dpToPx(10 * 2);
                        // Space left for car info beside the tag and 20 dp of margins. For
                        // example, a 600 px layout, a 90 px tag and dpToPx(20) of 60 give 450 px.
                        carInfoMaxWidth = carLayoutWidth - tagWidth - margin;
                        setSingleLineEllipsis(holder.rs_notify_d_car_info, carInfoMaxWidth);
                    }
                });
            } else {
                // Later rows reuse the cached width at once, with no deferred measurement.
                setSingleLineEllipsis(holder.rs_notify_d_car_info, carInfoMaxWidth);
            }

            if (addressMaxWidth == 0) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        View view = holder.rootView.findViewById(R.id.rs_notify_address_layout);
                        int addressLayoutWidth = view.getWidth();

                        TextPaint textPaint = holder.rs_notify_d_end_dis.getPaint();
                        // Measures the distance label string as the space to reserve for the
                        // distance text, using the end-distance view's paint so the font size
                        // matches.
                        int disTextWidth = (int) textPaint.measureText(mContext.getString(R.string.rs_dis_km_about_nearby_tag));
                        int margin = SizeUtil.dpToPx(8 * 2);

                        // For example, a 700 px layout, a 120 px distance label and dpToPx(16) of
                        // 48 leave 532 px for each address.
                        addressMaxWidth = addressLayoutWidth - disTextWidth - margin;
                        setSingleLineEllipsis(holder.rs_notify_d_start, addressMaxWidth);
                        setSingleLineEllipsis(holder.rs_notify_d_end, addressMaxWidth);
                    }
                });
            } else {
                setSingleLineEllipsis(holder.rs_notify_d_start, addressMaxWidth);
                setSingleLineEllipsis(holder.rs_notify_d_end, addressMaxWidth);
            }
        }
    }

    /**
     * Placeholder card shown for the entry that has no driver info.
     */
    public class EmptyVH extends RecyclerView.ViewHolder {
        /**
         * The tap reloads only when mContext is a NotifyDriverPickActivity; with any other context
         * it is ignored.
         */
        private final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof NotifyDriverPickActivity) {
                    ((NotifyDriverPickActivity) mContext).reload();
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
            // Network state is read at bind time, so the message switches between no-drivers and
            // network-error whenever the row is rebound.
            if (NetUtils.isNetworkAvailable(mContext)) {
                emptyView.setEmptyContent(R.string.rs_passenger_notify_driver, R.drawable.rs_img_default_no_passenger, listener);
                emptyView.showDefaultState();
            } else {
                emptyView.showNetErrorState();
                emptyView.setEmptyContent(R.string.rs_empty_net_error, R.mipmap.common_blank_img_network, listener);
            }
            // Clears any item-level click listener so only the EmptyView's listener reacts to
            // taps.
            itemView.setOnClickListener(null);
        }
    }
}
