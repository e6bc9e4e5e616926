/*
 * Relays the "carIdList" string from the request map as the payload of a PageService event with
 * code 2 on the default EventBus, then returns an empty ServiceResult.
 */
package cn.belvivo.customer.product.confirm.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.customer.model.PageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/special/womenCarSelected", name = "选择车型服务")
public class WomanChooseCarService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        // A non-String value under "carIdList" fails this cast with ClassCastException.
        String womenStatus = (String) map.get("carIdList");
        PageService pageService = new PageService(2, womenStatus);
        EventBus.getDefault().post(pageService);
        return new ServiceResult();
    }
}
