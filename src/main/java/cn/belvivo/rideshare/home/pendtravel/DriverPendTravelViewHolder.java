/*
 * Holds one pending-trip row for a driver. The constructor looks up the four text views once and
 * registers the holder as the row's click listener, and bindData then writes the trip's formatted
 * start time, status label and both addresses into them.
 */
package cn.belvivo.rideshare.home.pendtravel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseViewHolder;
import cn.belvivo.rideshare.home.entity.DriverPendTravelInfo;
import cn.belvivo.rideshare.utils.FormatUtils;

public class DriverPendTravelViewHolder extends BaseViewHolder {
    private TextView mTravelTimeTv;
    private TextView mStatusTv;
    private TextView mStartAddressTv;
    private TextView mEndAddressTv;

    public DriverPendTravelViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View rootView) {
        mTravelTimeTv = (TextView) rootView.findViewById(R.id.travel_time);
        mStatusTv = (TextView) rootView.findViewById(R.id.status);
        mStartAddressTv = (TextView) rootView.findViewById(R.id.travel_start_address);
        mEndAddressTv = (TextView) rootView.findViewById(R.id.travel_end_address);

        // Clicks on the whole row go to the listener implementation in BaseViewHolder.
        itemView.setOnClickListener(this);
    }

    void bindData(DriverPendTravelInfo duty) {
        Context context = itemView.getContext();
        // Without a context the time cannot be formatted, so the row keeps whatever it showed
        // before.
        if (null == context)
            return;

        mTravelTimeTv.setText(FormatUtils.formatTimeInMillis(context, duty.getStartTime()));
        mStatusTv.setText(duty.getRouteStatusAlias());
        mStartAddressTv.setText(duty.getStartAddress());
        mEndAddressTv.setText(duty.getEndAddress());

    }

}
