/*
 * Router service that loads an order by the number under params_order_no and returns it to the
 * caller as a JSON string. The fetch goes through TravelServiceRepository. request returns an
 * empty ServiceResult straight away, so the JumpCallback under params_call_back_with_order is the
 * only way the caller learns the outcome.
 */
package cn.belvivo.zy.provider;

import android.content.Context;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.zy.product.service.TravelServiceRepository;

import com.alibaba.fastjson.JSON;

import java.util.Map;

@Route(path = "/zy/queryOrder", name = "\u67e5\u8be2\u4e1a\u52a1\u7ebf\u8ba2\u5355\u8be6\u60c5")
public class QueryOrderService extends UXService {


    @Override
    public ServiceResult request(Map<String, Object> params) {
        String orderNo = (String) params.get("params_order_no");
        final OrderJumpManager.JumpCallback callback = (OrderJumpManager.JumpCallback) params.get("params_call_back_with_order");

        TravelServiceRepository travelServiceRepository = new TravelServiceRepository();
        // retry(2) allows three attempts in total before onFailed runs.
        travelServiceRepository.queryOrderWithWifi(orderNo, true).retry(2).subscribe(new BaseBizSubscriber<VipOrder>(true) {

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (callback != null) {
                    // The failure code and message are passed through unchanged.
                    callback.onFailure(code, message);
                }
            }

            @Override
            protected void onCCSuccess(VipOrder netData) {
                // A null order skips the callback, and the caller then hears neither success nor
                // failure.
                if (callback != null && netData != null) {
                    // The order is serialized again with fastjson, so the callback receives a JSON
                    // string and not the VipOrder object.
                    callback.onSuccess(JSON.toJSONString(netData));
                }
            }
        });
        return new ServiceResult();
    }


    @Override
    public void init(Context context) {

    }
}
