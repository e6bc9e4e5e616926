/*
 * Loads one order for the side bar page and reports either its details or a failure to the view,
 * with no retry and no state kept between calls.
 */
package cn.belvivo.business.module.side;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import cn.belvivo.business.api.BusinessApis;
import cn.belvivo.business.dto.response.OrderDetails;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * Loads the order of the side bar page; the page shows its error panel when the load fails.
 */
public class SideBarPresenter extends BasePresenter {

    private final SideBarContract.SideBarView view;

    public SideBarPresenter(SideBarContract.SideBarView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void queryOrderDetails(String orderNo) {
        ApiCall.call(BusinessApis.get().queryOrderDetail(orderNo)).bind(this).subscribe(new BizSubscriber<OrderDetails>(false) {
            @Override
            protected void onCCSuccess(OrderDetails orderDetails) {
                // An empty body is treated like a failed request, so the page shows the same error
                // panel for both.
                if (orderDetails == null) {
                    view.onQueryFailed();
                } else {
                    view.onOrderDetails(orderDetails);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                view.onQueryFailed();
            }
        });
    }
}
