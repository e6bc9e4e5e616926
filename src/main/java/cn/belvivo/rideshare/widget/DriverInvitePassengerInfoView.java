/*
 * Holds the views of an in-service order info card: time, match percentage, start and end
 * addresses, a join-info line and a flow layout of remark tags. The constructors inflate the card
 * layout and look up each of these views into fields. The class itself only looks the views up and
 * does not set their content.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.widget.flow.RsFlowLayout;

/**
 * desc :服务中订单信息module
 */
public class DriverInvitePassengerInfoView extends FrameLayout {
    private TextView startAddressText;
    private TextView endAddressText;
    private TextView timeText;
    private TextView matchPercentText;
    private RsFlowLayout remarkTagsLayout;
    private TextView joinInfoText;
    private View rootView;

    public DriverInvitePassengerInfoView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public DriverInvitePassengerInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DriverInvitePassengerInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with no parent, so the layout is attached exactly once, through the addView
        // call below, with wrap-content size on both axes.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.rs_v_card_orderinfo_in_service, null, false);
        timeText = (TextView) rootView.findViewById(R.id.card_orderinfo_tv_time);
        matchPercentText = (TextView) rootView.findViewById(R.id.card_orderinfo_tv_match_percent);
        startAddressText = (TextView) rootView.findViewById(R.id.card_orderinfo_tv_start_address);
        // No cast is needed here because findViewById's generic return type takes the type of the
        // field it is assigned to.
        endAddressText =  rootView.findViewById(R.id.card_orderinfo_tv_end_address);
        joinInfoText =  rootView.findViewById(R.id.card_orderinfo_tv_join_info);
        remarkTagsLayout =  rootView.findViewById(R.id.card_orderinfo_rs_remarks_tags);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(rootView, layoutParams);
    }


}
