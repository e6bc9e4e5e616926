/*
 * Static factory that returns a new adapter on each call: one turns driver menu lists into UI menu
 * items, the other turns a VIP order into a service order.
 */
package cn.belvivo.customer.model.adapter;

import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.customer.model.ui.ServiceOrder;

import java.util.List;

public class AdapterFactory {

    public static ModelAdapter<List<DriverMenu>, List<DriverMenuInfo>> createDriverMenuAdapter() {
        return new DriverMenuAdapter();
    }

    public static ModelAdapter<VipOrder, ServiceOrder> createOrderAdapter() {
        return new OrderAdapter();
    }
}
