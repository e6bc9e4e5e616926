/*
 * Bundles three order pieces from the order module, the AutoOrder, its OrderRoute and the
 * OrderVehicleLocation, into one Serializable object so they can be passed around together. Java
 * serialization of an instance succeeds only if each non-null field's type is itself Serializable,
 * and this class does not check that. Any field may be null, and nothing here links or validates
 * the three.
 */
package cn.belvivo.autodrive.module.home.entity;

import androidx.annotation.Keep;

import cn.belvivo.autodrive.module.order.entity.AutoOrder;
import cn.belvivo.autodrive.module.order.entity.OrderVehicleLocation;
import cn.belvivo.autodrive.module.order.entity.line.OrderRoute;

import java.io.Serializable;

@Keep
public class OrderDetailZip implements Serializable {
    private AutoOrder autoOrder;
    private OrderRoute orderRoute;
    private OrderVehicleLocation orderVehicleLocation;

    public AutoOrder getAutoOrder() {
        return autoOrder;
    }

    public OrderRoute getOrderRoute() {
        return orderRoute;
    }

    public OrderVehicleLocation getOrderVehicleLocation() {
        return orderVehicleLocation;
    }

    public void setAutoOrder(AutoOrder autoOrder) {
        this.autoOrder = autoOrder;
    }

    public void setOrderRoute(OrderRoute orderRoute) {
        this.orderRoute = orderRoute;
    }

    public void setOrderVehicleLocation(OrderVehicleLocation orderVehicleLocation) {
        this.orderVehicleLocation = orderVehicleLocation;
    }
}
