/*
 * Router service that ignores its parameters, posts a PageService of type 7 with an empty payload
 * on EventBus, and returns an empty result.
 */
package cn.belvivo.customer.product.dispatch.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.customer.model.PageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 打开安全中心服务
 */
@Route(path = "/special/openSafeCenter",name = "打开安全中心服务")
public class SafeCenterService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> parameter) {
        EventBus.getDefault().post(new PageService(7, ""));
        return new ServiceResult();
    }

    /**
     * init does no setup; request uses only the default EventBus.
     */
    @Override
    public void init(Context context) {
    }
}
