package cn.belvivo.customer.product.confirm.estimate;

/**
 * Helper for the estimate data of the confirm page. ConfirmFragment holds a reference to one but calls
 * nothing on it yet.
 */
public class EstimateDataHelper {
}
