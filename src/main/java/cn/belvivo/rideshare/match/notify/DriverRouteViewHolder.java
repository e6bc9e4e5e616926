/*
 * Binds a driver Route into a notification item view and lets the user switch it between a
 * one-line summary and a fuller two-line layout. The constructor looks up the child views, hooks
 * the thank-fee and toggle taps, and computes two start-address widths from the screen width. bind
 * fills the texts and keeps the route, which changeThankFee later edits in place and which the
 * thank-fee tap reads. expand and collapse switch visibility, line limits, widths and ellipsizing,
 * and the middle arrow's visibility records which state is showing.
 */
package cn.belvivo.rideshare.match.notify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.match.entity.driver.Route;
import cn.belvivo.rideshare.match.list.NotifyDriverPickActivity;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.RideshareNavigator;

import java.util.Calendar;

public class DriverRouteViewHolder {
    private TextView dateText;

    private TextView startText;

    private TextView endText;

    private TextView endTextCollapsed;


    private ImageView triggerIcon;

    private ImageView nextMiddleIcon;

    private TextView feeText;

    private TextView thankFeeText;

    private TextView passengerNumText;

    private View rootView;

    private View dateLayout;

    private Context context;

    private Route route;

    private int collapsedMaxWidth = 0;
    private int expandedMaxWidth = 0;

    public DriverRouteViewHolder(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        bindViews();
        initWidths();
    }

    /**
     * Fills the seat count into the localized template and appends a shared or exclusive suffix;
     * bind passes shareFlag == 1, so any other flag value counts as exclusive.
     */
    private String buildPassengerText(int seatCapacity, boolean isShared) {
        if (isShared) {
            return String.format(context.getString(R.string.rs_contain_passenger_num_together), seatCapacity) + " | 拼座";
        } else {
            return String.format(context.getString(R.string.rs_contain_passenger_num_together), seatCapacity) + " | 独享";
        }
    }

    private void initWidths() {
        if (collapsedMaxWidth == 0) {
            // Both widths are computed once here. For a 1080 px screen at 3x density, collapsed =
            // (1080 - 186) / 2 = 447 px and expanded = 1080 - 96 = 984 px.
            collapsedMaxWidth = (RideshareNavigator.getScreenWidth(context) - SizeUtil.dpToPx(62.0F)) / 2;
        }
        if (expandedMaxWidth == 0) {
            expandedMaxWidth = RideshareNavigator.getScreenWidth(context) - SizeUtil.dpToPx(32.0F);
        }
    }

    private void bindViews() {
        dateLayout = rootView.findViewById(R.id.rs_notify_driver_date_layout);
        dateText = rootView.findViewById(R.id.rs_notify_driver_date);
        startText = rootView.findViewById(R.id.rs_notify_driver_tv_start);
        passengerNumText = rootView.findViewById(R.id.rs_notify_driver_passenger_num);
        endText = rootView.findViewById(R.id.rs_notify_driver_tv_end);
        feeText = rootView.findViewById(R.id.rs_notify_driver_fee);
        thankFeeText = rootView.findViewById(R.id.rs_notify_driver_thanks_fee);
        nextMiddleIcon = rootView.findViewById(R.id.rs_next_middle);
        endTextCollapsed = rootView.findViewById(R.id.rs_notify_driver_tv_end2);
        triggerIcon = rootView.findViewById(R.id.rs_match_trigger);
        // Same half-width formula as collapsedMaxWidth, so the collapsed end text gets the same
        // limit as the collapsed start text.
        int maxWidth = (RideshareNavigator.getScreenWidth(context) - SizeUtil.dpToPx(62.0F)) / 2;
        endTextCollapsed.setMaxWidth(maxWidth);
        thankFeeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a NotifyDriverPickActivity host opens the fee dialog, and the route read
                // here is the one last passed to bind.
                if (context instanceof NotifyDriverPickActivity) {
                    ((NotifyDriverPickActivity) context).showFeeDialog(route.getThankFee());
                }
            }
        });

        triggerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible middle arrow means the collapsed layout is showing, so a tap expands
                // it; otherwise a tap collapses it.
                if (nextMiddleIcon.getVisibility() == View.VISIBLE) {
                    expand();
                } else {
                    collapse();
                }
            }
        });
    }


    private void updateThankFee(int thankfee) {
        // A positive fee in fen is shown in whole yuan in one colour; zero or a negative value
        // shows the add-thank-fee prompt in another colour.
        if (thankfee > 0) {
            thankFeeText.setTextColor(context.getResources().getColor(R.color.rs_color_ff9b9ba5));
            thankFeeText.setText(String.format(context.getString(R.string.rs_total_contain_thank1), String.valueOf(FormatUtils.fenToWholeYuan(thankfee))));
        } else {
            thankFeeText.setTextColor(context.getResources().getColor(R.color.rs_color_22c655));
            thankFeeText.setText(context.getString(R.string.rs_add_thank_fee));
        }
    }

    public void expand() {
        DensityUtil.visible(dateLayout);
        nextMiddleIcon.setVisibility(View.GONE);
        endTextCollapsed.setVisibility(View.GONE);
        endText.setVisibility(View.VISIBLE);
        triggerIcon.setImageResource(R.drawable.rs_trip_retract);
        startText.setMaxLines(2);
        startText.setMaxWidth(expandedMaxWidth);
        endText.setMaxLines(2);
        startText.setEllipsize(TextUtils.TruncateAt.END);
        endText.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void collapse() {
        DensityUtil.gone(dateLayout);
        nextMiddleIcon.setVisibility(View.VISIBLE);
        endTextCollapsed.setVisibility(View.VISIBLE);
        endText.setVisibility(View.GONE);
        triggerIcon.setImageResource(R.drawable.rs_trip_open);
        // Collapse returns the start text to one line at half width; endText keeps its two-line
        // limit because it is hidden.
        startText.setMaxLines(1);
        startText.setMaxWidth(collapsedMaxWidth);
        startText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        endText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    public void bind(Route route) {
        if (route == null) {
            return;
        }
        this.route = route;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(route.getStartTime());
        // The date row shows the route's preformatted time range rather than a value derived from
        // the start time.
        dateText.setText(route.getStartTimeRangeStr());

        passengerNumText.setText(buildPassengerText(route.getSeatCapacity(), route.getShareFlag() == 1));
        startText.setText(route.getStartAddress());
        endTextCollapsed.setText(route.getEndAddress());
        endText.setText(route.getEndAddress());
        feeText.setText(FormatUtils.formatFenAsYuanNumber(route.getTotalFee()));
        refreshThankFee(route);

    }

    /**
     * Requires a prior bind because it edits the bound route. The new total is derived before
     * setThankFee overwrites the old fee: total 5000, old 500 and new 1000 give 5000 - 500 + 1000
     * = 5500 fen.
     */
    public void changeThankFee(int thankFee) {
        updateThankFee(thankFee);
        int totalFee = route.getTotalFee() - route.getThankFee() +thankFee;
        route.setThankFee(thankFee);
        route.setTotalFee(totalFee);
        feeText.setText(FormatUtils.formatFenAsYuanNumber(route.getTotalFee()));
    }

    public void refreshThankFee(Route route) {
        if (route == null) {
            return;
        }
        updateThankFee(route.getThankFee());
    }
}
