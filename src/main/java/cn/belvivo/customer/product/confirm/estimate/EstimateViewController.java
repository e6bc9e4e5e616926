package cn.belvivo.customer.product.confirm.estimate;

/**
 * Controller of the estimate views of the confirm page. ConfirmFragment holds a reference to one but calls
 * nothing on it yet.
 */
public class EstimateViewController {
}
