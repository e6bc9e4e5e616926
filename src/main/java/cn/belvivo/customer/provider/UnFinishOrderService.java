/*
 * Posts an EventBusChargeNotice on the default EventBus when the router passes isCharge as the
 * string "1"; any other value does nothing.
 */
package cn.belvivo.customer.provider;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.customer.model.EventBusChargeNotice;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/special/home",name= "未完成订单服务")
public class UnFinishOrderService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // The catch absorbs a null params map or a non-String isCharge value, so request still
        // returns a result.
        try{
            // TextUtils.equals accepts null, so a missing key simply fails the comparison.
            if(TextUtils.equals("1", (String) params.get("isCharge"))){
                EventBus.getDefault().post(new EventBusChargeNotice());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ServiceResult();
    }

}
