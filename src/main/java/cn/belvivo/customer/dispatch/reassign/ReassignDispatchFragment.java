package cn.belvivo.customer.dispatch.reassign;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.customer.product.dispatch.CustomerDispatchOrderFragment;

/**
 * The page shown while an instant order waits for a newly assigned driver (order status 11, see
 * UnFinishOrderManager): the same waiting-for-a-driver page as a new demand, reading the
 * DispatchParams under "dispatch_order_params" and moving on once a driver takes the order.
 */
@Route(path = "/customer/reassign_dispatch")
public class ReassignDispatchFragment extends CustomerDispatchOrderFragment {
}
