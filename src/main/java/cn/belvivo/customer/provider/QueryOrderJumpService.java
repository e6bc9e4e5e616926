/*
 * Fetches a VIP order by number and navigates to its screen. request reads the order number and an
 * optional JumpListener from the router map and starts the fetch. On success, dispatchOrderJump
 * reads the fragment, root flag and extension data from the same map and hands them to
 * DispatchNavigator.
 */
package cn.belvivo.customer.provider;

import android.content.Context;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travel.jump.OrderJumpExt;
import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.customer.dispatch.DispatchNavigator;
import cn.belvivo.marketingapi.MarketingApi;

import java.util.Map;

@Route(path = "/customer/queryOrderJump",name= "业务线跳转服务")
public class QueryOrderJumpService extends UXService {

    @Override
    public void init(Context context) {
    }

    @Override
    public ServiceResult request(Map<String, Object> params) {

        // Both casts are unchecked, so a value of the wrong type throws here, before any request
        // is made.
        String orderNo = (String) params.get("params_order_no");
        OrderJumpManager.JumpListener listener = (OrderJumpManager.JumpListener) params.get("params_call_back");

        // retry(2) resubscribes after an error, giving up to three fetch attempts before onFailed
        // runs.
        new MarketingApi().fetchVipOrder(orderNo).retry(2).subscribe(new BaseBizSubscriber<VipOrder>(true) {
            @Override
            protected void onCCSuccess(VipOrder vipOrder) {
                // Navigation happens before onSuccess, so the listener is told only after the jump
                // has been dispatched.
                dispatchOrderJump(params, vipOrder);
                if (listener != null)
                    listener.onSuccess();

            }

            @Override
            protected void onFailed(int c, String m) {
                super.onFailed(c, m);
                if (listener != null)
                    listener.onFail();
            }
        });

        // The result is returned before the fetch finishes; outcomes reach the caller only through
        // the listener.
        return new ServiceResult();
    }

    private void dispatchOrderJump(Map<String, Object> params, VipOrder vipOrder) {
        BaseFragment baseFragment = (BaseFragment) params.get("params_request_fragment");
        // isCurrent may be null if the key is absent; it is passed through to the navigator as it
        // is.
        Boolean isCurrent = (Boolean) params.get("params_current_root");
        OrderJumpExt ext = (OrderJumpExt) params.get("params_jump_ext");
        DispatchNavigator.navigateWithExt(baseFragment, vipOrder, isCurrent, ext);
    }

}
