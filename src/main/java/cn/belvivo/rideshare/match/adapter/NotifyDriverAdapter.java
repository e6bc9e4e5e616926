/*
 * Shows a list of matched drivers that can be invited, plus a placeholder row with retry when an
 * entry has no driver, on top of LoadMoreAdapter's paging rows. getItemViewType turns the base
 * class's -2147483646 type into the empty or driver type by checking the entry's driver info.
 * onCreateViewHolder and onBindViewHolder then hand off to the matching holder. Row text widths
 * are measured once, after the first driver row has been laid out, through a main-thread Handler.
 * They are cached in adapter fields that every row shares. release() clears any pending
 * measurement and drops the handler.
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

import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.StatTracker;
import belvivo.sdk.uximage.UXRoundImageView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.LoadMoreAdapter;
import cn.belvivo.rideshare.match.entity.driver.DriverMatchInfo;
import cn.belvivo.rideshare.match.list.NotifyDriverPickActivity;
import cn.belvivo.rideshare.trip.adapter.RemarkFlowAdapter;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.utils.RideshareNavigator;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import cn.belvivo.rideshare.widget.EmptyView;
import cn.belvivo.rideshare.widget.flow.RsFlowLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Any view type other than the two declared here is created and bound by LoadMoreAdapter.
 */
public class NotifyDriverAdapter extends LoadMoreAdapter<DriverMatchInfo, RecyclerView.ViewHolder> {
    private static final String TAG = "NotifyD";
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_PASSING_DRIVER = 2;

    /**
     * Defers width measurement until a row's layout has widths; release() sets it to null.
     */
    private Handler mainHandler;
    /**
     * Upper bound for the address lines, set on the first bind as screen width minus 126 dp
     * (4+116+4+2). Example: a 1080 px screen at density 3 gives 1080 - 378 = 702 px.
     */
    private int maxTitleWidth = 0;
    /**
     * Cached car-info width, where 0 means not yet measured; once set, every later row reuses it
     * without measuring again.
     */
    private int carInfoWidth = 0;
    /**
     * Cached width shared by both address lines; 0 means not yet measured, as for carInfoWidth.
     */
    private int addressWidth = 0;

