package cn.belvivo.intercity.module.orderdetail.view;

import cn.belvivo.intercity.module.orderdetail.OrderDetailListener;
import cn.belvivo.intercity.module.orderdetail.entity.Order;

/**
 * A part of the intercity order detail that shows an order's status.
 */
public interface OrderStatusRenderer {

    void bind(OrderDetailListener listener, Order order);
}
