/*
 * Shows one order's details from a DTO passed in the fragment arguments. Router.inject fills
 * orderDetail, initView looks up the child views, and initData hands the DTO to the car info,
 * deposit, address and fee views. initData also fills the text rows for the user, order number,
 * creation time and rental period, plus the optional pick-up, return and cancel times.
 * onViewCreated logs a show event tagged with the order status.
 */
package cn.belvivo.cccx_rent.pages.order.detail.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseFragment;
import cn.belvivo.cccx_rent.dto.OrderDetailDTO;
import cn.belvivo.cccx_rent.pages.order.view.OrderCarInfoView;
import cn.belvivo.cccx_rent.pages.order.view.OrderFeeDetailView;
import cn.belvivo.cccx_rent.pages.order.view.RentOrderAddressView;
import cn.belvivo.cccx_rent.utils.DateUtil2;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;

@Route(path = "/rent/orderTask/detail")
public class OrderDetailFragment extends BaseFragment {

    public static final String ORDER_DETAIL_DATA_KEY = "order_detail_data";
    /**
     * Filled from the arguments by the generated injector; OrderDetailActivity stores the DTO
     * under this key.
     */
    @Autowired(name = ORDER_DETAIL_DATA_KEY)
    OrderDetailDTO orderDetail;

    private OrderCarInfoView carInfoView;
    private OrderDepositView depositView;
    private TextView userNameView;
    private TextView orderNumberView;
    private TextView createTimeView;
    private TextView rentDaysView;
    private TextView cancelDaysView;
    private TextView pickDaysView;
    private TextView returnDaysView;
    private RentOrderAddressView addressView;
    private OrderFeeDetailView feeDetailView;

    @Override
    protected void injectParams() {
        Router.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rent_fragment_order_detail;
    }

    @Override
    protected void initView() {
        carInfoView = findView(R.id.order_car_info_view);
        depositView = findView(R.id.view_order_deposit);
        userNameView = findView(R.id.tv_order_user_name);
        orderNumberView = findView(R.id.tv_order_create_number);
        createTimeView = findView(R.id.tv_order_create_time);
        rentDaysView = findView(R.id.tv_rent_days);
        pickDaysView = findView(R.id.tv_pick_days);
        returnDaysView = findView(R.id.tv_return_days);
        cancelDaysView = findView(R.id.tv_cancel_days);
        addressView = findView(R.id.layout_order_address);
        feeDetailView = findView(R.id.view_order_detail_fee);
    }

    @Override
    protected void initData() {
        // Expects orderDetail to be injected, and every view looked up in initView to be set,
        // before this runs.
        carInfoView.setData(4, orderDetail.getCarModelInfo(), orderDetail.getOrderInfo().getOrderCode());
        depositView.setData(orderDetail);

        OrderDetailDTO.OrderInfoBean orderInfo = orderDetail.getOrderInfo();

        userNameView.setText(String.format(getResources().getString(R.string.rent_order_detail_user_name), orderInfo.getUseCarUserName()));
        orderNumberView.setText(String.format(getResources().getString(R.string.rent_order_detail_order_number), orderInfo.getOrderCode()));
        // The creation time uses the pattern data_format_regular_03, while the rental, pick-up,
        // return and cancel rows use data_format_regular_01.
        createTimeView.setText(String.format(getResources().getString(R.string.rent_order_detail_create_time), TimeFormatUtil.format(getResources().getString(R.string.data_format_regular_03), orderInfo.getOrderCreateTime())));
        long estimatePickTime = orderDetail.getOrderInfo().getPickCarInfo().getEstimatePickTime();
        long estimateReturnTime = orderDetail.getOrderInfo().getReturnCarInfo().getEstimateReturnTime();
        String estimatePickTimeStr = TimeFormatUtil.format(getResources().getString(R.string.data_format_regular_01), estimatePickTime);
        String estimateReturnTimeStr = TimeFormatUtil.format(getResources().getString(R.string.data_format_regular_01), estimateReturnTime);
        // The rental length comes from the estimated pick-up and return times, not the actual
        // ones.
        String rentDays = DateUtil2.formatRentDays(getContext(), estimatePickTime, estimateReturnTime, false);

        rentDaysView.setText(String.format(getResources().getString(R.string.rent_order_detail_rent_days), estimatePickTimeStr, estimateReturnTimeStr, rentDays));
        // A missing pick-up info, or a time of 0 or less, hides the row, so only a positive
        // timestamp is ever shown.
        long actualPickTime = null == orderDetail.getOrderInfo().getPickCarInfo() ? 0 : orderDetail.getOrderInfo().getPickCarInfo().getActualPickTime();
        if (actualPickTime > 0) {
            pickDaysView.setVisibility(View.VISIBLE);
            pickDaysView.setText(String.format(getResources().getString(R.string.rent_order_detail_pick_days), TimeFormatUtil.format(getResources().getString(R.string.data_format_regular_01), actualPickTime)));
        } else {
            pickDaysView.setVisibility(View.GONE);
        }

        // The return row follows the same rule and is shown only for a positive actual return
        // time.
        long actualReturnTime = null == orderDetail.getOrderInfo().getReturnCarInfo() ? 0 : orderDetail.getOrderInfo().getReturnCarInfo().getActualReturnTime();
        if (actualReturnTime > 0) {
            returnDaysView.setVisibility(View.VISIBLE);
            returnDaysView.setText(String.format(getResources().getString(R.string.rent_order_detail_return_days), TimeFormatUtil.format(getResources().getString(R.string.data_format_regular_01), actualReturnTime)));
        } else {
            returnDaysView.setVisibility(View.GONE);
        }
        // The cancel row follows the same rule and is shown only when the cancel time is positive.
        long orderCancelTime = orderDetail.getOrderInfo().getOrderCancelTime();
        if (orderCancelTime > 0) {
            cancelDaysView.setVisibility(View.VISIBLE);
            cancelDaysView.setText(String.format(getResources().getString(R.string.rent_order_detail_cancel_days), TimeFormatUtil.format(getResources().getString(R.string.data_format_regular_01), orderCancelTime)));
        } else {
            cancelDaysView.setVisibility(View.GONE);
        }

        // The address view receives only the pick-up info.
        addressView.setData(orderInfo.getPickCarInfo());

        feeDetailView.setData(orderDetail);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guards against a missing DTO or missing order info by tracking an empty status string
        // instead.
        String orderStatus = orderDetail != null && orderDetail.getOrderInfo() != null ? String.valueOf(orderDetail.getOrderInfo().getOrderStatus()) : "";
        StatTracker.onShow("M000088", null, TrackParamUtil.buildParams(orderStatus));
    }

}
