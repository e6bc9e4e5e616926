/*
 * Holds the views of one pending-trip row and fills them from a PassengerPendTravelInfo. The views
 * are looked up once, when the holder is built. The adapter calls bindData every time the row is
 * shown, so each call overwrites the text of all four fields.
 */
package cn.belvivo.rideshare.passenger.home.pendtravel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseViewHolder;
import cn.belvivo.rideshare.passenger.entity.PassengerPendTravelInfo;
import cn.belvivo.rideshare.utils.FormatUtils;

public class PassengerPendTravelViewHolder extends BaseViewHolder {

    /**
     * Looked up once in initView and reused on every bind, because the holder is recycled between
     * rows.
     */
    private TextView mTravelTimeTv;
    private TextView mStatusTv;
    private TextView mStartAddressTv;
    private TextView mEndAddressTv;

    public PassengerPendTravelViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        mTravelTimeTv = itemView.findViewById(R.id.travel_time);
        mStatusTv = itemView.findViewById(R.id.status);

        mStartAddressTv = itemView.findViewById(R.id.travel_start_address);
        mEndAddressTv = itemView.findViewById(R.id.travel_end_address);
        // The holder itself is the row's click listener, so BaseViewHolder has to implement
        // View.OnClickListener for this call to compile.
        itemView.setOnClickListener(this);
    }

    /**
     * Package-private and called only by the adapter's bind step; info must not be null, because
     * each getter is called on it.
     */
    void bindData(PassengerPendTravelInfo info) {
        Context ctx = itemView.getContext();
        // With no context the method returns before any field is set, so a recycled row keeps the
        // text it showed last.
        if(ctx == null)return;
        // The start time goes through FormatUtils, which needs the context; the other fields are
        // set as given.
        mTravelTimeTv.setText(FormatUtils.formatTimeInMillis(ctx, info.getStartTime()));
        mStatusTv.setText(info.getRouteStatusAlias());

        mStartAddressTv.setText(info.getStartAddress());
        mEndAddressTv.setText(info.getEndAddress());
    }
}
