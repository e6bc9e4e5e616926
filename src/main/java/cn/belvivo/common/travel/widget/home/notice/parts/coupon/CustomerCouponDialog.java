/*
 * Bottom dialog that lists coupons of item type D and switches among four states: loading, empty,
 * error, and the list with its call-car area. Each state method shows its own views, hides the
 * rest and stops or starts the loading animation. onCreate binds every view, builds the adapter
 * through the overridable createAdapter and wires the clicks. showCoupons, showError and
 * showLoading need onCreate to have run, since the views are only found there. Coupon picks and
 * the call-car button go to the optional CouponSelectListener, and retry goes to the
 * CouponTryListener.
 */
package cn.belvivo.common.travel.widget.home.notice.parts.coupon;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;

import cn.belvivo.common.travel.module.pay.coupon.adapter.CouponActionListener;
import cn.belvivo.common.travel.module.pay.coupon.adapter.CouponAdapter;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.PointsGrayLoadingView;
import cn.belvivo.common.utils.ListUtils;

import app.travel.TravelIdRes;
import app.travel.TravelLayoutRes;

import java.util.List;

public class CustomerCouponDialog<D> extends UXTempBottomDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    protected CouponAdapter<D, ?> adapter;
    protected PointsGrayLoadingView loadingView;
    protected View loadingContainer;
    protected View emptyContainer;
    protected View errorContainer;

    protected RecyclerView recyclerView;

    protected CouponTryListener tryListener;
    protected CouponSelectListener selectListener;
    private View carContainer;
    protected Context context;

    /**
     * Handed to the adapter in onCreate: a pick dismisses before forwarding the id, and a close
     * from an item only dismisses.
     */
    protected CouponActionListener actionListener = new CouponActionListener() {
        @Override
        public void onSelect(String id) {
            dismiss();
            if(selectListener != null){
                selectListener.onSelect(id);
            }
        }

        @Override
        public void onClose() {
            dismiss();
        }
    };

    public CustomerCouponDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Every argument must be non-null; a view not yet found would throw here.
     */
    protected void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subclasses may return another CouponAdapter; whatever comes back gets the action listener
     * and its optional item decoration in onCreate.
     */
    protected CouponAdapter createAdapter() {
        return new CustomerCouponAdapter();
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(context).inflate(TravelLayoutRes.common_travel_dialog_coupons_vip, null);
    }

    /**
     * Hides the list and call-car area as well, so only the error container stays visible.
     */
    public void showError() {
        showViews(errorContainer);
        hideViews(emptyContainer, loadingContainer, recyclerView, carContainer);
        loadingView.stopLoading();
    }

    public void showCoupons(List<D> couponList) {
        // Empty result: only the empty container shows, and the list and call-car area stay
        // hidden.
        if (ListUtils.isEmpty(couponList)) {
            showViews(emptyContainer);
            hideViews(errorContainer, loadingContainer, recyclerView, carContainer);
            loadingView.stopLoading();
            return;
        }
        int validCount = couponList.size();
        showViews(recyclerView, carContainer);
        hideViews(emptyContainer, loadingContainer, errorContainer);
        loadingView.stopLoading();
        // Replaces the adapter data and redraws it fully, then jumps back to the first coupon so a
        // reload does not keep the old scroll position.
        adapter.setData(couponList, null);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == TravelIdRes.iv_dialog_close) {
            dismiss();
        } else if (v.getId() == TravelIdRes.tv_coupon_try) {
            // Loading stays on screen until the caller answers with showCoupons or showError, the
            // only other state changes besides dismissal.
            showLoading();
            if (tryListener != null) {
                tryListener.onTry();
            }
        } else if (v.getId() == TravelIdRes.v_blank) {
            dismiss();
        }else if (v.getId() == TravelIdRes.call_car_button) {
            if (selectListener != null) {
                selectListener.onSelect("");
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingContainer = findViewById(TravelIdRes.ll_loading_container);
        loadingView = findViewById(TravelIdRes.point_loading_view);
        emptyContainer = findViewById(TravelIdRes.ll_empty_coupons_container);
        errorContainer = findViewById(TravelIdRes.ll_error_coupons_container);
        carContainer = findViewById(TravelIdRes.ll_car_container);
        CustomLoadingButton callCarButton = findViewById(TravelIdRes.call_car_button);

        recyclerView = findViewById(TravelIdRes.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = createAdapter();
        adapter.setActionListener(actionListener);
        recyclerView.setAdapter(adapter);
        // The decoration is optional; a null from the adapter adds none.
        RecyclerView.ItemDecoration itemDecoration = adapter.getItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        findViewById(TravelIdRes.iv_dialog_close).setOnClickListener(this);
        findViewById(TravelIdRes.tv_coupon_try).setOnClickListener(this);
        findViewById(TravelIdRes.v_blank).setOnClickListener(this);
        callCarButton.setOnClickListener(this);

        // The dialog listens to its own dismissal, so every way of closing stops the loading
        // animation.
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        loadingView.stopLoading();
    }

    public void setTryListener(CouponTryListener tryListener) {
        this.tryListener = tryListener;
    }

    public void setSelectListener(CouponSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    protected void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Used by the retry click; hides the list and call-car area while the animation runs.
     */
    protected void showLoading() {
        showViews(loadingContainer);
        hideViews(emptyContainer, errorContainer, recyclerView, carContainer);
        loadingView.startLoading();
    }

    public interface CouponTryListener {
        void onTry();
    }

    public interface CouponSelectListener {
        void onSelect(String couponId);
    }

}
