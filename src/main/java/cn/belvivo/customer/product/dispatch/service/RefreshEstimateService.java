/*
 * Router service that ignores its parameters, posts a PageService of type 26 with an empty payload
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
 * 刷新预估费用服务
 */
@Route(path = "/special/refreshCallMore",name = "刷新预估费用")
public class RefreshEstimateService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> parameter) {

        EventBus.getDefault().post(new PageService(26, ""));
        return new ServiceResult();
    }

    /**
     * init has nothing to do because request relies only on the default EventBus.
     */
    @Override
    public void init(Context context) {
    }
}
