package cn.belvivo.customer.product.confirm.service;

/**
 * Helper the confirm screen keeps for the services of this package (chooseServiceType,
 * coupon, sale dialogs, ...). Those services reach the screen through EventBus events, so the
 * screen calls nothing on it yet.
 */
public class ConfirmServiceHelper {
}
