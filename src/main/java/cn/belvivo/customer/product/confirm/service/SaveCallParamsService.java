/*
 * Router service that posts the request's "map" string as a PageService event with code 17 on the
 * default EventBus; init needs no setup.
 */
package cn.belvivo.customer.product.confirm.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.customer.model.PageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 保存叫单参数服务
 */
@Route(path = "/special/saveCallParams", name = "保存叫单参数")
public class SaveCallParamsService extends UXService {
    @Override
    public void init(Context context) {

    }

    /**
     * A missing "map" posts null; a non-String value throws at the cast.
     */
    @Override
    public ServiceResult request(Map<String, Object> map) {
        String mapString = (String) map.get("map");
        PageService pageService = new PageService(17,mapString);
        EventBus.getDefault().post(pageService);
        return new ServiceResult();
    }
}
