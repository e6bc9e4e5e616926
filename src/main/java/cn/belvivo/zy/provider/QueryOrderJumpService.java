/*
 * Router service that opens an order page for a caller who passes a parameter map. If the map
 * holds order JSON under params_order_info, the order is parsed and converted on the spot.
 * Otherwise it is loaded by params_order_no through TravelServiceRepository. On both paths the
 * VipOrder becomes a ServiceOrder and goes to dispatchOrderJump, and then the optional
 * JumpListener gets onSuccess or onFail. request returns an empty ServiceResult at once, so on the
 * loading path the listener is called later.
 */
package cn.belvivo.zy.provider;

import android.content.Context;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travel.jump.OrderJumpExt;
import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.zy.model.adapter.AdapterFactory;
import cn.belvivo.zy.model.ui.ServiceOrder;
import cn.belvivo.zy.product.service.TravelServiceRepository;
import cn.belvivo.zy.utils.OrderJumpUtils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Opens the order page, either from the passed order JSON or after loading the order by its number.
 */
@Route(path = "/zy/queryOrderJump", name = "\u4e1a\u52a1\u7ebf\u8df3\u8f6c\u670d\u52a1")
public class QueryOrderJumpService extends UXService {

    @Override
    public ServiceResult request(final Map<String, Object> params) {
        // All three map values are cast without checks, outside the try block. A value of the
        // wrong type throws ClassCastException before either branch runs.
        String orderNo = (String) params.get("params_order_no");
        String orderInfo = (String) params.get("params_order_info");
        final OrderJumpManager.JumpListener callBack = (OrderJumpManager.JumpListener) params.get("params_call_back");

        // TextUtils.isEmpty counts both null and "" as empty, so missing order JSON falls through
        // to the network load.
        if (!TextUtils.isEmpty(orderInfo)) {
            try {
                // If parsing, conversion or the jump throws, control goes to the catch block,
                // which reports onFail instead of onSuccess.
                VipOrder vipOrder = JSON.parseObject(orderInfo, VipOrder.class);
                ServiceOrder serviceOrder = AdapterFactory.createOrderAdapter().convert(vipOrder);
                // The code allows convert to return null. The flag is set only on a real order,
                // but a null order is still passed to the jump.
                if (serviceOrder != null) {
                    // Only this JSON path sets the flag. The loaded-order path leaves it unset.
                    serviceOrder.setFormBackGroundJump(true);
                }
                dispatchOrderJump(params, serviceOrder);
                if (callBack != null) {
                    callBack.onSuccess();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.onFail();
                }
            }

        } else {
            // retry(2) resubscribes up to two more times on error, so the load is tried at most
            // three times before onFailed. orderNo may be null here.
            new TravelServiceRepository().queryOrderWithWifi(orderNo, true).retry(2).subscribe(new BaseBizSubscriber<VipOrder>(true) {

                @Override
                protected void onCCSuccess(VipOrder vipOrder) {
                    ServiceOrder serviceOrder = AdapterFactory.createOrderAdapter().convert(vipOrder);
                    dispatchOrderJump(params, serviceOrder);
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                }

                @Override
                protected void onFailed(int code, String message) {
                    // The base subscriber handles the failure first, and then the listener is
                    // told.
                    super.onFailed(code, message);
                    if (callBack != null) {
                        callBack.onFail();
                    }
                }
            });
        }


        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }

    /**
     * The fragment, the root flag and the jump extras come from the same caller map and are passed
     * on as they are, through unchecked casts.
     */
    private void dispatchOrderJump(Map<String, Object> params, ServiceOrder serviceOrder) {
        OrderJumpUtils.jumpToOrderWithExt((BaseFragment) params.get("params_request_fragment"), serviceOrder,
                (Boolean) params.get("params_current_root"), (OrderJumpExt) params.get("params_jump_ext"));
    }
}
