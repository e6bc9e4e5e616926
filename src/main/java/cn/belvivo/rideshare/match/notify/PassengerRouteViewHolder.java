/*
 * Binds a passenger Route into a notification item view that switches between a one-line summary
 * with a middle arrow and a two-line layout with date, relative and shared-seat labels. The
 * constructor looks up the views and computes the widths. bind fills the texts, sets the toggle
 * listener and leaves the relative and seat labels hidden. expand reveals those labels according
 * to the bound route, and collapse hides them again along with the date.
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
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.RideshareNavigator;

import java.util.Calendar;

public class PassengerRouteViewHolder {

    private TextView dateText;

    private TextView startText;

    private TextView endText;

    private ImageView nextMiddleIcon;

    private ImageView triggerIcon;

    private TextView endTextCollapsed;

    private TextView relativeText;

    private TextView seatText;

    private Context context;

    private View rootView;

    private Route route;

    private int collapsedMaxWidth = 0;
    private int expandedMaxWidth = 0;

    public PassengerRouteViewHolder(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        bindViews();
        initWidths();
    }

    private void initWidths() {
        // Computed once in the constructor; a 1080 px screen at 3x density gives 447 px collapsed
        // and 984 px expanded.
        if (collapsedMaxWidth == 0) {
            collapsedMaxWidth = (RideshareNavigator.getScreenWidth(context) - SizeUtil.dpToPx(62.0F)) / 2;
        }
        if (expandedMaxWidth == 0) {
            expandedMaxWidth = RideshareNavigator.getScreenWidth(context) - SizeUtil.dpToPx(32.0F);
        }
    }

    private void bindViews() {
        dateText = rootView.findViewById(R.id.rs_notify_find_passenger_date);
        startText = rootView.findViewById(R.id.rs_find_passenger_tv_start);
        endText = rootView.findViewById(R.id.rs_find_passenger_tv_end);
        nextMiddleIcon = rootView.findViewById(R.id.rs_next_middle);
        triggerIcon = rootView.findViewById(R.id.rs_match_trigger);
        endTextCollapsed = rootView.findViewById(R.id.rs_find_passenger_tv_end2);
        seatText = rootView.findViewById(R.id.rs_notify_find_passenger_seat);
        relativeText = rootView.findViewById(R.id.rs_notify_find_passenger_relative);

        int maxWidth = (RideshareNavigator.getScreenWidth(context) - SizeUtil.dpToPx(62.0F)) / 2;
        endTextCollapsed.setMaxWidth(maxWidth);
    }

    public void expand() {
        DensityUtil.visible(dateText);
        // Before any bind, route is null, so the relative and seat labels keep whatever visibility
        // they already have.
        if (route != null) {
            relativeText.setVisibility(route.hasRelative()?View.VISIBLE:View.GONE) ;
            seatText.setVisibility(route.shareSeat()?View.VISIBLE:View.GONE);
        }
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
        DensityUtil.gone(dateText);
        DensityUtil.gone(relativeText);
        DensityUtil.gone(seatText);
        nextMiddleIcon.setVisibility(View.VISIBLE);
        endTextCollapsed.setVisibility(View.VISIBLE);
        endText.setVisibility(View.GONE);
        triggerIcon.setImageResource(R.drawable.rs_trip_open);
        startText.setMaxLines(1);
        startText.setMaxWidth(collapsedMaxWidth);
        // Unlike expand, collapse leaves endText's ellipsize at END; only the start text switches
        // to middle truncation.
        startText.setEllipsize(TextUtils.TruncateAt.MIDDLE);

    }

    public void bind(Route route) {
        if (route == null) {
            return;
        }
        this.route = route;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(route.getStartTime());
        // The date is formatted here from the start time through a Calendar, not taken from a
        // preformatted string.
        dateText.setText(DateTimeUtils.formatDayDateTime(context, calendar));

        startText.setText(route.getStartAddress());
        endText.setText(route.getEndAddress());
        endTextCollapsed.setText(route.getEndAddress());

        // Each bind replaces the previous listener with a new one; the middle arrow's visibility
        // decides whether a tap expands or collapses.
        triggerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nextMiddleIcon.getVisibility() == View.VISIBLE) {
                    expand();
                } else {
                    collapse();
                }
            }
        });

        seatText.setVisibility(route.shareSeat()?View.VISIBLE:View.GONE);
        seatText.setText(route.getShareSeatText(rootView.getContext()));

        relativeText.setVisibility(route.hasRelative()?View.VISIBLE:View.GONE);
        relativeText.setText(route.getRelativeText(rootView.getContext()));


        // Whatever the route flags, both labels end bind hidden and appear only on expand, which
        // reapplies hasRelative and shareSeat. Their texts are set above, so expand only needs to
        // toggle visibility.
        DensityUtil.gone(relativeText);
        DensityUtil.gone(seatText);

    }
}
