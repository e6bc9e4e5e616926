/*
 * Router-registered UX service that navigates to the order detail route only when isTrigger is
 * "1". In that case it parses orderNo into a long and passes it on as orderId. Any exception while
 * reading or parsing the parameters returns a result with code 300.
 */
package cn.belvivo.intercity.service.detail;

import android.content.Context;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.UXServiceResult;

import java.util.Map;

@Route(path = "/intercity/detail",
        name = "打开订单详情页")
public class OpenOrderDetailService extends UXService {
    private Context context;

    @Override
    public UXServiceResult request(Map<String, Object> dynamicParams) {
        try {
            // Calling equals on the literal means a missing isTrigger gives false instead of
            // throwing; a non-String value still throws ClassCastException, which the catch
            // handles.
            if ("1".equals((String) dynamicParams.get("isTrigger"))) {
                // Long.parseLong throws NumberFormatException for a missing or non-numeric
                // orderNo, e.g. "12a", so the method returns the 300 result instead.
                long orderNo = Long.parseLong((String) dynamicParams.get("orderNo"));
                // 打开行程详情页
                Router.build("/intercity/orderDetail")
                        .withLong("orderId", orderNo)
                        .withTransition(0, 0)
                        .navigation();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new UXServiceResult(300, "数据解析失败");
        }

        // The same default result is returned whether navigation ran or isTrigger was not "1".
        return new UXServiceResult();
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
