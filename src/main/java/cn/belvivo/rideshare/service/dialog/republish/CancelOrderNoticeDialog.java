/*
 * Centered dialog that tells the user their order was cancelled and offers to republish the route.
 * It is bound to an OrderDetailActivity and a CancelOrderNotice. The layout is inflated in
 * createContentView and filled in onCreate through initUI, and the window is set to 270 dp wide on
 * every show. The left button closes the dialog and reports back to the activity; the right button
 * dismisses it and starts RepublishHelper with the original route id for the user's role.
 */
package cn.belvivo.rideshare.service.dialog.republish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;

public class CancelOrderNoticeDialog extends UXMiddleDialog {

    private CancelOrderNotice notice;
    private final OrderDetailActivity orderDetailActivity;

    /**
     * Takes the OrderDetailActivity itself because the left button calls back into it and the
     * right button hands it to RepublishHelper.
     */
    public CancelOrderNoticeDialog(@NonNull OrderDetailActivity context, CancelOrderNotice cancelOrderNotice) {
        super(context);
        orderDetailActivity = context;
        notice = cancelOrderNotice;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.rs_dialog_cancel_order_notice, null);
    }

    public void initUI() {
        // 标题
        TextView rs_sys_order_cancel_notice_title = this.findViewById(R.id.tv_title);
        // Drivers get rs_order_title_passenger_cancel; every other role gets
        // rs_order_title_driver_cancel.
        rs_sys_order_cancel_notice_title.setText(notice.isDriver() ? R.string.rs_order_title_passenger_cancel : R.string.rs_order_title_driver_cancel);
        // 子标题
        TextView rs_sys_order_cancel_notice_subtitle = this.findViewById(R.id.tv_subtitle);
        // The subtitle is shown only when the notice is not for a driver.
        if (!notice.isDriver()) {
            rs_sys_order_cancel_notice_subtitle.setVisibility(View.VISIBLE);
        } else {
            rs_sys_order_cancel_notice_subtitle.setVisibility(View.GONE);
        }

        // 行程时间
        TextView travelTime = this.findViewById(R.id.travel_time);
        TextView startAddress = this.findViewById(R.id.travel_start_address);
        TextView endAddress = this.findViewById(R.id.travel_end_address);

        // Time range followed by the seat suffix, for example "13.40~13.50" plus "  拼座"; for
        // drivers the suffix is empty.
        travelTime.setText(notice.getStartTimeRangeStr() + notice.getShareSeatText2(getContext()));
        travelTime.setTextSize(13);
        travelTime.setTextColor(getContext().getResources().getColor(R.color.rs_color_ff696970));
        startAddress.setText(notice.getStartAddress());
        startAddress.setTextSize(13);
        startAddress.setTextColor(getContext().getResources().getColor(R.color.rs_color_ff696970));
        endAddress.setText(notice.getEndAddress());
        endAddress.setTextSize(13);
        endAddress.setTextColor(getContext().getResources().getColor(R.color.rs_color_ff696970));

        //左侧按钮: 关闭弹窗并通知详情页
        findViewById(R.id.rs_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a role-specific event, dismisses the dialog, then tells the activity the
                // notice was closed, passing false.
                TrackUtil2.trackEvent(notice.isDriver() ? "S008011" : "S008008", "");
                dismiss();
                orderDetailActivity.onCancelNoticeClosed(false);
            }
        });

        //继续重发
        UXLoadingButton button = findViewById(R.id.rs_right_btn);
        button.getButton().setText(R.string.rs_order_republish_route1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                TrackUtil2.trackEvent(notice.isDriver() ? "S008013" : "S008010", "");
                // RepublishHelper(true) finishes orderDetailActivity after navigating, and
                // forceRefreshTime true makes a start time less than ten minutes away get
                // recomputed. Drivers republish from the original driver route id and passengers
                // from the original passenger route id, which is empty when the notice held "0".
                RepublishHelper helper = new RepublishHelper(true);
                helper.republishRoute(orderDetailActivity, notice.isDriver() ? notice.getOriginalDriverRouteId() : notice.getOriginalPassengerRouteId(), notice.getUserRole(), true);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() on every show, fixing the window width to 270 dp converted to
        // pixels for the device.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = SizeUtil.dpToPx(270);
        getWindow().setAttributes(params);
    }

}
