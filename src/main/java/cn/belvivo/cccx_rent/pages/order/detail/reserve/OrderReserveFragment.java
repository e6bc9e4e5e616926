/*
 * Shows the details of a reserved order by finding its info views in the layout and filling each
 * from the injected orderTask, with orderStatus also going to the address view. Field injection
 * runs in initPresenter, right after the presenter is created and attached, and bindData reads the
 * injected fields. The cancel button hands the order code to the presenter, which holds this
 * fragment as its listener, so results come back through showCancelDialog and onError. The pay
 * info view follows the fragment's lifecycle: refreshed on resume, paused on stop and released on
 * destroy.
 */
package cn.belvivo.cccx_rent.pages.order.detail.reserve;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.CancelFeeDTO;
import cn.belvivo.cccx_rent.dto.OrderStatusDto;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.model.notice.RentNoticeView;
import cn.belvivo.cccx_rent.pages.order.cancel.CancelDialog;
import cn.belvivo.cccx_rent.pages.order.detail.base.OrderDetailBaseFragment;
import cn.belvivo.cccx_rent.pages.order.view.OrderAddressInfoView;
import cn.belvivo.cccx_rent.pages.order.view.OrderCarInfoView;
import cn.belvivo.cccx_rent.pages.order.view.OrderNavigationMenuView;
import cn.belvivo.cccx_rent.pages.order.view.OrderReservePayInfoView;
import cn.belvivo.cccx_rent.pages.order.view.OrderSaveProductsDescView;
import cn.belvivo.cccx_rent.utils.LogUtil;
import cn.belvivo.cccx_rent.utils.UrlUtil;

/**
 * 预约订单 (预约详情)
 */
@Route(path = "/rent/orderTask/reserve")
public class OrderReserveFragment extends OrderDetailBaseFragment implements OrderReserveContract.OrderReserveListener {

    /**
     * Filled from the argument bundle by Router.inject in initPresenter; bindData, cancelOrder and
     * showCancelDialog all dereference it, so it must be present.
     */
    @Autowired(name = "data_order_detail")
    OrderTaskDTO orderTask;
    @Autowired(name = "data_order_status")
    OrderStatusDto orderStatus;
    private OrderCarInfoView carInfoView;
    private OrderReservePayInfoView payInfoView;
    private UserCardInfoView userCardInfoView;
    private OrderNavigationMenuView navigationMenuView;
    private RentNoticeView noticeView;
    private OrderSaveProductsDescView saveProductsDescView;
    private OrderAddressInfoView addressInfoView;
    private OrderReservePresenter presenter;
    private CancelDialog cancelDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.rent_fragment_order_reserve_layout;
    }

    @Override
    protected void initPresenter() {
        presenter = new OrderReservePresenter(this);
        attachPresenter(presenter);
        Router.inject(this);
    }

    @Override
    protected void initViews() {
        carInfoView = (OrderCarInfoView) findView(R.id.order_car_info_view);
        payInfoView = (OrderReservePayInfoView) findView(R.id.order_pay_info_view);
        userCardInfoView = (UserCardInfoView) findView(R.id.order_user_auth_view);
        addressInfoView = (OrderAddressInfoView) findView(R.id.order_address_info_view);
        navigationMenuView = (OrderNavigationMenuView) findView(R.id.view_navigation_menu);
        noticeView = (RentNoticeView) findView(R.id.order_notice_view);
        saveProductsDescView = (OrderSaveProductsDescView) findView(R.id.view_order_save_product_desc);

        // The button goes through cancelOrder, so a tap and a direct call take the same path to
        // the presenter.
        findView(R.id.btn_cancel_order).setOnClickListener(cancelOrderClickListener);
    }

    @Override
    protected void bindData() {
        carInfoView.setData(1, orderTask.getCar(), orderTask.getOrder().getOrderCode());
        payInfoView.setFragment(this);
        payInfoView.setData(orderTask);
        userCardInfoView.setData(orderTask);
        navigationMenuView.setData(orderTask);

        saveProductsDescView.setData(orderTask, orderTask.getSafeguardProducts(), UrlUtil.getOrderUrl(orderTask));
        noticeView.setData(orderTask, orderTask.getNoticeInfo(), UrlUtil.getOrderUrl(orderTask));
        addressInfoView.setData(orderStatus, orderTask);
    }

    private View.OnClickListener cancelOrderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cancelOrder();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        StatTracker.onShow("MD00017", null, null);

        // Paired with pause in onStop and release in onDestroy; payInfoView is assigned in
        // initViews, so these calls assume the views were already found.
        payInfoView.refresh();
    }

    @Override
    public void onStop() {
        super.onStop();

        payInfoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        payInfoView.release();
    }

    public void cancelOrder() {
        presenter.cancelOrder(getActivity(), orderTask.getOrder().getOrderCode());
    }

    @Override
    public void onError(int erroCode, String errorMsg) {
        // Only codes 4810 and 4812 reload the order; every other error is ignored here and leaves
        // the page as it is.
        if (erroCode == 4810 || erroCode == 4812) {
            refreshOrder();
        }
    }

    @Override
    public void showCancelDialog(CancelFeeDTO cancelFeeDTO) {
        // A new dialog is built only when none exists or the last one is no longer showing, so a
        // second cancel result while a dialog is up does not stack another one.
        if (cancelDialog == null || !cancelDialog.isShowing()) {
            cancelDialog = new CancelDialog(getContext());
            cancelDialog.setListener(this);
            cancelDialog.showCancel(orderTask.getOrder().getOrderCode(), UrlUtil.getOrderUrl(orderTask), cancelFeeDTO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("onActivityResult", "onActivityResult requestCode " + requestCode + ", resultCode " + resultCode + ", data " + data);
        // on a successful result: close the cancel dialog and reload the order
        if (requestCode == 10013 && resultCode == Activity.RESULT_OK) {
            // The dialog is null if it was never opened, so it is only cancelled when it exists
            // and is on screen, before the order reloads.
            if (cancelDialog != null && cancelDialog.isShowing()) {
                cancelDialog.cancel();
            }
            refreshOrder();
        }
    }
}
