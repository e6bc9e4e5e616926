/*
 * Opens the web page at "passenger-main/orderJump" for order types this module does not handle
 * natively. It copies any non-empty orderNo, biz, orderStatus and demandNo values from the router
 * map into the URL query.
 */
package cn.belvivo.customer.provider;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.customer.util.UrlUtil;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/special/unknowBiz", name = "其它业务线跳转")
public class OtherOrderJumpService extends UXService {

    private void openOrderJumpUrl(Map<String, Object> params) {
        Map<String, String> param = new HashMap<>();
        if(params != null){
            // These direct casts throw ClassCastException if a caller passes a non-String value. A
            // missing key only gives null, which the emptiness checks below skip.
            String orderNo = (String) params.get("orderNo");
            String biz = (String) params.get("biz");
            String orderStatus = (String) params.get("orderStatus");
            String demandNo = (String) params.get("demandNo");

            if (!TextUtils.isEmpty(orderNo)) {
                param.put("orderNo", orderNo);
            }
            if (!TextUtils.isEmpty(biz)) {
                param.put("biz", biz);
            }
            if (!TextUtils.isEmpty(orderStatus)) {
                param.put("orderStatus", orderStatus);
            }
            if (!TextUtils.isEmpty(demandNo)) {
                param.put("demandNo", demandNo);
            }
        }
        // The page opens even if params is null or every field is empty; in that case no
        // parameters are appended.
        H5UrlBuilder.openWebView(UrlUtil.appendParams("passenger-main/orderJump", param), true);
    }


    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        openOrderJumpUrl(params);
        return new ServiceResult();
    }
}
