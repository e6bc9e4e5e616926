/*
 * Abstract bottom dialog that loads a coupon list, shows it and reports the user's pick. show()
 * sizes the window to 345dp and calls reloadCoupons, which shows the loading state and calls
 * requestCoupons 300 ms later; the subclass then answers with showList or showError. Each of these
 * makes one of four views visible (loading, empty, error or list) and stops the animation, and a
 * non-empty list is bound to the adapter from createAdapter while the dialog grows to 470dp.
 * Picking an item or choosing not to use a coupon stores the value, notifies the OnSelectListener
 * and dismisses. The views are looked up in onCreate, so the state methods need it to have run.
 */
package cn.belvivo.common.coupon.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.PointsGrayLoadingView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;

import java.util.List;

/**
 * 选择卡券
 */
public abstract class CouponSelectDialog<D> extends UXTempBottomDialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    //列表加载中Loading
    protected View loadingContainer;
    protected PointsGrayLoadingView loadingView;
    //空页面
    protected View emptyView;
    //错误页面
    protected View errorView;
    protected RecyclerView recyclerView;

    //List Adapter
    protected BaseCouponAdapter<D, ?> adapter;

    /**
     * Position handed back to OnSelectListener. It is the value passed to showList, not the
     * clicked item, and it stays 0 until showList runs with items.
     */
    protected int selectedPosition;

    /**
     * Coupon id given to the adapter as the selected one when the list is bound. It is updated on
     * each pick and set to "" when the user chooses not to use a coupon.
     */
    protected String selectedValue;

    /**
     * Passed unchanged to every requestCoupons call, both on the first load and on retries.
     */
    protected String initialValue;

    /**
     * Size of the last non-empty list given to showList; an empty list leaves it unchanged.
     */
    protected int itemCount;

    protected Context context;

    protected OnSelectListener listener;

    public CouponSelectDialog(@NonNull Context context, String selectedValue, String initialValue) {
        super(context);
        this.context = context;
        this.selectedValue = selectedValue;
        this.initialValue = initialValue;
    }

    /**
     * 请求卡券列表
     */
    protected abstract void requestCoupons(String initialValue);

    protected void showError() {
        showViews(errorView);
        hideViews(emptyView, loadingContainer, recyclerView);
        loadingView.stopAnimation();
    }

    /**
     * An empty or null list shows the empty view and leaves the adapter, selectedPosition and the
     * dialog height untouched.
     */
    protected void showList(List<D> couponList, int selectedPosition) {
        if (CollectionUtils.isEmpty(couponList)) {
            showViews(emptyView);
            hideViews(errorView, loadingContainer, recyclerView);
            loadingView.stopAnimation();
        } else{
            itemCount = couponList.size();
            showViews(recyclerView);
            hideViews(emptyView, loadingContainer, errorView);
            loadingView.stopAnimation();

            this.selectedPosition = selectedPosition;
            // Binding uses the current selectedValue, which may differ from the constructor value
            // after a pick.
            adapter.bindData(couponList, selectedValue);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
            setDialogHeight(470);
            TrackUtil2.trackEvent("F549707", null);
        }
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.common_travel_dialog_coupons_new, null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_dialog_close) {
            dismiss();
        } else if (view.getId() == R.id.tv_coupon_try) {
            showLoading();
            requestCoupons(initialValue);
            UXDetector.event("F5732564");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingContainer = findViewById(R.id.ll_loading_container);
        loadingView = (PointsGrayLoadingView) findViewById(R.id.point_loading_view);
        emptyView = findViewById(R.id.ll_empty_coupons_container);
        errorView = findViewById(R.id.ll_error_coupons_container);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter is created in onCreate and wired to itemCallback before it is attached. A
        // null decoration is skipped.
        adapter = createAdapter();
        adapter.setItemClickListener(itemCallback);
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecoration = adapter.getItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        findViewById(R.id.iv_dialog_close).setOnClickListener(new ClickProxy(this));
        findViewById(R.id.tv_coupon_try).setOnClickListener(new ClickProxy(this));

        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Stops the loading animation on every dismissal, including one during loading or after a
        // pick.
        loadingView.stopAnimation();
    }

    @Override
    public void show() {
        super.show();
        setDialogHeight(345);
        reloadCoupons();
    }

    protected void reloadCoupons() {
        showLoading();
        // The request runs on loadingView's handler 300 ms after the loading state appears.
        loadingView.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestCoupons(initialValue);
            }
        }, 300l);
    }

    /**
     * The adapter calls this for both outcomes. A listener is optional, and the dialog dismisses
     * either way.
     */
    protected CouponSelectListener itemCallback = new CouponSelectListener() {
        @Override
        public void onCouponSelected(String couponId) {
            CouponSelectDialog.this.selectedValue = couponId;
            if (CouponSelectDialog.this.listener != null) {
                CouponSelectDialog.this.listener.onSelect(couponId, selectedPosition);
            }
            dismiss();
        }

        @Override
        public void onNotUseClicked() {
            CouponSelectDialog.this.selectedValue = "";
            if (CouponSelectDialog.this.listener != null) {
                // Choosing not to use a coupon reports a null id to the listener, while
                // selectedValue becomes "".
                CouponSelectDialog.this.listener.onSelect(null, selectedPosition);
            }
            dismiss();
        }
    };

    protected void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    protected void showLoading() {
        showViews(loadingContainer);
        hideViews(emptyView, errorView, recyclerView);
        loadingView.startAnimation();
    }

    protected void showViews(View ... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts dp to pixels with DensityUtil and sets full width. If the dialog has no window,
     * nothing changes.
     */
    protected void setDialogHeight( int dpHeight) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();  //获取对话框当前的参数值
            params.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度填充满屏
            params.height = DensityUtil.dpToPx(dpHeight);   //高度
            window.setAttributes(params);
        }
    }

    protected abstract BaseCouponAdapter<D, ?> createAdapter();


    /**
     * 选择回调
     */
    public interface OnSelectListener {
        /**
         * 选择回调
         * @param couponId 卡券ID
         * @param position dialog当前已打开的位置
         */
        void onSelect(String couponId, int position);
    }

    /**
     * 选择监听
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
