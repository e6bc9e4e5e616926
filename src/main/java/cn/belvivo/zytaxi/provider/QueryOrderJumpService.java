/*
 * Router service that looks up an order by number and opens its page. request reads the order
 * number and an optional JumpListener from the params map, starts an asynchronous fetch and
 * returns an empty ServiceResult before the fetch ends. On success the order is converted by the
 * adapter factory and passed to OrderJumper with the fragment, root flag and jump extras from the
 * same map, and then the listener hears of success. On failure only the listener is told.
 */
package cn.belvivo.zytaxi.provider;

import android.content.Context;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travel.jump.OrderJumpExt;
import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.zytaxi.order.OrderJumper;
import cn.belvivo.zytaxi.model.TaxiOrder;
import cn.belvivo.zytaxi.model.adapter.AdapterFactory;
import cn.belvivo.zytaxi.model.ui.ServiceOrder;
import cn.belvivo.zytaxi.product.service.TaxiServiceApi;

import java.util.Map;

/**
 * <p>根据订单号查询订单信息并跳转</p>
 */
@Route(path = "/zytaxi/queryOrderJump", name = "业务线跳转服务")
public class QueryOrderJumpService extends UXService {
    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(final Map<String, Object> params) {
        // Map values are cast without checks: a wrong type under these keys throws
        // ClassCastException, and a missing key gives null.
        String orderNo = (String) params.get("params_order_no");
        final OrderJumpManager.JumpListener listener = (OrderJumpManager.JumpListener) params.get("params_call_back");
        new TaxiServiceApi().getOrder(orderNo).setRequestType(2).subscribe(new BaseBizSubscriber<TaxiOrder>() {
            @Override
            protected void onCCSuccess(TaxiOrder data) {
                ServiceOrder baseOrderInfo = AdapterFactory.createOrderAdapter().convert(data);
                jump(params, baseOrderInfo);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                if (listener != null) {
                    listener.onFail();
                }
            }
        });

        return new ServiceResult();
    }

    private void jump(Map<String, Object> params, ServiceOrder baseOrderInfo) {
        OrderJumper.jumpWithExt((BaseFragment) params.get("params_request_fragment"),
                baseOrderInfo, (Boolean) params.get("params_current_root"), (OrderJumpExt) params.get("params_jump_ext"));
    }
}
