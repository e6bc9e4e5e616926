/*
 * Shows one invite as a centred dialog that asks the passenger to prepay. It lists the car owner's
 * details, pickup time, match and share info, remarks, the amounts to pay and refund, a
 * waiting-time subtitle and, for vendors other than 1, a third-party agreement link. onCreate
 * builds the window, then runs bindViews, bindData and bindListeners in that order, because the
 * later two use the view fields the first fills. The buttons open the order detail, start payment
 * through InviteManager, or close the dialog. Only a close or other plain dismissal lets
 * AlertDialogManager show the next alert.
 */
package cn.belvivo.rideshare.service.alert.invite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXRoundImageView;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.service.alert.AlertDialogManager;
import cn.belvivo.rideshare.service.dialog.invite.entity.PassengerInviteInfo;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

import java.util.Calendar;
import java.util.List;

/**
 * 车主邀请弹窗
 */
public class PassengerInviteDialog extends Dialog {
    /**
     * Stored for OrderDetailActivity.startDetailWithSource, which is given an Activity; the
     * constructor's cast throws if the context is not one.
     */
    private Activity activity;
    private PassengerInviteInfo inviteInfo;

    /**
     * Read when dismissal completes. The trip and pay buttons set it false so no next alert is
     * chained. The close button sets it true, and any other dismissal keeps the default of true.
     */
    private boolean refreshAfterDismiss = true;
    private View emptyView;
    TextView titleText;
    TextView subtitleText;
    UXRoundImageView avatarImage;
    TextView nameText;
    TextView ratingText;
    TextView carInfoText;
    TextView tripButton;
    UXLoadingButton payButton;
    private TextView timeText;
    private TextView travelInfoText;
    private TextView remarksText;
    private TextView payText;
    private TextView backText;
    private UXImageView vendorImage;
    TextView agreementText;
    

    public PassengerInviteDialog(@NonNull Context context, PassengerInviteInfo inviteInfo) {
        super(context);
        activity = (Activity) context;
        this.inviteInfo = inviteInfo;
    }

    /**
     * Must run after setContentView; bindData and bindListeners read the fields filled here.
     */
    protected void bindViews() {
        titleText = findViewById(R.id.tv_title);
        subtitleText = findViewById(R.id.tv_subtitle);
        avatarImage = findViewById(R.id.iv_avatar);
        nameText = findViewById(R.id.tv_name);
        carInfoText = findViewById(R.id.tv_car_info);
        ratingText = findViewById(R.id.tv_rating);
        tripButton = findViewById(R.id.rs_open_trip);
        payButton = findViewById(R.id.rs_pay_trip);
        timeText = findViewById(R.id.tv_time);
        travelInfoText = findViewById(R.id.tv_travel_info);
        remarksText = findViewById(R.id.tv_msgs);
        payText = findViewById(R.id.tv_pay);
        backText = findViewById(R.id.tv_back);
        emptyView =  findViewById(R.id.rs_empty);
        vendorImage = findViewById(R.id.img_vendor);
        agreementText = findViewById(R.id.agreement);
    }

    protected void setupAgreement() {
        // With no invite info, the agreement view keeps its layout state.
        if (null == inviteInfo) {
            return;
        }
        // Vendor 1 hides the agreement; any other vendor value shows it with a link.
        agreementText.setVisibility(inviteInfo.getVendor() == 1 ? View.GONE : View.VISIBLE);
        if (inviteInfo.getVendor() == 1) {
            return;
        }
        String content = getContext().getString(R.string.rs_third_agreement);
        // The link starts at the length of the prefix string and ends at the end of the full text.
        // For example, a 6-character prefix and a 14-character full text link characters 6 through
        // 13.
        int start = getContext().getString(R.string.rs_third_agreement_1).length();
        int end = content.length();
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString spannableString = new SpannableString(content);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                UXWebviewActivity.startActivity(EnvHelper.getBaseH5() + "passenger-main/policy/contentById?clientFlag=2&contentId=60");
            }

