/*
 * Shows one pending trip: status, addresses and start time. For status 1 with invitations it shows
 * a tappable invite count that opens the invite list for the row's driver route. The adapter sets
 * the driver flag and then calls bind(), which stores the trip and position and updates each part.
 * The invite click and layoutAddresses() later read those stored values.
 */
package cn.belvivo.rideshare.home.pendtravel;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.ClickableViewHolder;
import cn.belvivo.rideshare.base.controller.ThrottledClickListener;
import cn.belvivo.rideshare.home.entity.PendTravelInfo;
import cn.belvivo.rideshare.utils.FormatUtils;

public class PendTravelViewHolder extends ClickableViewHolder {
    private PendTravelInfo travelInfo;

    private View itemLayout;
    private TextView travelTimeView;
    private TextView statusView;
    private TextView startAddressView;
    private TextView endAddressView;

    private TextView inviteNumView;

    private TextView plateView;
    private int position;

    boolean driver;

    private View inviteLayout;

    public PendTravelViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    private void bindViews(View root) {
        itemLayout = root.findViewById(R.id.item_layout);
        travelTimeView = root.findViewById(R.id.travel_time);
        statusView = root.findViewById(R.id.status);
        startAddressView = root.findViewById(R.id.start_address);
        endAddressView = root.findViewById(R.id.end_address);
        inviteNumView = root.findViewById(R.id.invite_num);
        plateView = root.findViewById(R.id.tv_car_plate);
        inviteLayout = root.findViewById(R.id.invite_num_layout);

        // Row taps go to the holder itself, which as a ClickableViewHolder is the listener.
        itemView.setOnClickListener(this);

        inviteNumView.setOnClickListener(new ThrottledClickListener() {
            @Override protected void onThrottledClick(View v, long interval) {
                TrackUtil2.click("S005041", "", null);
                // Uses the trip stored by the last bind(), so the route id follows the row
                // currently bound to this recycled holder.
                Router.buildPostcard("/frbusiness/passenger_invite_list").withString("routeId", travelInfo.getDriverRouteId()).navigation();
            }
        });
    }

    void bind(PendTravelInfo travelInfo, int position) {
        // Position is stored before the context check, so it is kept even when binding stops
        // early.
        this.position = position;
        if(itemView.getContext() == null){
            return;
        }

        this.travelInfo = travelInfo;
        statusView.setText(travelInfo.getRouteStatusAlias());
        startAddressView.setText(travelInfo.getStartAddress());
        endAddressView.setText(travelInfo.getEndAddress());
        updateTravelTime(travelInfo);
        updateInviteView(travelInfo);
        updatePlate(travelInfo);
        layoutAddresses();
    }

    protected void updateInviteView(PendTravelInfo travelInfo) {
        Context context = itemView.getContext();

        // The invite count replaces the status text only for status 1 with at least one
        // invitation. Both branches set both views because holders are reused, so a row shown
        // earlier must be reset.
        if (travelInfo.getRouteStatus() != 1 || travelInfo.getInviteNum() <= 0) {
            inviteLayout.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            return;
        }

        TrackUtil2.show("S005040","");
        //显示邀请人数
        inviteLayout.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.GONE);
        inviteNumView.setText(String.format(context.getResources().getString(R.string.rs_passengers_invite_to_travel), travelInfo.getInviteNum()));
    }

    /**
     * Only hides the plate for drivers; for passengers its visibility is left as the layout or an
     * earlier bind set it.
     */
    protected void updatePlate(PendTravelInfo travelInfo) {
        if (driver) {
            plateView.setVisibility(View.GONE);
        }
    }

    protected void updateTravelTime(PendTravelInfo travelInfo) {
        Context context = itemView.getContext();
        // Drivers see the start time formatted from milliseconds; passengers see the range string
        // carried by the trip.
        if (driver) {
            travelTimeView.setText(FormatUtils.formatTimeInMillis(context, travelInfo.getStartTime()));
        } else {
            travelTimeView.setText(travelInfo.getStartTimeRangeStr());

        }
    }

    public void setDriver(boolean driver) {
        this.driver = driver;
    }

    protected void layoutAddresses() {
        // Each address gets half the screen width left after 30 + 32 + 32 dp of margins. On a 1080
        // px screen at density 3, 94 dp is 282 px, so each cap is (1080 - 282) / 2 = 399 px.
        float itemWidth =
                ((float) DeviceUtil.getWidth() - (DensityUtil.dp2px(30.0F) + DensityUtil.dp2px(32.0F) + DensityUtil.dp2px(32.0F))) / 2.0F;

        startAddressView.setMaxWidth((int) itemWidth);
        endAddressView.setMaxWidth((int) itemWidth);

        //设置顶部间距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(80.0F));
        // The first row gets no top margin and later rows get 8 dp, so gaps appear only between
        // rows; each row's height is fixed at 80 dp.
        params.setMargins(0, position == 0 ? 0 : DensityUtil.dpToPx(8.0F), 0, 0);
        itemLayout.setLayoutParams(params);
    }
}
