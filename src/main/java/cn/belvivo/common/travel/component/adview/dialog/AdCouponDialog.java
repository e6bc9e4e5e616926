/*
 * A bottom dialog that lists coupons and always shows exactly one of four states: loading, error,
 * empty, or the list together with the car container. The views are bound and the adapter and
 * click handlers are wired in onCreate, so showErrorState and updateCoupons need the dialog to be
 * created first. Choosing a coupon dismisses the dialog and passes its id to selectListener; the
 * call-car button passes an empty string instead. Retry switches to the loading state and asks
 * retryListener to fetch the data again.
 */
package cn.belvivo.common.travel.component.adview.dialog;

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

import cn.belvivo.common.travel.widget.AdPointsGrayLoadingView;
import cn.belvivo.common.utils.ListUtil;

import e.b.a.d_2;
import e.b.a.e_2;

import java.util.List;

/**
 * 补贴弹窗
 */
public class AdCouponDialog<D> extends UXTempBottomDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    protected Context context;

    protected AdPointsGrayLoadingView loadingView;
    protected View loadingContainer;
    protected View errorContainer;
    protected View emptyContainer;
    protected RecyclerView recyclerView;

    /**
     * Built once in onCreate by createAdapter. Its element type is the dialog's type parameter D,
     * and updateCoupons feeds it.
     */
    protected BaseCouponAdapter<D,?> adapter;

    protected CouponRetryListener retryListener;

    protected CouponSelectListener selectListener;

    /**
     * Dismisses first and then reports the id. The call-car button in onClick does the same two
     * steps in the reverse order.
     */
    protected OnCouponClickListener couponListener = new OnCouponClickListener() {
        @Override
        public void onCouponClick(String couponId) {
            dismiss();
            if(selectListener != null){
                selectListener.onSelect(couponId);
            }
        }
    };

    /**
     * Shown only with the coupon list; it holds the call-car button.
     */
    private View carContainer;

    public AdCouponDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Takes varargs, so each state method can set several views in one call.
     */
    protected void showViews(View... views){
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subclasses override this to supply their own adapter. onCreate calls it once, before it is
     * set on the RecyclerView.
     */
    protected BaseCouponAdapter createAdapter(){
        return new DefaultCouponAdapter();
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(context).inflate(e_2.sdk_ad_dialog_coupons, null);
    }

    /**
     * 展示网络错误
     */
    public void showErrorState(){
        showViews(errorContainer);

        // Every state method hides the other three containers, so only one state is visible at a
        // time.
        hideViews(emptyContainer, loadingContainer, recyclerView, carContainer);
        loadingView.stopLoading();
    }

    /**
     * 更新补贴数据
     * @param couponList
     */
    public void updateCoupons(List<D> couponList){
        // A null or empty list shows the empty state and returns before the adapter is touched, so
        // the adapter keeps its previous data.
        if(ListUtil.isEmpty(couponList)){
            showViews(emptyContainer);

            hideViews(errorContainer, loadingContainer, recyclerView, carContainer);
            loadingView.stopLoading();

            return;
        }

        int couponSize = couponList.size();

        showViews(recyclerView, carContainer);
        hideViews(emptyContainer, loadingContainer, errorContainer);
        loadingView.stopLoading();

        // The second argument is passed as null here. After the refresh, the list scrolls back to
        // the top so that a shorter new list is not shown from an old offset.
        adapter.setData(couponList, null);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == d_2.iv_dialog_close){
            dismiss();
        }else if(v.getId() == d_2.tv_coupon_try){
            showLoadingState();
            if(retryListener != null){
                retryListener.onRetry();
            }
        }else if(v.getId() == d_2.v_blank){
            dismiss();
        } else if (v.getId() == d_2.call_car_button) {
            if(selectListener != null){
                selectListener.onSelect("");
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingContainer = findViewById(d_2.ll_loading_container);
        loadingView = findViewById(d_2.point_loading_view);
        emptyContainer = findViewById(d_2.ll_empty_coupons_container);
        errorContainer = findViewById(d_2.ll_error_coupons_container);
        carContainer = findViewById(d_2.ll_car_container);
        UXLoadingButton callCarView = findViewById(d_2.call_car_button);
        recyclerView = findViewById(d_2.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The click listener is attached before the adapter is set on the RecyclerView. An item
        // decoration is added only when the adapter returns one.
        adapter = createAdapter();
        adapter.setOnCouponClickListener(couponListener);
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration decoration = adapter.getItemDecoration();
        if(decoration != null){
            recyclerView.addItemDecoration(decoration);
        }

        findViewById(d_2.iv_dialog_close).setOnClickListener(this);
        findViewById(d_2.tv_coupon_try).setOnClickListener(this);
        findViewById(d_2.v_blank).setOnClickListener(this);
        callCarView.setOnClickListener(this);

        // The dialog listens for its own dismissal, so the loading animation stops however it
        // closes.
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        loadingView.stopLoading();
    }

    public void setRetryListener(CouponRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setSelectListener(CouponSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface CouponRetryListener{
        void onRetry();
    }

    public interface CouponSelectListener{
        void onSelect(String couponId);
    }


    /**
     * GONE removes hidden containers from the layout, so they take up no space.
     */
    protected void hideViews(View... views){
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Starting the animation here is balanced by stopLoading calls in every other state and in
     * onDismiss.
     */
    protected void showLoadingState(){
        showViews(loadingContainer);
        hideViews(emptyContainer, errorContainer, recyclerView, carContainer);
        loadingView.startLoading();
    }

}
