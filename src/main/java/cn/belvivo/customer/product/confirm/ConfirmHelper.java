package cn.belvivo.customer.product.confirm;

/**
 * Helper of the confirm page. ConfirmFragment holds a reference to one but calls nothing on it
 * yet.
 */
public class ConfirmHelper {
}
