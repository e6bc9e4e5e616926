/*
 * Bottom dialog that lists coupons and moves between four states: loading, error, empty and list.
 * onCreate finds the views, builds the adapter through createAdapter and connects its clicks to
 * clickListener. Callers then drive the state with showLoading, showError or showCoupons, which
 * need onCreate to have run because the views are null until then. A tapped coupon or the call-car
 * button closes the dialog and reports the choice to OnCouponSelectListener. Retry goes back to
 * loading and asks OnRetryListener to reload.
 */
package cn.belvivo.common.coupon.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.ad.R;

import cn.belvivo.common.travel.widget.AdPointsGrayLoadingView;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;

public class CouponListDialog<D> extends UXTempBottomDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    protected RecyclerView recyclerView;
    protected BaseCouponAdapter<D, ?> couponAdapter;

    protected View loadingContainer;
    protected AdPointsGrayLoadingView loadingView;
    protected View emptyContainer;
    protected View errorContainer;
    private View carContainer;
    /**
     * Set from the last non-empty list passed to showCoupons; an empty list leaves the previous
     * count in place.
     */
    protected int couponCount;
    protected Context context;

    protected OnRetryListener retryListener;
    protected OnCouponSelectListener selectListener;

    public CouponListDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }

    public void setOnCouponSelectListener(OnCouponSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Every argument must be non-null, so these show and hide helpers work only after onCreate has
     * assigned the views.
     */
    protected void hideViews(View... targets) {
        for(View v : targets){
            v.setVisibility(View.GONE);
        }
    }

    /**
     * Loading also hides the call-car container, so no action is offered until coupons arrive.
     */
    protected void showLoading(){
        showViews(loadingContainer);
        hideViews(emptyContainer, errorContainer, recyclerView, carContainer);
        loadingView.startAnimation();
    }

    protected void showViews(View... targets){
        for(View v : targets){
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.sdk_ad_dialog_coupons, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_dialog_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_coupon_try) {
            showLoading();
            if(retryListener != null){
                retryListener.onRetry();
            }
        } else if (v.getId() == R.id.v_blank) {
            dismiss();
        } else if (v.getId() == R.id.call_car_button) {
            // Reports an empty string in place of a coupon number, and closes the dialog whether
            // or not a listener exists.
            if (selectListener != null) {
                selectListener.onCouponSelected("");
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingContainer = findViewById(R.id.ll_loading_container);
        loadingView = findViewById(R.id.point_loading_view);
        emptyContainer = findViewById(R.id.ll_empty_coupons_container);
        errorContainer = findViewById(R.id.ll_error_coupons_container);
        carContainer = findViewById(R.id.ll_car_container);
        UXLoadingButton carButton = findViewById(R.id.call_car_button);

        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // createAdapter runs once here, after the layout exists; a subclass overriding it must
        // return an adapter whose item type matches D.
        couponAdapter = createAdapter();
        couponAdapter.setOnCouponClickListener(clickListener);
        recyclerView.setAdapter(couponAdapter);
        RecyclerView.ItemDecoration itemDecoration = couponAdapter.createItemDecoration();
        // A null decoration is allowed and adds no spacing.
        if(itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        findViewById(R.id.iv_dialog_close).setOnClickListener(this);
        findViewById(R.id.tv_coupon_try).setOnClickListener(this);
        findViewById(R.id.v_blank).setOnClickListener(this);
        carButton.setOnClickListener(this);

        // The dialog listens to its own dismissal, so the loading animation stops however the
        // dialog is closed.
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        loadingView.stopAnimation();
    }

    protected BaseCouponAdapter createAdapter() {
        return new CouponAdapter();
    }

    public void showError(){
        showViews(errorContainer);
        hideViews(emptyContainer, loadingContainer, recyclerView, carContainer);
        loadingView.stopAnimation();
    }

    public void showCoupons(List<D> coupons){
        // A null or empty list shows the empty state and leaves the adapter's earlier data
        // untouched.
        if (CollectionUtils.isEmpty(coupons)) {
            showViews(emptyContainer);
            hideViews(errorContainer, loadingContainer, recyclerView, carContainer);
            loadingView.stopAnimation();
            return ;
        }

        couponCount = coupons.size();
        showViews(recyclerView, carContainer);
        hideViews(emptyContainer, loadingContainer, errorContainer);
        loadingView.stopAnimation();

        // Passing null leaves every coupon unselected; the full refresh and the scroll to the top
        // then show the list from its first coupon.
        couponAdapter.setCoupons(coupons, null);
        couponAdapter.notifyDataSetChanged();

        recyclerView.scrollToPosition(0);
    }

    /**
     * Dismisses first and then notifies, so the selection callback runs while the dialog is
     * already closing.
     */
    protected OnCouponClickListener clickListener = new OnCouponClickListener() {
        @Override
        public void onCouponClick(String couponNo) {
            dismiss();
            if (selectListener != null) {
                selectListener.onCouponSelected(couponNo);
            }
        }
    };

    public interface OnRetryListener{
        void onRetry();
    }

    public interface OnCouponSelectListener{
        void onCouponSelected(String couponNo);
    }
}
