/*
 * Forwards the "use" string from the request map unchanged, null included, as the payload of a
 * PageService event with code 3 on the default EventBus; the bus's subscribers act on it, and the
 * caller gets an empty ServiceResult.
 */
package cn.belvivo.customer.product.confirm.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.customer.model.PageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/special/useUserPower", name = "使用会员权益服务")
public class UsePowerService extends UXService {


    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        String useParams = (String) map.get("use");
        EventBus.getDefault().post(new PageService(3, useParams));
        return new ServiceResult();
    }
}
