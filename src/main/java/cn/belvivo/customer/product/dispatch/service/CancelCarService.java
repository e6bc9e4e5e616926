/*
 * Router service that ignores its parameters, posts a PageService of type 6 with an empty payload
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
 * 取消用车服务
 */
@Route(path = "/special/cancelCar",name = "取消用车服务")
public class CancelCarService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> parameter) {
        // CancelCarNowService posts 24 instead, so the two cancel routes produce different events.
        EventBus.getDefault().post(new PageService(6, ""));
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {
    }
}
