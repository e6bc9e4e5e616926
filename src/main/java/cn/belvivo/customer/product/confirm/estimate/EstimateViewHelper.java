package cn.belvivo.customer.product.confirm.estimate;

/**
 * Helper for the estimate views of the confirm page. ConfirmFragment holds a reference to one but calls
 * nothing on it yet.
 */
public class EstimateViewHelper {
}
