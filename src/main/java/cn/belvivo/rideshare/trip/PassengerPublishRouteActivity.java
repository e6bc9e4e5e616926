/*
 * Shares one RouteData, created lazily, between the form, the fee card, the coupon dialog and the
 * publish request. onCreate fills defaults before the form is bound and the first price is asked
 * for. Each predictFee reply reselects the card's current row and copies it back into RouteData.
 * showCoupons and the thank-fee refresh both need that stored fee. couponId and couponKind carry a
 * picked coupon into the next predictFee. Publishing reads the fee only while the card is visible,
 * so before any estimate it sends zero fee and coupon values.
 */
package cn.belvivo.rideshare.trip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.trip.card.PublishRouteFeeDetailCardView;
import cn.belvivo.rideshare.trip.dialog.CouponSelectDialog;
import cn.belvivo.rideshare.trip.entity.Coupon;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.entity.RouteFeeDetail;
import cn.belvivo.rideshare.trip.entity.RouteLocation;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.trip.entity.RouteResult;
import cn.belvivo.rideshare.trip.widget.RsPublishRouteView;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.FeeUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The passenger publishes a trip (/frbusiness/passenager_release_schedule): the route handed in
 * ("routeData": start, end, start time, seats, thank fee) is shown in the publish form
 * ({@link RsPublishRouteView}: time, seats, remarks and thank fee are picked there); each change
 * asks hotwheel-route/predictFee for the carpool and exclusive fees, shown in the fee card, where
 * the passenger picks one; the coupon row opens {@link CouponSelectDialog} (availableCoupon) and
 * a picked coupon is priced again. Publishing sends hotwheel-route/passengerPublish
 * (RideshareApi2.planRouteDetailed) with the picked fee, coupon and the "ackType" the page was
 * opened with (2 from a usual route); a published trip refreshes the home's lists and closes the
 * page (RESULT_OK with the trip's "routeId").
 */
public class PassengerPublishRouteActivity extends RSBaseActivity {

    /**
     * Null until onCreate reads the extra; getRouteData creates an empty one on demand, so later
     * reads never see null.
     */
    private RouteData routeData;
    /**
     * 0 when the intent carries no "ackType" extra.
     */
    private int ackType;
    private RsPublishRouteView routeView;
    /** The fee card; hidden until the first fee estimate arrives. */
    public FeeDetailCard feeDetailCard;
    /**
     * Clicking it opens the coupon dialog; its text is rewritten after each estimate and when a
     * coupon is cleared.
     */
    TextView couponView;
    Button publishButton;
    /** The coupon the fees are priced with (0: none). */
    private long couponId;
    /**
     * Paired with couponId and reset to 0 with it when the coupon is removed.
     */
    private int couponKind;

    /** Each choice in the form prices the trip again; a new thank fee shows in the fees. */
    private final RsPublishRouteView.PublishRouteListener formListener = new RsPublishRouteView.PublishRouteListener() {
        @Override
        public void onTimeChanged() {
            // A new time or seat count changes what predictFee sends, so both ask for a new price.
            predictFee();
        }

        @Override
        public void onSeatChanged() {
            predictFee();
        }

        @Override
        public void onTagNameChanged() {
        }

        @Override
        public void onThanksFeeChanged() {
            // Before the first estimate no fee row is stored, so there are no fee texts to
            // refresh; a thank-fee change only redraws texts and sends no request.
            if (getRouteData().getRouteFeeDetail() != null) {
                feeDetailCard.refreshFeeTexts();
            }
        }

        @Override
        public void onTimeCancel() {
        }
    };

    /**
     * Uses startActivity, so the launching activity receives no onActivityResult call for the
     * RESULT_OK set in publish.
     */
    public static void start(Activity activity, RouteData routeData, int ackType) {
        activity.startActivity(new Intent(activity, PassengerPublishRouteActivity.class)
                .putExtra("routeData", routeData)
                .putExtra("ackType", ackType));
    }

    public RouteData getRouteData() {
        if (routeData == null) {
            routeData = new RouteData();
        }
        return routeData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra, or one of another type, leaves routeData null, and getRouteData then
        // supplies an empty RouteData.
        Object extra = getIntent().getSerializableExtra("routeData");
        if (extra instanceof RouteData) {
            routeData = (RouteData) extra;
        }
        ackType = getIntent().getIntExtra("ackType", 0);
        // An unset start time (0 or negative) becomes the server's current time.
        if (getRouteData().getStartTime() <= 0) {
            getRouteData().setStartTime(DateTimeUtils.getServerTime());
        }
        // A seat count of 0 or less is raised to 1, for example 0 becomes 1.
        if (getRouteData().getSeatCapacity() <= 0) {
            getRouteData().setSeatCapacity(1);
        }
        // the form asks the passenger's remarks and shows the thank fee
        getRouteData().setUserType(1);
        // 16 dp in pixels; at density 2.0 this is 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        routeView = new RsPublishRouteView(this);
        layout.addView(routeView);
        feeDetailCard = new FeeDetailCard(this);
        // publish treats a hidden card as "no fee chosen", so the card must stay GONE until an
        // estimate arrives.
        feeDetailCard.setVisibility(View.GONE);
        // Picking a row stores it in RouteData, where showCoupons, the thank-fee refresh and the
        // next predictFee read it.
        feeDetailCard.setOnCheckListener(new PublishRouteFeeDetailCardView.OnCheckListener() {
            @Override
            public void onCheck(int position, RouteFeeDetail routeFeeDetail) {
                getRouteData().setRouteFeeDetail(routeFeeDetail);
            }
        });
        layout.addView(feeDetailCard);
        couponView = new TextView(this);
        // Half the outer padding above and below, for example 16 px when the padding is 32.
        couponView.setPadding(0, padding / 2, 0, padding / 2);
        couponView.setText(R.string.rs_not_use_coupon);
        // The coupon row and the publish button share this activity as listener; onClick tells
        // them apart by view.
        couponView.setOnClickListener(this);
        layout.addView(couponView);
        publishButton = new Button(this);
        publishButton.setText(R.string.rs_publish_route);
        publishButton.setOnClickListener(this);
        layout.addView(publishButton);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        setContentView(scrollView);
        // The listener passed here makes later time and seat changes call predictFee; the form is
        // bound before the first estimate is asked for.
        routeView.setData(this, getRouteData(), false, formListener);
        // Sends no request until both start and end are set.
        predictFee();
    }

    /** Prices the trip (hotwheel-route/predictFee/4.0) with the seats, time and coupon chosen. */
    private void predictFee() {
        RouteLocation start = getRouteData().getStartAddress();
        RouteLocation end = getRouteData().getEndAddress();
        if (start == null || end == null) {
            return;
        }
        // Supplies couponCalcTotalFee and originTotalFee from the last chosen row; both are sent
        // as 0 before any row exists.
        RouteFeeDetail current = getRouteData().getRouteFeeDetail();
        long startTime = getRouteData().getStartTime();
        // An unset end time falls back to the start time, for example endTime 0 and startTime T
        // send T as both.
        long endTime = getRouteData().getEndTime() > 0 ? getRouteData().getEndTime() : startTime;
        // The coupon fields go by the form's order: couponId, couponKind, couponCalcTotalFee, originTotalFee.
        RideshareApi2.getRouteFeeDetails(start.getLat(), start.getLng(), start.getCityCode(), end.getLat(), end.getLng(),
                getRouteData().getSeatCapacity(), couponId, couponKind,
                current == null ? 0 : current.getCouponCalcTotalFee(), current == null ? 0 : current.getOriginTotalFee(), startTime, endTime)
                .bindLifecycle(this).subscribe(new BaseBizSubscriber<List<RouteFeeDetail>>(true) {
                    @Override
                    protected void onCCSuccess(List<RouteFeeDetail> details) {
                        // An empty or null reply leaves the card, the stored fee and the coupon
                        // text as they were.
                        if (EmptyUtils.isEmptyList(details)) {
                            return;
                        }
                        // Order matters: the seat count and the new rows go in first. setCheck
                        // then reselects the same position, so the passenger's earlier choice
                        // survives a new price. The card is made visible, and the selected row is
                        // copied into RouteData.
                        feeDetailCard.setPassengerNum(getRouteData().getSeatCapacity());
                        feeDetailCard.setDate(details);
                        feeDetailCard.setCheck(feeDetailCard.getPosition());
                        feeDetailCard.expand();
                        getRouteData().setRouteFeeDetail(feeDetailCard.getRouteFeeDetail());
                        RouteFeeDetail priced = feeDetailCard.getRouteFeeDetail();
                        // The discount text shows only when the selected row has a nonzero coupon
                        // id and a positive discount; any other case falls back to "not use
                        // coupon".
                        couponView.setText(priced != null && priced.getCouponId() != 0 && priced.getDiscountAmount() > 0
                                ? getString(R.string.rs_coupon_discount3, FeeUtils.formatDiscount(priced.getDiscountAmount()))
                                : getString(R.string.rs_not_use_coupon));
                    }
                });
    }

    /** A start or end picked in the address search the form opened: shown in the form and priced again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HashMap<AddressConfig.Type, AddressInfo> result = SearchManager.getSearchResult(requestCode, resultCode, data);
        // A cancelled or empty search leaves the form and price unchanged.
        if (EmptyUtils.isEmptyMap(result)) {
            return;
        }
        if (result.get(AddressConfig.Type.START) != null) {
            getRouteData().setStartAddress(new RouteLocation(result.get(AddressConfig.Type.START)));
        }
        if (result.get(AddressConfig.Type.END) != null) {
            getRouteData().setEndAddress(new RouteLocation(result.get(AddressConfig.Type.END)));
        }
        // The form is bound again with the same listener, so it shows the new address and later
        // changes still reprice.
        routeView.setData(this, getRouteData(), false, formListener);
        predictFee();
    }

    @Override
    public void onClick(View v) {
        if (v == couponView) {
            showCoupons();
        } else {
            publish();
        }
    }

    private void showCoupons() {
        // Without a priced row there is nothing for the coupon dialog to work from, so the row
        // does nothing.
        if (getRouteData().getRouteFeeDetail() == null) {
            return;
        }
        CouponSelectDialog dialog = new CouponSelectDialog(this, getRouteData(), getRouteData().getRouteFeeDetail());
        dialog.setListener(new CouponSelectDialog.OnCouponSelectListener() {
            @Override
            public void onCouponSelected(Coupon coupon) {
                // The coupon in use before this pick is recorded in RouteData before couponId and
                // couponKind are overwritten.
                getRouteData().setLastCouponId(couponId);
                getRouteData().setLastCouponKind(couponKind);
                // Clearing the coupon resets the card locally with no new request; choosing one
                // asks predictFee, which also updates the coupon text.
                if (coupon == null) {
                    couponId = 0;
                    couponKind = 0;
                    feeDetailCard.setCouponNull(0);
                    couponView.setText(R.string.rs_not_use_coupon);
                } else {
                    couponId = coupon.getCouponId();
                    couponKind = coupon.getCouponKind();
                    predictFee();
                }
            }
        });
        dialog.show();
    }

    private void publish() {
        RouteLocation start = getRouteData().getStartAddress();
        RouteLocation end = getRouteData().getEndAddress();
        // With no start or end the button does nothing: no loading, no message.
        if (start == null || end == null) {
            return;
        }
        long startTime = getRouteData().getStartTime();
        long endTime = getRouteData().getEndTime() > 0 ? getRouteData().getEndTime() : startTime;
        LocationInfo location = RideshareUtils.getLocationInfoOrDefault();
        // Only a visible card counts, so before the first estimate couponId, couponKind, shareFlag
        // and the discounted total are all sent as 0.
        RouteFeeDetail fee = feeDetailCard.getVisibility() == View.VISIBLE ? feeDetailCard.getRouteFeeDetail() : null;
        StringBuilder remarks = new StringBuilder();
        if (!EmptyUtils.isEmptyList(getRouteData().getSelectRemarks())) {
            for (RouteRemark remark : getRouteData().getSelectRemarks()) {
                // Only the first remark goes in without a leading comma, for example "A" and "B"
                // become "A,B".
                remarks.append(remarks.length() == 0 ? "" : ",").append(remark.getContent());
            }
        }
        // Every reply path calls hideLoading: success, server error and request failure.
        showLoading();
        // The arguments go by the passengerPublish form's order: seatCapacity, couponId, couponKind, msgNotify,
        // thankFee, uid, current position, parterOrderNo, creditType, shareFlag, shareFee, ad codes, ackType.
        RideshareApi2.planRouteDetailed(start.getLat(), start.getLng(), start.getTitle(), start.getCityName(), start.getCityCode(),
                end.getLat(), end.getLng(), end.getTitle(), end.getCityName(), end.getCityCode(),
                Math.max(1, getRouteData().getSeatCapacity()), fee == null ? 0 : fee.getCouponId(), fee == null ? 0 : fee.getCouponKind(),
                remarks.toString(), getRouteData().getThanksFee(), RideshareUtils.getUserId(),
                location.getLat(), location.getLng(), "", 0, fee == null ? 0 : fee.getShareFlag(),
                fee == null ? 0 : fee.getDiscountTotalFee(),
                start.getAdCode(), end.getAdCode(), ackType, startTime, endTime)
                .bindLifecycle(this).subscribe(new BaseBizSubscriber<RouteResult>(true) {
                    @Override
                    protected void onCCSuccess(RouteResult result) {
                        hideLoading();
                        // A null result, or an unsuccessful one with no errorInfo, only hides the
                        // loading and keeps the page open.
                        if (result != null && result.isSuccess()) {
                            getRouteData().setRouteId(result.getRouteId());
                            RideshareUtils.postRefreshEvent();
                            // The result is set before finish so that it goes back with the
                            // closing page.
                            setResult(RESULT_OK, new Intent().putExtra("routeId", result.getRouteId()));
                            finish();
                        } else if (result != null && result.getErrorInfo() != null) {
                            ToastUtil.showMessage(result.getErrorInfo().getErrorContent());
                        }
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        // The base handler runs first, then the loading view is hidden.
                        super.onFailed(code, msg);
                        hideLoading();
                    }
                });
    }

    /** The fee card as the publish form opens it: expanded (shown) once the fees are known. */
    public static class FeeDetailCard extends PublishRouteFeeDetailCardView {

        public FeeDetailCard(Context context) {
            super(context);
        }

        /**
         * Visibility is the only "expanded" state, the same test publish makes on the card.
         */
        public boolean isExpanded() {
            return getVisibility() == View.VISIBLE;
        }

        /**
         * Nothing in this class collapses the card again, so once shown it stays visible.
         */
        public void expand() {
            setVisibility(View.VISIBLE);
        }
    }
}
