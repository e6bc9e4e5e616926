/*
 * Loads an order by its number and opens the page for its status, reporting the outcome to a
 * listener supplied by the caller. request starts the fetch and returns an empty ServiceResult at
 * once. On success the API order is converted to a UI OrderInfo and passed, with the caller's
 * fragment, to OrderNavigator, whose boolean picks onSuccess or onFail.
 */
package cn.belvivo.external.provider;

import android.content.Context;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.external.module.service.ServiceApi;
import cn.belvivo.external.navigation.OrderNavigator;
import cn.belvivo.external.model.adapter.AdapterFactory;
import cn.belvivo.external.model.api.ApiOrder;
import cn.belvivo.external.model.ui.OrderInfo;

import java.util.Map;

@Route(path = "/external/queryOrderJump", name = "业务线跳转服务")
public class QueryOrderJumpService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(final Map<String, Object> params) {
        String orderNo = (String) params.get("params_order_no");

        // The listener is optional; when it is absent, the outcome is not reported anywhere.
        final OrderJumpManager.JumpListener jumpListener = (OrderJumpManager.JumpListener) params.get("params_call_back");

        new ServiceApi().getOrder(orderNo).target(2)
                .subscribe(new BaseBizSubscriber<ApiOrder>(true) {


                    @Override
                    protected void onCCSuccess(ApiOrder apiOrder) {
                        OrderInfo orderInfo = AdapterFactory.createOrderAdapter().convert(apiOrder);

                        boolean opened = navigateToOrder(params, orderInfo);

                        if (jumpListener != null) {
                            if (opened) {
                                jumpListener.onSuccess();
                            } else {
                                jumpListener.onFail();
                            }
                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        // Runs the base handling first, then reports failure, so a failed fetch
                        // never reaches navigation.
                        super.onFailed(code, message);
                        if (jumpListener != null) {
                            jumpListener.onFail();
                        }
                    }
                });


        // The result says nothing about the order, so callers learn the outcome only through the
        // listener.
        ServiceResult serviceResult = new ServiceResult();

        return serviceResult;
    }

    private boolean navigateToOrder(Map<String, Object> params, OrderInfo orderInfo) {

        BaseFragment fragment = (BaseFragment) params.get("params_request_fragment");
        // params_current_root is unboxed here, so it must be present as a Boolean.
        boolean currentRoot = (Boolean) params.get("params_current_root");

        return OrderNavigator.navigateByStatus(fragment, orderInfo, currentRoot);
    }
}
