/*
 * Fills one row of the home's order list from an unfinished order: a title line, the status text
 * as the server sends it, and a pick-up line of date, time and address. The three text views are
 * looked up once when the holder is made. Every bind rewrites all three, so a recycled row keeps
 * nothing from the order it showed before.
 */
package cn.belvivo.cccx_rent.pages.home.adapter.holder;

import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.recyclerview.BaseViewHolder;
import cn.belvivo.cccx_rent.dto.OrderAggregationDTO;
import cn.belvivo.cccx_rent.utils.DateUtil2;
import cn.belvivo.cccx_rent.utils.MoneyUtil;

/**
 * One unfinished order on the rental home: its car (or the bill to pay), its state, and where and
 * when the car is picked up.
 */
public class OrderCardViewHolder extends BaseViewHolder<OrderAggregationDTO.IncompleteOrderBean.OrderListBean> {
    private final TextView titleView;
    private final TextView statusView;
    private final TextView detailView;

    public OrderCardViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.rent_home_order_title);
        statusView = itemView.findViewById(R.id.rent_home_order_status);
        detailView = itemView.findViewById(R.id.rent_home_order_detail);
    }

    @Override
    public void bind(int position, OrderAggregationDTO.IncompleteOrderBean.OrderListBean order) {
        // A bill on the order replaces the car name in the title. Its fee title is a string
        // resource id, followed by a yuan sign and the amount formatted by MoneyUtil.
        OrderAggregationDTO.IncompleteOrderBean.OrderListBean.ExtraInfoBean bill = order.getExtraInfo();
        if (bill != null) {
            titleView.setText(itemView.getContext().getString(bill.getFeeTypeTitle()) + " ¥" + MoneyUtil.formatPrice(bill.getAmount()));
        } else {
            // With no bill and no car, the title is set to empty rather than left over from the
            // previous order.
            titleView.setText(order.getCar() == null ? "" : order.getCar().getCarModelName());
        }
        statusView.setText(order.getOrderStatusDesc());
        detailView.setText(DateUtil2.formatDate(new java.util.Date(order.getPickCarTime())) + " "
                + DateUtil2.formatTime(order.getPickCarTime()) + " "
                + (order.getPickCarAddress() == null ? "" : order.getPickCarAddress()));
    }
}
