/*
 * Shows the detail page of an order that is in use, registered at a router path. onCreate has the
 * router fill taskDetail and orderStatus from the fragment arguments; initViews finds the child
 * views and bindData passes the task, its car, safeguard products, notice info and order URL to
 * them. On destroy the date-modify view is released.
 */
package cn.belvivo.cccx_rent.pages.order.detail.using;

import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderStatusDto;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.model.notice.RentNoticeView;
import cn.belvivo.cccx_rent.pages.order.detail.base.OrderDetailBaseFragment;
import cn.belvivo.cccx_rent.pages.order.view.OrderAddressInfoView;
import cn.belvivo.cccx_rent.pages.order.view.OrderCarInfoView;
import cn.belvivo.cccx_rent.pages.order.view.OrderNavigationMenuView;
import cn.belvivo.cccx_rent.pages.order.view.OrderSaveProductsDescView;
import cn.belvivo.cccx_rent.utils.UrlUtil;

@Route(path = "/rent/orderTask/using")
public class OrderUsingFragment extends OrderDetailBaseFragment {

    /**
     * Package-private so the generated injector in this package can assign it straight from the
     * data_order_detail argument.
     */
    @Autowired(name = "data_order_detail")
    OrderTaskDTO taskDetail;

    @Autowired(name = "data_order_status")
    OrderStatusDto orderStatus;

    private UsingDateModifyView modifyView;
    private OrderCarInfoView carInfoView;
    private OrderNavigationMenuView navigationMenuView;
    private OrderSaveProductsDescView saveProductsView;
    private OrderAddressInfoView addressInfoView;
    private RentNoticeView noticeView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills taskDetail and orderStatus from the arguments; bindData reads both, so it has to
        // run after this.
        Router.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rent_fragment_order_using_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        saveProductsView = (OrderSaveProductsDescView) findView(R.id.view_order_save_product_desc);
        carInfoView = (OrderCarInfoView) findView(R.id.order_car_info_view);
        modifyView = (UsingDateModifyView) findView(R.id.order_using_modify_view);
        addressInfoView = (OrderAddressInfoView) findView(R.id.order_address_info_view);
        noticeView = (RentNoticeView) findView(R.id.order_notice_view);
        navigationMenuView = (OrderNavigationMenuView) findView(R.id.view_navigation_menu);
    }

    /**
     * Uses the views found in initViews, so those lookups must already have run; taskDetail must
     * hold an order, whose code goes to the car view.
     */
    @Override
    protected void bindData() {
        carInfoView.setData(1, taskDetail.getCar(), taskDetail.getOrder().getOrderCode());
        modifyView.setData(this, taskDetail);
        navigationMenuView.setData(taskDetail);

//        保险与退改
        saveProductsView.setData(taskDetail, taskDetail.getSafeguardProducts(), UrlUtil.getOrderUrl(taskDetail));
//        地址与租车人信息
        addressInfoView.setData(orderStatus, taskDetail);
//        订单须知
        noticeView.setData(taskDetail, taskDetail.getNoticeInfo(), UrlUtil.getOrderUrl(taskDetail));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls onDestroyView itself after super.onDestroy, then releases the modify view, which
        // initViews must have found.
        onDestroyView();
        modifyView.release();
    }

}
