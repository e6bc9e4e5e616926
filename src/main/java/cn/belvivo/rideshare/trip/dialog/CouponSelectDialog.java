/*
 * Lets the user pick a coupon for a trip from a bottom sheet. onCreate builds the list and
 * preselects the route's current coupon id. It then requests the available coupons for the route's
 * start and end points, city, fee and times, and shows loading, empty or retry states. Tapping an
 * enabled coupon or the none entry reports the choice to the listener and closes the sheet.
 * dismiss also cancels any request still running.
 */
package cn.belvivo.rideshare.trip.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.OnItemClickListener;
import cn.belvivo.rideshare.trip.entity.Coupon;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.entity.RouteFeeDetail;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.widget.EmptyView;

import java.util.List;

public class CouponSelectDialog extends UXBottomDialog implements View.OnClickListener {
    private EmptyView emptyView;
    private RecyclerView recyclerView;
    private CouponAdapter adapter;
    private RouteData routeData;
    private RouteFeeDetail feeDetail;
    private OnCouponSelectListener listener;
    private View noneView;
    /**
     * Kept so that dismiss can unsubscribe a pending coupon request; each refreshData call
     * overwrites it.
     */
    private rx.Subscription subscription;

    public CouponSelectDialog(Activity activity, RouteData routeData, RouteFeeDetail feeDetail) {
        super(activity);
        this.routeData = routeData;
        this.feeDetail = feeDetail;
    }

    public interface OnCouponSelectListener {
        void onCouponSelected(Coupon coupon);
    }

    /**
     * A null coupon means no coupon, and the adapter gets id 0 for it. The listener is called
     * before dismiss.
     */
    private void selectCoupon(Coupon coupon) {
        adapter.setCouponId(coupon == null ? 0 : coupon.getCouponId());
        OnCouponSelectListener listener = this.listener;
        if (listener != null) {
            listener.onCouponSelected(coupon);
        }
        dismiss();
    }

    private void initView() {
        findViewById(R.id.cancel).setOnClickListener(new ThrottledClickListener(this));
        emptyView = findViewById(R.id.emptyview);
        recyclerView = findViewById(R.id.rs_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Preselects the coupon id already stored on the route's fee detail, so reopening the
        // sheet shows the current choice.
        adapter = new CouponAdapter(getContext(), routeData.getRouteFeeDetail().getCouponId());
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View clickedView, int position) {
                Coupon coupon = adapter.getItemInfo(position);
                // Taps on disabled coupons are ignored, so they cannot be chosen.
                if (coupon.isDisable()) {
                    return;
                }
                selectCoupon(coupon);
            }
        });
        recyclerView.setAdapter(adapter);
        noneView = findViewById(R.id.tv_coupon_none);
        noneView.setOnClickListener(new ThrottledClickListener(this));
    }

    /**
     * Runs from onCreate and again from the retry button; on success the results are appended with
     * addAll rather than replacing the list.
     */
    private void refreshData() {
        emptyView.showLoading(R.string.rs_coupon_fetch_loading);
        subscription = RideshareApi2.getAvailableCoupons(routeData.getStartAddress().getLat(), routeData.getStartAddress().getLng(),
                routeData.getEndAddress().getLat(), routeData.getEndAddress().getLng(), routeData.getStartAddress().getCityCode(), feeDetail.getCouponCalcTotalFee(), RideshareUtils.getUserId(), routeData.getStartTime(), routeData.getEndTime())
                .subscribe(new BaseBizSubscriber<List<Coupon>>() {
                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        emptyView.showEmptyWithRetry(R.string.rs_coupon_fetch_failed, R.string.rs_coupon_fetch_retry, R.drawable.rs_img_default_coupon, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refreshData();
                            }
                        });
                    }

                    @Override
                    protected void onCCSuccess(List<Coupon> data) {
                        // An empty result shows the empty state instead of a blank list.
                        if (EmptyUtils.isEmptyList(data)) {
                            emptyView.showEmpty(R.string.rs_coupon_fetch_empty, R.drawable.rs_img_default_coupon);
                        } else {
                            emptyView.hide();
                            adapter.addAll(data);
                        }
                    }
                });
    }

    public void setListener(OnCouponSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.rs_dialog_trip_coupon, null);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unsubscribing after super.dismiss stops a late response from updating the views of a
        // closed sheet.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_coupon_none) {
            // Null here is the user's choice to use no coupon.
            selectCoupon(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        refreshData();
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show, so the full-width setting goes to the window that is being
        // shown.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DeviceUtil.getWidth();
        getWindow().setAttributes(lp);
    }
}
