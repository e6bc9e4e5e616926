/*
 * Routed service that looks up an order by its number and, once the order request succeeds, opens
 * the dispatch flow for it. call starts the request and returns an empty ServiceResult at once, so
 * the result never carries the order. The success callback casts the data to VipOrder and passes
 * it, together with the caller's params, to dispatchOrder.
 */
package cn.belvivo.customer.provider;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.http.ApiCallback;
import cn.belvivo.common.travel.model.VipOrder;
import cn.belvivo.customer.dispatch.DispatchHelper;
import cn.belvivo.customer.home.OrderRequestBuilder;

import java.util.Map;

@Route(path = "/customer/queryOrderJumpZy", name = "众悦业务线跳转服务")
public class QueryOrderJumpZyService extends UXService {
    @Override
    public ServiceResult call(final Map<String, Object> params) {
        String orderNo = (String) params.get("params_order_no");
        new OrderRequestBuilder().orderNo(orderNo).type(2).request(new ApiCallback() {
            @Override
            protected void onCCSuccess(Object data) {
               onOrderLoaded((VipOrder)data);
            }

            protected void onOrderLoaded(VipOrder order) {
                dispatchOrder(params,order);
            }
        });
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }

    /*根据查询到的订单跳转派单逻辑*/
    private void dispatchOrder(Map<String, Object> params,VipOrder order){
        BaseFragment fragment = (BaseFragment) params.get("params_request_fragment");
        // is_dispatch must be present, since the cast unboxes it, while is_service stays boxed and
        // may reach jumpToDispatch as null.
        boolean isDispatch = (boolean) params.get("is_dispatch");  // 是否是派单
        Boolean isService = (Boolean) params.get("is_service");
        DispatchHelper.jumpToDispatch(fragment, 13, order, isService, isDispatch);
    }
}
