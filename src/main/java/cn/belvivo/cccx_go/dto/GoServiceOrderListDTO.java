/*
 * Wraps a list of service orders with a chaining setter.
 */
package cn.belvivo.cccx_go.dto;

import java.util.List;

public class GoServiceOrderListDTO {

    /**
     * Package-private and null until set. The getter hands back this same reference.
     */
    List<GoServiceOrderDTO> serviceOrders;

    public List<GoServiceOrderDTO> getServiceOrders() {
        return serviceOrders;
    }

    public GoServiceOrderListDTO setServiceOrders(List<GoServiceOrderDTO> serviceOrders) {
        this.serviceOrders = serviceOrders;
        return this;
    }

}
