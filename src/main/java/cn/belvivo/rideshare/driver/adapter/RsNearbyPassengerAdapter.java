/*
 * Binds the passenger rows of a nearby-match list in a RecyclerView and hands every other row type
 * to LoadMoreAdapter. For each passenger row, onBindViewHolder fills the NearbyVH views from the
 * item's user info and route, caching the formatted start time on the route, and wires the avatar
 * and row clicks. The name's maximum width is measured once, on the main-thread handler after
 * layout, and the stored value is then reused for later rows. The owner calls release when done,
 * to drop any pending measurement posted to the handler.
 */
package cn.belvivo.rideshare.driver.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseViewHolder;
import cn.belvivo.rideshare.base.LoadMoreAdapter;
import cn.belvivo.rideshare.match.entity.nearby.NearbyMatchList;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import cn.belvivo.rideshare.utils.RideshareNavigator;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Calendar;

/**
 * Binds passenger rows for the nearby list; view types other than the passenger type are created
 * and bound by LoadMoreAdapter.
 */
public class RsNearbyPassengerAdapter extends LoadMoreAdapter<NearbyMatchList, RecyclerView.ViewHolder> {

    /**
     * Widest the name TextView may grow, in pixels; 0 means not measured yet, so onBindViewHolder
     * posts a measurement instead of applying it.
     */
    private int nameMaxWidth = 0;
    /**
     * Runs the width measurement on the main thread after the current layout pass, when the row's
     * child views report real widths.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public RsNearbyPassengerAdapter(Context context) {
        super(context);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Removes every pending measurement so none runs against a row after the list is torn
        // down.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Only view type Integer.MIN_VALUE + 2 gets the passenger row layout; every other type is
     * inflated by the parent adapter.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 其他类型由父类处理
        if (viewType == -2147483646) {
            return new NearbyVH(inflater.inflate(R.layout.rs_item_near_passenger, parent, false));

        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The parent binds first for every position; the two types below (Integer.MIN_VALUE and
        // Integer.MIN_VALUE + 1) stop here, and any other type must be a NearbyVH for the cast to
        // succeed.
        super.onBindViewHolder(holder, position);
        // 非乘客条目不在此绑定
        if (getItemViewType(position) == Integer.MIN_VALUE || getItemViewType(position) == -2147483647) {
            return;
        }
        final NearbyVH vh = (NearbyVH) holder;
        final NearbyMatchList item = data.get(position);

        ImageLoadUtils.loadAvatar(context, item.getUserInfo().getUserIcon(), vh.rs_nearby_passenger_avatar);
        vh.rs_nearby_passenger_info_name.setText(item.getUserInfo().getUserName());
        vh.rs_nearby_passenger_info_star.setText(item.getUserInfo().getStar());
        vh.rs_nearby_passenger_nums.setText(String.format(context.getString(R.string.rs_contain_passenger_num), item.getUserRoute().getSeatCapacity()));

        // The formatted start time is stored on the route the first time the row is bound, so
        // rebinding the same item skips the Calendar formatting.
        if (TextUtils.isEmpty(item.getUserRoute().getStartTimeStr())) {
            item.getUserRoute().setStartTimeStr(formatStartTime(item.getUserRoute().getStartTime()));
        }
        vh.rs_nearby_passenger_date.setText(item.getUserRoute().getStartTimeStr());
        vh.rs_nearby_passenger_start.setText(item.getUserRoute().getStartAddress());
        vh.rs_nearby_passenger_end.setText(item.getUserRoute().getEndAddress());
        vh.rs_nearby_passenger_dis.setText(FormatUtils.formatNearbyDistance(context, item.getUserRoute().getStartDistance()));

        // The total fee is formatted with two decimals and then placed into the rs_cny string
        // pattern.
        String fee = FormatUtils.formatFenAsTwoDecimals(item.getUserRoute().getTotalFee());
        vh.rs_nearby_passenger_cost.setText(String.format(context.getString(R.string.rs_cny), fee));

        // 是否显示感谢费信息
        int thankFee = item.getUserRoute().getThankFee();
        // A zero thank-you fee hides both the label and the amount; any other value, negative
        // included, shows both.
        if (thankFee == 0) {
            vh.rs_nearby_passenger_thanks.setVisibility(View.GONE);
            vh.rs_nearby_passenger_thanks_fee.setVisibility(View.GONE);
        } else {
            vh.rs_nearby_passenger_thanks.setVisibility(View.VISIBLE);
            vh.rs_nearby_passenger_thanks_fee.setVisibility(View.VISIBLE);
            vh.rs_nearby_passenger_thanks_fee.setText(formatThankFee(thankFee));
        }

        // The click sends event S003011 with an empty second argument and then opens the
        // passenger's user page by the id as a string.
        vh.rs_nearby_passenger_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 乘客头像点击Embedment
                SendDataUtil.click("S003011", "");
                RideshareNavigator.openOtherUserInfoWithRole1(String.valueOf(item.getUserInfo().getUserId()));
            }
        });

        vh.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity, or the cast throws ClassCastException on the
                // first click.
                OrderDetailActivity.startDetailWithSource((Activity) context, "", item.getUserRoute().getRouteId(), 2, 3);
            }
        });

        // 名字最大宽度限制
        if (nameMaxWidth == 0) {
            // Rows bound before the first posted run completes each post their own measurement;
            // each run recomputes the same shared width and applies it to its own row.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // 当前布局宽度 - 星级宽度 - 星级左边距 - 另一个View的固定宽度
                    int rl_width = vh.rootView.findViewById(R.id.rs_nearby_passenger_info_layout).getWidth();
                    int rl_star_width = vh.rootView.findViewById(R.id.rs_nearby_passenger_star).getWidth();
                    int rl_layout_width = SizeUtil.dpToPx(10f);
                    int rl_check_width = SizeUtil.dpToPx(26f);
                    // For example, on a screen where 1dp is 2px, a 300px info layout with a 40px
                    // star view gives 300 − 40 − 20 − 52 = 188px.
                    nameMaxWidth = rl_width - rl_star_width - rl_layout_width - rl_check_width;

                    limitNameWidth(vh.rs_nearby_passenger_info_name);
                }
            });

        } else {
            // Once measured, the stored width is applied right away, with no post.
            limitNameWidth(vh.rs_nearby_passenger_info_name);
        }


    }

    /**
     * 限制名字最大宽度
     */
    private void limitNameWidth(TextView textView) {
        // Keeps the name on one line and cuts it with a trailing ellipsis once it reaches
        // nameMaxWidth.
        textView.setSingleLine(true);
        textView.setMaxWidth(nameMaxWidth);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Converts epoch milliseconds to a Calendar in the default time zone before handing it to
     * DateTimeUtils for the day-and-time text.
     */
    private String formatStartTime(long startTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);

        // 时间显示格式
        return DateTimeUtils.formatDayDateTime(context, calendar);
    }

