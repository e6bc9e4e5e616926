/*
 * Shows one invite as a centred dialog with the sender's profile, seat count, remarks, the fee
 * with an optional thanks-fee line, and a button that opens the order detail. onCreate sets up the
 * window, inflates the layout and binds everything from the DriverInviteInfo passed in. The
 * refreshAfterDismiss flag ties the dialog to AlertDialogManager: closing it lets the next alert
 * appear on dismiss, while opening the trip suppresses that.
 */
package cn.belvivo.rideshare.service.alert.invite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXRoundImageView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.service.alert.AlertDialogManager;
import cn.belvivo.rideshare.service.dialog.invite.entity.DriverInviteInfo;
import cn.belvivo.rideshare.trip.adapter.RemarkFlowAdapter;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.widget.flow.RsFlowLayout;

import java.util.List;

/**
 * 需求方邀请弹窗
 */
public class DriverInviteDialog extends Dialog {
    /**
     * Kept apart from the context because OrderDetailActivity.startDetail is given an Activity.
     */
    private Activity activity;
    private DriverInviteInfo inviteInfo;

    /**
     * Read by the dismiss listener when dismissal completes. Each button sets it before calling
     * dismiss. Any other dismissal, such as a back press, leaves it true and so chains the next
     * alert.
     */
    private boolean refreshAfterDismiss = true;

    public DriverInviteDialog(@NonNull Context context, DriverInviteInfo inviteInfo) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        this.inviteInfo = inviteInfo;
    }

    private void bindViews() {
        TextView titleText = findViewById(R.id.tv_title);
        UXRoundImageView avatarImage = findViewById(R.id.iv_avatar);
        TextView nameText = findViewById(R.id.tv_name);
        TextView ratingText = findViewById(R.id.tv_rating);
        TextView tripNumText = findViewById(R.id.rs_trip_num);
        TextView tripFeeText = findViewById(R.id.tv_trip_fee);
        TextView tripFeeWithThanksText = findViewById(R.id.tv_trip_fee_with_thanks);
        UXLoadingButton tripButton = findViewById(R.id.rs_open_trip);

        // 标题
        if (!TextUtils.isEmpty(inviteInfo.getTitle())) {
            // With an empty title, the title view keeps whatever the layout set.
            titleText.setText(inviteInfo.getTitle());
        }

        // 用户相关
        ImageLoadUtils.loadAvatar(getContext(), inviteInfo.getUserIcon(), avatarImage);
        nameText.setText(inviteInfo.getUserName());
        ratingText.setText(inviteInfo.getStar());

        // 行程信息
        tripNumText.setText(getContext().getString(R.string.rs_invite_seat_num, inviteInfo.getSeatCapacity()));

        // 备注用flowlayout展示
        RsFlowLayout remarkFlow = findViewById(R.id.rs_remarks_tags);
        List<RouteRemark> remarks = inviteInfo.getMsgNotifyList();
        // An empty remark list hides the flow layout entirely instead of leaving an empty row.
        if (EmptyUtils.isEmptyList(remarks)) {
            remarkFlow.setVisibility(View.GONE);
        } else {
            remarkFlow.setVisibility(View.VISIBLE);
            RemarkFlowAdapter remarkFlowAdapter = new RemarkFlowAdapter(getContext(), remarks);
            remarkFlow.setAdapter(remarkFlowAdapter);
        }

        // 钱
        tripFeeText.setText(FormatUtils.formatFenAsYuanNumber(inviteInfo.getTotalFee()));
        // Fees arrive in fen and are shown as yuan. The thanks-fee line appears only for a
        // positive thanks fee; zero or less hides it.
        if (inviteInfo.getThankFee() > 0) {
            tripFeeWithThanksText.setVisibility(View.VISIBLE);
            tripFeeWithThanksText.setText(getContext().getResources().getString(R.string.rs_total_contain_thank1, FormatUtils.formatFenAsTwoDecimals(inviteInfo.getThankFee())));
        } else {
            tripFeeWithThanksText.setVisibility(View.GONE);
        }

        // 打开行程
        tripButton.getButton().setText(inviteInfo.getButtonText());
        tripButton.setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared so that opening the detail does not also pop the next queued alert.
                refreshAfterDismiss = false;
                dismiss();

                // 埋点
                TrackUtil2.trackClick("S002058", "");

                // 打开行程详情
                OrderDetailActivity.startDetail(activity, inviteInfo.getDriverRouteId(), inviteInfo.getPassengerRouteId(), 2);
            }
        }));

        // 关闭按钮
        findViewById(R.id.iv_close).setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshAfterDismiss = true;
                dismiss();
            }
        }));

        // 关闭后若未打开详情，继续展示下一个弹窗
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (refreshAfterDismiss) {
                    AlertDialogManager.showDialog();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestFeature has to run before setContentView, otherwise the framework throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.rs_dialog_driver_invite);

        // The views exist only after setContentView, so binding comes last.
        bindViews();
    }

    @Override
    public void show() {
        super.show();
        // The width is applied after super.show(), once the window is showing, and fixed at 270 dp
        // converted to pixels.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = SizeUtil.dpToPx(270f);
        getWindow().setAttributes(layoutParams);
    }
}
