/*
 * A bottom dialog that shows one of four states by switching sibling views between visible and
 * gone: loading, error, empty, or the coupon list together with the car container. The loading
 * animation is started only by showLoading, and the other states stop it. The state views are
 * looked up in onCreate, which runs when the dialog is first shown, so the state methods need the
 * dialog to have been shown first. onCreate gets the adapter from createAdapter and gives it
 * adapterListener, so a tap on a coupon closes the dialog and passes the coupon number on to the
 * selection listener. Retry switches to loading and calls the retry listener. The caller then
 * answers with showCouponList or showError.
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

import cn.belvivo.R;
import cn.belvivo.common.coupon.ui.adapter.BaseCouponAdapter;
import cn.belvivo.common.coupon.ui.adapter.CouponSelectListener;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.PointsGrayLoadingView;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;

/**
 * D is the adapter's item type. showCouponList passes its List<D> to the adapter unchanged.
 */
public class CouponDialog<D> extends UXTempBottomDialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Holds the size of the last non-empty list that was shown. Showing an empty list or an error
     * does not reset it.
     */
    protected int itemCount;
    protected PointsGrayLoadingView loadingView;
    protected OnRetryListener retryListener;
    protected OnCouponSelectedListener selectListener;

    protected RecyclerView couponList;
    private View carContainer;
    protected BaseCouponAdapter<D, ?> adapter;
    protected View loadingContainer;
    protected View emptyView;
    protected View errorView;


    /**
     * The dialog is dismissed before the listener is told, and "not use" only closes it without
     * reporting a selection.
     */
    protected CouponSelectListener adapterListener = new CouponSelectListener() {
        @Override
        public void onCouponSelected( String couponNo) {
            dismiss();
            if (selectListener != null) {
                selectListener.onSelected(couponNo);
            }
        }

        @Override
        public void onNotUseClicked() {
            dismiss();
        }
    };

    protected Context context;

    /**
     * The context is kept for inflating the content view and for the layout manager.
     */
    public CouponDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public void setOnRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setOnSelectListener(OnCouponSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    protected void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Each state method shows its own views and hides all the others among loading, empty, error,
     * list and car container.
     */
    protected void showLoading() {
        showViews(loadingContainer);
        hideViews(emptyView, errorView, couponList, carContainer);
        loadingView.startAnimation();
    }

    protected void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View createContentView() {
        // Inflated with a null root, so the layout's root layout params are not applied here.
        return LayoutInflater.from(context).inflate(R.layout.common_travel_dialog_coupons_vip, null);
    }

    @Override
    public void onClick( View v) {

        if (v.getId() == R.id.iv_dialog_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_coupon_try) {
            // Switching to loading before calling the listener means that a listener which answers
            // at once with a list or an error is not then overwritten by the loading state.
            showLoading();
            if (retryListener != null) {
                retryListener.onRetry();
            }
        } else if (v.getId() == R.id.v_blank) {
            dismiss();
        } else if (v.getId() == R.id.call_car_button) {
            if (selectListener != null) {
                // The call-car button reports an empty coupon number and then dismisses, the
                // reverse of the order used in adapterListener.
                selectListener.onSelected("");
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingContainer = findViewById(R.id.ll_loading_container);
        loadingView = findViewById(R.id.point_loading_view);
        emptyView = findViewById(R.id.ll_empty_coupons_container);
        errorView = findViewById(R.id.ll_error_coupons_container);
        carContainer = findViewById(R.id.ll_car_container);
        CustomLoadingButton callCarButton = findViewById(R.id.call_car_button);

        couponList = findViewById(R.id.rv_list);
        couponList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter must exist before its listener and decoration are set. A null decoration
        // just means none is added.
        adapter = createAdapter();
        adapter.setItemClickListener(adapterListener);
        couponList.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecoration = adapter.getItemDecoration();
        if (itemDecoration != null) {
            couponList.addItemDecoration(itemDecoration);
        }

        findViewById(R.id.iv_dialog_close).setOnClickListener(this);
        findViewById(R.id.tv_coupon_try).setOnClickListener(this);
        findViewById(R.id.v_blank).setOnClickListener(this);
        callCarButton.setOnClickListener(this);
        // Stops the loading animation however the dialog is closed.
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss( DialogInterface dialog) {
        loadingView.stopAnimation();
    }

    /**
     * A subclass can override this to supply a different adapter. The return type is the raw
     * BaseCouponAdapter.
     */
    protected BaseCouponAdapter createAdapter() {
        return new CouponAdapter();
    }

    public void showError() {
        showViews(errorView);
        hideViews(emptyView, loadingContainer, couponList, carContainer);
        loadingView.stopAnimation();
    }

    public void showCouponList( List<D> couponList) {
        // A null or empty list shows the empty state and leaves the adapter's previous data as it
        // was.
        if (CollectionUtils.isEmpty(couponList)) {
            showViews(emptyView);
            hideViews(errorView, loadingContainer, this.couponList, carContainer);
            loadingView.stopAnimation();
            return;
        }

        this.itemCount = couponList.size();
        showViews(this.couponList, carContainer);
        hideViews(emptyView, loadingContainer, errorView);
        loadingView.stopAnimation();

        // A null selected number, so bindData marks no item as selected.
        adapter.bindData(couponList, null);
        adapter.notifyDataSetChanged();
        // Scrolls back to the start so that a reloaded list opens at its top.
        this.couponList.scrollToPosition(0);
    }

    public interface OnRetryListener {
        void onRetry();
    }

    public interface OnCouponSelectedListener {
        void onSelected(String couponNo);
    }
}