    /**
     * 感谢费显示格式化
     */
    private String formatThankFee(int thankFee) {
        // Shown with two decimals, so 250 becomes 2.50 and 50 becomes 0.50.
        String fee = FormatUtils.formatFenAsTwoDecimals(thankFee);
        return String.format(context.getString(R.string.rs_yuan), fee);

    }


    /**
     * Looks up every child view once when the row is created, so binding only sets text,
     * visibility and listeners.
     */
    public static class NearbyVH extends BaseViewHolder {

        public View rootView;
        public SimpleDraweeView rs_nearby_passenger_avatar;
        public TextView rs_nearby_passenger_info_name;
        public TextView rs_nearby_passenger_info_star;
        public TextView rs_nearby_passenger_nums;
        public TextView rs_nearby_passenger_date;
        public TextView rs_nearby_passenger_start;
        public TextView rs_nearby_passenger_dis;
        public TextView rs_nearby_passenger_end;
        public TextView rs_nearby_passenger_thanks_fee;
        public TextView rs_nearby_passenger_thanks;
        public TextView rs_nearby_passenger_cost;
        public TextView rs_nearby_passenger_check;

        public NearbyVH(View itemView) {
            super(itemView);
            this.rootView = itemView;
            rs_nearby_passenger_avatar = rootView.findViewById(R.id.rs_nearby_passenger_avatar);
            rs_nearby_passenger_info_name = rootView.findViewById(R.id.rs_nearby_passenger_info_name);
            rs_nearby_passenger_info_star = rootView.findViewById(R.id.rs_nearby_passenger_info_star);
            rs_nearby_passenger_nums = rootView.findViewById(R.id.rs_nearby_passenger_nums);
            rs_nearby_passenger_date = rootView.findViewById(R.id.rs_nearby_passenger_date);
            rs_nearby_passenger_start = rootView.findViewById(R.id.rs_nearby_passenger_start);
            rs_nearby_passenger_dis = rootView.findViewById(R.id.rs_nearby_passenger_dis);
            rs_nearby_passenger_end = rootView.findViewById(R.id.rs_nearby_passenger_end);
            rs_nearby_passenger_thanks_fee = rootView.findViewById(R.id.rs_nearby_passenger_thanks_fee);
            rs_nearby_passenger_thanks = rootView.findViewById(R.id.rs_nearby_passenger_thanks);
            rs_nearby_passenger_cost = rootView.findViewById(R.id.rs_nearby_passenger_cost);
            rs_nearby_passenger_check = rootView.findViewById(R.id.rs_nearby_passenger_check);
        }

    }


}
