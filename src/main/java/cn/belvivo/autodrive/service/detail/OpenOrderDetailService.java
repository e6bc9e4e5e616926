/*
 * Turns a routed request carrying "orderNo" into navigation to the order detail page, passing the
 * number on as the "mOrderNo" string.
 */
package cn.belvivo.autodrive.service.detail;

import android.content.Context;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

/**
 * /auto/detail: opens the robotaxi order detail (/auto/orderDetail) of the order given as "orderNo".
 */
@Route(path = "/auto/detail")
public class OpenOrderDetailService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> payload) {
        // A null payload or a missing key navigates nowhere; any other value, number or text, is
        // sent as its String.valueOf form, so 123 becomes "123".
        Object orderNo = payload == null ? null : payload.get("orderNo");
        if (orderNo != null) {
            Router.buildPostcard("/auto/orderDetail").withString("mOrderNo", String.valueOf(orderNo)).navigation();
        }
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {
    }
}
