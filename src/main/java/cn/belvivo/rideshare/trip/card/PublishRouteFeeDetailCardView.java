/*
 * Shows a card where a passenger picks between a shared-seat fare and an exclusive fare while
 * publishing a route. setDate sorts the incoming fee details into three slots, then writes the
 * fare texts and discount labels. refreshFeeTexts and setCouponNull later redraw the same texts
 * from those slots. Clicking a tab goes through setCheck, which records the choice and restyles
 * both tabs, and then tells the OnCheckListener; the info buttons open a web fee page instead.
 * Every displayed fare is a detail's discounted total plus the host activity's thanks fee times
 * 100, so the context must be a PassengerPublishRouteActivity and the share slots must be filled
 * before any text is derived.
 */
package cn.belvivo.rideshare.trip.card;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.utils.ViewUtils;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.controller.ThrottledClickListener;
import cn.belvivo.rideshare.trip.PassengerPublishRouteActivity;
import cn.belvivo.rideshare.trip.entity.RouteFeeDetail;
import cn.belvivo.rideshare.utils.FeeUtils;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.rideshare.utils.span.SpanBuilder;

import java.util.List;

/**
 * Holds the three fee details the host supplies and reports the tab the passenger chose back to
 * it.
 */
public class PublishRouteFeeDetailCardView extends RelativeLayout {
    private Context context;
    private LinearLayout shareTab;
    private RelativeLayout exclusiveTab;
    private TextView shareFeeText;
    private TextView shareFieldFeeText;
    private TextView exclusiveFeeText;
    private View maskView;
    private ImageView shareFeeInfoButton, exclusiveFeeInfoButton;
    private OnCheckListener checkListener;
    private RouteFeeDetail shareFeeDetail;
    private RouteFeeDetail exclusiveFeeDetail;
    /**
     * Selected tab: 0 is the shared tab and 1 is exclusive. Any other value leaves the visuals
     * unchanged, and getRouteFeeDetail then falls back to the exclusive detail.
     */
    private int checkedPosition = 0;
    private TextView pinzuoCouponText, duxiangCouponText;
    private ImageView pinzuoIcon, duxiangIcon;
    /**
     * Detail with shareFlag 1 but a shareStatus other than 1. The shared tab reports this detail,
     * not shareFeeDetail, to the listener and to getRouteFeeDetail.
     */
    private RouteFeeDetail shareFieldFeeDetail;
    /**
     * Read only when building the fee page query.
     */
    private int passengerNum;
    /**
     * A single throttled listener serves the two tabs and the two info buttons; it tells them
     * apart by comparing the clicked view against each field.
     */
    private OnClickListener clickListener = new ThrottledClickListener() {
        @Override
        protected void onThrottledClick(View v, long viewId) {
            if (v == shareTab) {
                if (maskView.getVisibility() == View.VISIBLE) {
                    //拼座入口被遮罩时忽略点击
                    return;
                }
                TrackUtil2.trackWithParams("S008157", null, TrackParams.of("1"));
                setCheck(0);
                if (checkListener != null) {
                    // The shared tab hands over shareFieldFeeDetail, the same detail
                    // getRouteFeeDetail returns for position 0.
                    checkListener.onCheck(checkedPosition, shareFieldFeeDetail);
                }
            } else if (v == exclusiveTab) {
                TrackUtil2.trackWithParams("S008157", null, TrackParams.of("2"));
                setCheck(1);
                if (checkListener != null) {
                    checkListener.onCheck(checkedPosition, exclusiveFeeDetail);
                }
            } else if (v == shareFeeInfoButton) {
                TrackUtil2.track("S005004", "");
                // Both info queries are alike except for feeDetail, discountAmount and shareFlag
                // (1 here, 2 for exclusive). Each total adds the thanks fee times 100; for
                // example, a thanks fee of 5 adds 500 to a total of 2350, giving 2850. All three
                // details must be set before this runs.
                Router.build("/uxwebview/webview").withString("url", H5Launcher.buildUrl("share-car/fee" +
                        "?feeDetail=" + shareFeeDetail.getFeeDetail() +
                        "&discountTotalFee=" + (exclusiveFeeDetail.getDiscountTotalFee() + ((PassengerPublishRouteActivity) context).getRouteData().getThanksFee() * 100) +
                        "&passengerNum=" + passengerNum +
                        "&tripDistance=" + shareFeeDetail.getDistance() +
                        "&shareTotalFee=" + (shareFeeDetail.getDiscountTotalFee() + ((PassengerPublishRouteActivity) context).getRouteData().getThanksFee() * 100) +
                        "&unshareTotalFee=" + (shareFieldFeeDetail.getDiscountTotalFee() + ((PassengerPublishRouteActivity) context).getRouteData().getThanksFee() * 100) +
                        "&discountAmount=" + shareFeeDetail.getDiscountAmount() +
                        "&thankFee=" + ((PassengerPublishRouteActivity) context).getRouteData().getThanksFee() * 100 +
                        "&userType=1" +
                        "&rCityCode=" + ((PassengerPublishRouteActivity) context).getRouteData().getStartAddress().getCityCode() +
                        "&cityName=" + ((PassengerPublishRouteActivity) context).getRouteData().getStartAddress().getCityName() +
                        "&from=release" +
                        "&shareFlag=" + "1" +
                        "&startTime=" + ((PassengerPublishRouteActivity) context).getRouteData().getStartTime()
                )).navigation();
            } else if (v == exclusiveFeeInfoButton) {
                TrackUtil2.track("S005004", "");


                // Same query as the shared info button, but feeDetail and discountAmount come from
                // the exclusive detail and shareFlag is 2.
                Router.build("/uxwebview/webview").withString("url", H5Launcher.buildUrl("share-car/fee" +
                        "?feeDetail=" + exclusiveFeeDetail.getFeeDetail() +
                        "&discountTotalFee=" + (exclusiveFeeDetail.getDiscountTotalFee() + ((PassengerPublishRouteActivity) context).getRouteData().getThanksFee() * 100) +
                        "&passengerNum=" + passengerNum +
                        "&tripDistance=" + shareFeeDetail.getDistance() +
                        "&shareTotalFee=" + (shareFeeDetail.getDiscountTotalFee() + ((PassengerPublishRouteActivity) context).getRouteData().getThanksFee() * 100) +
                        "&unshareTotalFee=" + (shareFieldFeeDetail.getDiscountTotalFee() + ((PassengerPublishRouteActivity) context).getRouteData().getThanksFee() * 100) +
                        "&discountAmount=" + exclusiveFeeDetail.getDiscountAmount() +
                        "&thankFee=" + ((PassengerPublishRouteActivity) context).getRouteData().getThanksFee() * 100 +
                        "&userType=" + "1" +
                        "&rCityCode=" + ((PassengerPublishRouteActivity) context).getRouteData().getStartAddress().getCityCode() +
                        "&cityName=" + ((PassengerPublishRouteActivity) context).getRouteData().getStartAddress().getCityName() +
                        "&from=release" +
                        "&shareFlag=" + "2" +
                        "&startTime=" + ((PassengerPublishRouteActivity) context).getRouteData().getStartTime()
                )).navigation();
            }
        }
    };