    public NotifyDriverAdapter(Context context) {
        super(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void release() {
        // A null token removes every pending runnable, so queued measurements never run after
        // release.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PASSING_DRIVER) {
            return new DriverViewHolder(inflater.inflate(R.layout.rs_item_in_passing_driver, parent, false));
        } else if (viewType == TYPE_EMPTY) {
            return new EmptyViewHolder(inflater.inflate(R.layout.rs_empty_notify_driver, parent, false));
        }
        // Any other view type goes to the base class.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Called first so the base class can bind its own row types.
        super.onBindViewHolder(holder, position);
        if (maxTitleWidth == 0) {
            // Only filled once; later binds keep the first value.
            maxTitleWidth = RideshareNavigator.getScreenWidth(context) - SizeUtil.dpToPx(4 + 116 + 4 + 2);
        }
        if (holder instanceof DriverViewHolder) {
            ((DriverViewHolder) holder).bind((DriverViewHolder) holder, position);
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).bind();
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public boolean isOnlyEmptyItem() {
        // True when the only entry has no driver info, so the list shows just the placeholder.
        return dataList.size() == 1 && getItemViewType(0) == TYPE_EMPTY;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = super.getItemViewType(position);
        // Only this base type is remapped; any other value returned by the base class is passed
        // through unchanged.
        if (itemViewType == -2147483646) {
            // An entry with null driver info becomes the placeholder, so DriverViewHolder.bind can
            // read getDriverInfo() without a null check.
            if (dataList.get(position).getDriverInfo() == null) {
                itemViewType = TYPE_EMPTY;
            } else {
                itemViewType = TYPE_PASSING_DRIVER;
            }
        }
        return itemViewType;
    }

    /**
     * Keeps the text on one line, no wider than width, and cuts it off with a trailing ellipsis.
     */
    private void applyEllipsis(TextView textView, int width) {
        textView.setSingleLine(true);
        textView.setMaxWidth(width);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public EmptyView emptyView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            emptyView = itemView.findViewById(R.id.rs_list_empty_view);
        }

        public void bind() {
            // Picks the default or the network-error content each time the row is bound; both
            // variants retry through clickListener.
            if (NetUtils.isNetworkAvailable(context)) {
                emptyView.setEmptyContent(R.string.rs_passenger_notify_driver, R.drawable.rs_img_default_no_passenger, clickListener);
                emptyView.showDefaultState();
            } else {
                emptyView.showNetErrorState();
                emptyView.setEmptyContent(R.string.rs_empty_net_error, R.mipmap.common_blank_img_network, clickListener);
            }
            // Drops any row-level click so that only the EmptyView's own listener triggers a
            // reload.
            itemView.setOnClickListener(null);
        }

        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads only when the adapter was built with the pick activity as its context;
                // otherwise a tap does nothing.
                if (context instanceof NotifyDriverPickActivity) {
                    ((NotifyDriverPickActivity)context).reload();
                }
            }
        };
    }

    public class DriverViewHolder extends RecyclerView.ViewHolder {

        public UXRoundImageView avatarView;
        public TextView starView;
        public TextView nameView;
        public TextView carInfoView;
        public TextView dateView;
        public TextView startAddressView;
        public TextView startDistanceView;
        public TextView endAddressView;
        public TextView endDistanceView;
        public TextView checkButton;
        public RsFlowLayout tagsLayout;
        public TextView inPassProgressView;
        public View itemView;

        private DriverViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            avatarView = itemView.findViewById(R.id.rs_notify_d_avatar);
            starView = itemView.findViewById(R.id.rs_notify_d_star);
            nameView = itemView.findViewById(R.id.rs_list_item_info_name);
            carInfoView = itemView.findViewById(R.id.rs_notify_d_car_info);
            dateView = itemView.findViewById(R.id.rs_notify_d_date);
            inPassProgressView = itemView.findViewById(R.id.rs_notify_d_in_pass_progress);
            startAddressView = itemView.findViewById(R.id.rs_notify_d_start);
            startDistanceView = itemView.findViewById(R.id.rs_notify_d_start_dis);
            endAddressView = itemView.findViewById(R.id.rs_notify_d_end);
            endDistanceView = itemView.findViewById(R.id.rs_notify_d_end_dis);
            checkButton = itemView.findViewById(R.id.rs_notify_d_check);
            tagsLayout = itemView.findViewById(R.id.rs_notify_d_tags);
        }

        public void bind(DriverViewHolder holder, int position) {
            // The entry here always has driver info, because getItemViewType only routes such
            // entries to this holder.
            DriverMatchInfo driverMatchInfo = dataList.get(position);
            String dis1 = FormatUtils.formatDistance(context, driverMatchInfo.getDriverRoute().getStartDistance());
            String dis2 = FormatUtils.formatDistance(context, driverMatchInfo.getDriverRoute().getEndDistance());
            holder.startDistanceView.setText(dis1);
            holder.endDistanceView.setText(dis2);
            String avatarImgUrl = driverMatchInfo.getDriverInfo().getUserIcon();
            ImageLoadUtils.loadAvatar(context, avatarImgUrl, (SimpleDraweeView) holder.avatarView);
            // A first cap on the address lines; applyEllipsis replaces it with addressWidth once
            // that has been measured.
            holder.startAddressView.setMaxWidth(maxTitleWidth);
            holder.endAddressView.setMaxWidth(maxTitleWidth);
            holder.nameView.setText(driverMatchInfo.getDriverInfo().getUserName());
            holder.starView.setText(driverMatchInfo.getDriverInfo().getStar());
            String carInfo = String.format(context.getString(R.string.rs_match_car_info),
                    driverMatchInfo.getDriverInfo().getCarBrand(),
                    driverMatchInfo.getDriverInfo().getCarColor());
            holder.carInfoView.setText(carInfo);
            holder.dateView.setText(FormatUtils.formatTimeInMillis(context, driverMatchInfo.getDriverRoute().getStartTime()));
            holder.inPassProgressView.setText(FormatUtils.formatTravelMatchPercent(context, driverMatchInfo.getDriverRoute().getMatchPercent()));
            holder.startAddressView.setText(driverMatchInfo.getDriverRoute().getStartAddress());
            holder.endAddressView.setText(driverMatchInfo.getDriverRoute().getEndAddress());
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the tap, then opens the driver's profile by user id.
                    StatTracker.onClick("S003009", "");
                    RideshareNavigator.openOtherUserInfoWithRole2(String.valueOf(driverMatchInfo.getDriverInfo().getUserId()));
                }
            });
            // Invited drivers get the filled grey button with the already-invited text; the others
            // get the stroked green invite button.
            if (driverMatchInfo.getDriverInfo().isHasInvited()) {
                holder.checkButton.setBackgroundResource(R.drawable.rs_selectedbuttn);
                holder.checkButton.setText(context.getString(R.string.rs_already_invite_trip));
                holder.checkButton.setTextColor(Color.parseColor("#9FAAB6"));
            } else {
                holder.checkButton.setBackgroundResource(R.drawable.rs_strokebuttn);
                holder.checkButton.setText(context.getString(R.string.rs_invite_trip));
                holder.checkButton.setTextColor(Color.parseColor("#FF00BB2C"));
            }

            // The row has no width until it is laid out, so the first binds post the measurement
            // to run after layout. Width is the layout width minus the drawn width of the
            // audit-tag text minus 20 dp. Example: 900 px - 120 px - 60 px (20 dp at density 3) =
            // 720 px. Rows bound before the first post runs each post their own measurement and
            // apply it to their own holder.
            if (carInfoWidth == 0) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        View carTagView = holder.itemView.findViewById(R.id.rs_notify_d_layout);
                        int carTagViewWidth = carTagView.getWidth();
                        int right20= SizeUtil.dpToPx(20);
                        TextView carTagTextView = holder.itemView.findViewById(R.id.rs_notify_d_car_tag);
                        int auditTagWidth = (int) carTagTextView.getPaint().measureText(context.getString(R.string.rs_driver_audit));
                        carInfoWidth = carTagViewWidth - auditTagWidth - right20;
                        applyEllipsis(holder.carInfoView, carInfoWidth);
                    }
                });
            } else {
                applyEllipsis(holder.carInfoView, carInfoWidth);
            }


            // Same deferred measurement for the address lines. Width is the address layout width
            // minus the drawn width of the nearby-distance text minus 16 dp. The result is applied
            // to both the start and end lines.
            if (addressWidth == 0) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        View carTagView = holder.itemView.findViewById(R.id.rs_notify_address_layout);
                        int carTagViewWidth = carTagView.getWidth();
                        int endDisWidth = (int) holder.endDistanceView.getPaint().measureText(context.getString(R.string.rs_dis_km_about_nearby_tag));
                        int right16 = SizeUtil.dpToPx(16);
                        addressWidth = carTagViewWidth - endDisWidth - right16;
                        applyEllipsis(holder.startAddressView, addressWidth);
                        applyEllipsis(holder.endAddressView, addressWidth);
                    }
                });
            } else {
                applyEllipsis(holder.startAddressView, addressWidth);
                applyEllipsis(holder.endAddressView, addressWidth);
            }
            List<RouteRemark> msgNotifyList = driverMatchInfo.getDriverRoute().getMsgNotifyList();
            // A null or empty remark list hides the tag row; otherwise each bind attaches a new
            // RemarkFlowAdapter.
            if (CollectionUtils.isEmpty(msgNotifyList)) {
                holder.tagsLayout.setVisibility(View.GONE);
            } else {
                holder.tagsLayout.setVisibility(View.VISIBLE);
                RemarkFlowAdapter tagAdapter = new RemarkFlowAdapter(context, msgNotifyList);
                holder.tagsLayout.setAdapter(tagAdapter);
            }
        }
    }
}
