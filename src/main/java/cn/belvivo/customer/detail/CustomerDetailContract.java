package cn.belvivo.customer.detail;

/**
 * The 专车 order-detail page's view and presenter, as {@link CustomerDetailFragment} names them.
 */
public interface CustomerDetailContract {

    interface CustomerDetailView {
    }

    interface CustomerDetailPresenter {
    }
}