            // Removes the default underline and shadow; the colour comes from the separate
            // ForegroundColorSpan.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rs_color_22C655));
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableString);
    }

    protected void bindData() {
        // 标题
        if (!TextUtils.isEmpty(inviteInfo.getTitle())) {
            // An empty title leaves the layout's title in place.
            titleText.setText(inviteInfo.getTitle());
        }

        // 车主
        ImageLoadUtils.loadAvatar(getContext(), inviteInfo.getUserPortrait(), avatarImage);
        nameText.setText(inviteInfo.getUserName());
        carInfoText.setText(inviteInfo.getCarBrand() + " " + inviteInfo.getCarColor());
        ratingText.setText(inviteInfo.getUserStar());
        ImageLoader.from(vendorImage).load(inviteInfo.getVendorAuthIcon()).show();

        // 行程信息
        timeText.setText(FormatUtils.formatTimeInMillis(getContext(), inviteInfo.getStartTime()) + " 接到你");
        // The percent sign is appended to the number before formatting, so 85 gives "85%". A
        // positive share count then adds a segment such as "·有2位拼友", and a relative flag of 1 adds
        // one more.
        String travelInfo = String.format(getContext().getString(R.string.rs_travel_match_percent), inviteInfo.getMatchPercent() + "%");
        if (inviteInfo.getSharePersonCount() > 0) {
            travelInfo += "·有" + inviteInfo.getSharePersonCount() + "位拼友";
        }
        if (inviteInfo.getHasRelative() == 1) {
            travelInfo += "·" + getContext().getString(R.string.rs_share_seat_info_1);
        }
        travelInfoText.setText(travelInfo);

        List<RouteRemark> remarks = inviteInfo.getMsgNotifyList();
        if (EmptyUtils.isEmptyList(remarks)) {
            remarksText.setVisibility(View.GONE);
        } else {
            remarksText.setVisibility(View.VISIBLE);
            String message = "";
            // Remarks are joined with a full-width comma after each one, and the trailing comma is
            // cut off: ["A","B"] becomes "A，B，" and then "A，B". The list is non-empty here, so the
            // substring always has at least one character to remove.
            for (RouteRemark remark : remarks) {
                message += remark.getContent() + "，";
            }
            message = message.substring(0, message.length() - 1);
            remarksText.setText(message);
        }
        // 钱
        payText.setText(String.format(getContext().getString(R.string.rs_confirm_and_pay), FormatUtils.formatFenAsYuanNumber(inviteInfo.getNeedPayAmount())));
        // Amounts are in fen and shown as yuan. The refund line appears only for a positive refund
        // amount.
        if (inviteInfo.getNeedRefundAmount() > 0) {
            backText.setText(String.format(getContext().getString(R.string.rs_if_shared_return_fee), FormatUtils.formatFenAsYuanNumber(inviteInfo.getNeedRefundAmount())));
            backText.setVisibility(View.VISIBLE);
        } else {
            backText.setVisibility(View.GONE);
        }
        Calendar startTiem = Calendar.getInstance();
        startTiem.setTimeInMillis(inviteInfo.getStartTime());
        // The waiting time is the current server time minus the invite's ack time.
        // DateTimeUtils.formatDuration renders it inside an HTML snippet with fixed colours.
        String html = "<b><font color='#43434A'>车主已等待 </font></b>"
            + " <b><font color='#22C655'>"
            + DateTimeUtils.formatDuration(DateTimeUtils.getServerTime() - inviteInfo.getAckTime())
            + "</font></b>"
            + "<br/><b><font color='#696970'>预付款后车主才能来接，请尽快确认以免邀请失效</font></b>";
        // The one-argument Html.fromHtml turns the snippet into styled text.
        subtitleText.setText(Html.fromHtml(html));

        // The agreement is set up last, after all the other text is bound.
        setupAgreement();
    }

    protected void bindListeners() {
        // 打开行程
        tripButton.setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 埋点
                TrackUtil2.trackClick("S006006", "");
                // The click has already been tracked by this point. The flag is cleared before
                // dismiss so that opening the detail does not also chain the next alert.
                refreshAfterDismiss = false;
                dismiss();
                // 打开行程详情
                OrderDetailActivity.startDetailWithSource(activity, inviteInfo.getDriverRouteId(), inviteInfo.getRouteId(), 1, inviteInfo.getMatchPercent());
            }
        }));

        // 支付并打开
        payButton.setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshAfterDismiss = false;
                dismiss();
                // Payment is handed to InviteManager only after the dialog is dismissed, and no
                // further alert is chained from here.
                InviteManager.payAndOpenInvite(inviteInfo);
            }
        }));

        // 关闭按钮
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshAfterDismiss = true;
                dismiss();
            }
        });

        // 关闭后若未打开详情或支付，继续展示下一个弹窗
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
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.rs_dialog_passenger_invite);

        bindViews();
        bindData();
        bindListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the dialog starts, so every showing is tracked.
        TrackUtil2.trackShow("S002066", null);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Fixes the width at 327 dp converted to pixels, after the window is shown.
        layoutParams.width = SizeUtil.dpToPx(327f);
        getWindow().setAttributes(layoutParams);
    }
}