    public PublishRouteFeeDetailCardView(Context context) {
        this(context, null);
    }

    public PublishRouteFeeDetailCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates and binds in the constructor, so every child view exists before any public setter
     * is called.
     */
    public PublishRouteFeeDetailCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateView();
    }

    private void inflateView() {
        // Attaching to this view lets findViewById on this card find the inflated children.
        LayoutInflater.from(context)
                .inflate(R.layout.rs_publish_route_fee_detail, this, true);
        bindViews();
    }

    private void applyFont() {
        // The font is loaded from assets once per card. Only the two main fare texts use it.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font/caocaonumber.ttf");
        shareFeeText.setTypeface(typeface);
        exclusiveFeeText.setTypeface(typeface);
    }

    private void bindViews() {
        shareTab = (LinearLayout) findViewById(R.id.btn_tab1);
        exclusiveTab = (RelativeLayout) findViewById(R.id.btn_tab2);
        shareFeeText = (TextView) findViewById(R.id.tv_share_fee);
        shareFieldFeeText = (TextView) findViewById(R.id.tv_share_field_fee);
        pinzuoCouponText = (TextView) findViewById(R.id.rs_passenger_publish_tv_pinzuo_couponinfo);
        exclusiveFeeText = (TextView) findViewById(R.id.tv_exclusive_fee);
        maskView = findViewById(R.id.view_mask);
        shareFeeInfoButton = (ImageView) findViewById(R.id.btn_share_fee_info);
        pinzuoIcon = (ImageView) findViewById(R.id.rs_passenger_publish_iv_pinzuo_icon);
        exclusiveFeeInfoButton = (ImageView) findViewById(R.id.btn_exclusive_fee_info);
        duxiangCouponText = (TextView) findViewById(R.id.rs_passenger_publish_tv_duxiang_couponinfo);
        duxiangIcon = (ImageView) findViewById(R.id.rs_passenger_publish_iv_duxiang_icon);
        shareTab.setOnClickListener(clickListener);
        exclusiveTab.setOnClickListener(clickListener);
        shareFeeInfoButton.setOnClickListener(clickListener);
        exclusiveFeeInfoButton.setOnClickListener(clickListener);
        // Must run after the lookups above, because it sets the font on the bound fee texts.
        applyFont();
    }

    public void setPassengerNum(int passengerNum) {
        this.passengerNum = passengerNum;
    }

    /**
     * Each entry with shareFlag 1 and shareStatus 1 goes to shareFeeDetail, shareFlag 1 with any
     * other status goes to shareFieldFeeDetail, and any other flag goes to exclusiveFeeDetail. A
     * later duplicate overwrites an earlier one. The share-field slot gets no fare text or label
     * here; its line comes from updateShareFieldText, which needs both share slots filled, even
     * when the list is empty.
     */
    public void setDate(List<RouteFeeDetail> list) {
        for (RouteFeeDetail d : list) {
            if (d.getShareFlag() == 1) {
                if (d.getShareStatus() == 1) {
                    shareFeeDetail = d;
                    // Example: a discounted total of 2350 with a thanks fee of 5 is formatted from
                    // 2350 + 500 = 2850.
                    shareFeeText.setText(FeeUtils.formatFee(d.getDiscountTotalFee() + ((PassengerPublishRouteActivity) context).getRouteData().getThanksFee() * 100));
                    bindDiscountLabel(d, pinzuoCouponText);
                } else {
                    shareFieldFeeDetail = d;
                }
            } else {
                exclusiveFeeDetail = d;
                exclusiveFeeText.setText(FeeUtils.formatFee(d.getDiscountTotalFee() + ((PassengerPublishRouteActivity) context).getRouteData().getThanksFee() * 100));
                bindDiscountLabel(d, duxiangCouponText);
            }
        }
        updateShareFieldText();
    }

    private void bindDiscountLabel(RouteFeeDetail d, TextView tv) {
        // A discount of zero or less hides the label, so a stale label from an earlier setDate
        // call does not remain.
        if (d.getDiscountAmount() > 0) {
            ViewUtils.show(tv);
            // Builds the label from three 12dp spans, with the discount amount coloured
            // differently from the text on either side.
            new SpanBuilder().append("已优惠").textSize(ViewUtils.dpToPx(12f)).textColor(getResources().getColor(R.color.rs_color_9b9ba5)).end().append(FeeUtils.formatDiscount(d.getDiscountAmount()))
                    .textColor(getResources().getColor(R.color.rs_color_ff5900)).textSize(ViewUtils.dpToPx(12f)).end().append("元")
                    .textSize(ViewUtils.dpToPx(12f)).textColor(getResources().getColor(R.color.rs_color_9b9ba5)).end().into(tv);
        } else {
            ViewUtils.hide(tv);
        }
    }

    public void refreshFeeTexts() {
        // Re-reads the activity's current thanks fee, so calling this after that fee changes
        // updates all fares. The discount labels are not rebuilt here.
        shareFeeText.setText(FeeUtils.formatFee(shareFeeDetail.getDiscountTotalFee() + ((PassengerPublishRouteActivity) context).getRouteData().getThanksFee() * 100));
        exclusiveFeeText.setText(FeeUtils.formatFee(exclusiveFeeDetail.getDiscountTotalFee() + ((PassengerPublishRouteActivity) context).getRouteData().getThanksFee() * 100));
        updateShareFieldText();
    }

    /**
     * Changes only the selection and its visuals. It never notifies the listener; only a tab click
     * does.
     */
    public void setCheck(int position) {
        checkedPosition = position;
        switch (position) {
            case 0:
                shareTab.setBackgroundResource(R.drawable.rs_shape_border_r8_18b85e_stroke2);
                exclusiveTab.setBackgroundResource(R.drawable.rs_shape_border_r8_f1f1f1_stroke2);
                pinzuoIcon.setImageResource(R.drawable.sfc_fabu_pinzuo_xuanzhong);
                duxiangIcon.setImageResource(R.drawable.sfc_fabu_duxiang);
                break;
            case 1:
                shareTab.setBackgroundResource(R.drawable.rs_shape_border_r8_f1f1f1_stroke2);
                exclusiveTab.setBackgroundResource(R.drawable.rs_shape_border_r8_18b85e_stroke2);
                pinzuoIcon.setImageResource(R.drawable.sfc_fabu_pinzuo);
                duxiangIcon.setImageResource(R.drawable.sfc_fabu_duxiang_xuanzhong);
                break;
            default:
                break;
        }
    }

    public void setOnCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface OnCheckListener {
        void onCheck(int position, RouteFeeDetail routeFeeDetail);
    }

    public int getPosition() {
        return checkedPosition;
    }

    public boolean hasMissingDetail() {
        // True when any of the three slots is still empty after setDate.
        if (shareFeeDetail == null) return true;
        else if (exclusiveFeeDetail == null) return true;
        else return shareFieldFeeDetail == null;
    }

    /**
     * Position 0 yields the share-field detail rather than shareFeeDetail. Every other position
     * yields the exclusive detail.
     */
    public RouteFeeDetail getRouteFeeDetail() {
        switch (checkedPosition) {
            case 0:
                return shareFieldFeeDetail;
            case 1:
                return exclusiveFeeDetail;
            default:
                return exclusiveFeeDetail;
        }
    }

    public RouteFeeDetail getRouteFeeDetailShareField() {
        return shareFieldFeeDetail;
    }

    public RouteFeeDetail getRouteFeeDetailShare() {
        return shareFeeDetail;
    }

    public RouteFeeDetail getRouteFeeDetailExclusive() {
        return exclusiveFeeDetail;
    }

    /**
     * Besides showing or hiding the mask, this forces the selection to match: shared when
     * clickable, exclusive when masked. Neither case notifies the listener. While the mask is
     * visible, clicks on the shared tab are ignored.
     */
    public void setShareClickable(boolean clickable) {
        if (clickable) {
            maskView.setVisibility(View.GONE);
            setCheck(0);
        } else {
            maskView.setVisibility(View.VISIBLE);
            setCheck(1);
        }
    }

    /**
     * The thanks fee is left out of the difference because it would be added to both sides.
     * Example: a field total of 3000 and a share total of 2400 give a refund of 600, so the string
     * shows 3000 plus the thanks fee and 600. A share total of 3000 or more gives a refund of zero
     * or less, which selects the no-refund string.
     */
    private void updateShareFieldText() {
        //拼座费用与拼车费用的差额，小于等于0时使用无退款文案
        int refund = shareFieldFeeDetail.getDiscountTotalFee() - shareFeeDetail.getDiscountTotalFee();
        if (refund <= 0) {
            shareFieldFeeText.setText(getResources().getString(R.string.rs_share_field_no_refund, FeeUtils.formatFee(shareFieldFeeDetail.getDiscountTotalFee() + ((PassengerPublishRouteActivity) context).getRouteData().getThanksFee() * 100)));
        } else {
            shareFieldFeeText.setText(getResources().getString(R.string.rs_share_field, FeeUtils.formatFee(shareFieldFeeDetail.getDiscountTotalFee() + ((PassengerPublishRouteActivity) context).getRouteData().getThanksFee() * 100), FeeUtils.formatFee(refund)));
        }
    }

    /**
     * Resets all three details to the fee without a coupon, with coupon kind 0 and a discount of
     * 0, while keeping the given couponId. It mutates the details before refreshFeeTexts so that
     * the redrawn fares use the reset totals. It needs all three slots filled.
     */
    public void setCouponNull(long couponId) {
        shareFeeDetail.setCouponId(couponId);
        shareFeeDetail.setCouponKind(0);
        shareFeeDetail.setDiscountTotalFee(shareFeeDetail.getCouponCalcTotalFee());
        shareFeeDetail.setDiscountAmount(0);
        exclusiveFeeDetail.setCouponId(couponId);
        exclusiveFeeDetail.setCouponKind(0);
        exclusiveFeeDetail.setDiscountTotalFee(exclusiveFeeDetail.getCouponCalcTotalFee());
        exclusiveFeeDetail.setDiscountAmount(0);
        shareFieldFeeDetail.setCouponId(couponId);
        shareFieldFeeDetail.setCouponKind(0);
        shareFieldFeeDetail.setDiscountTotalFee(shareFieldFeeDetail.getCouponCalcTotalFee());
        shareFieldFeeDetail.setDiscountAmount(0);
        // Hides both coupon labels directly, because refreshFeeTexts does not rebuild them.
        ViewUtils.hide(pinzuoCouponText, duxiangCouponText);
        refreshFeeTexts();
    }
}
