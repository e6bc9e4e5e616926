/*
 * Router service that ignores its parameters, posts a PageService of type 24 with an empty payload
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
@Route(path = "/special/cancelCarNow",name = "取消用车服务")
public class CancelCarNowService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> parameter) {
        // Type 24 differs from the 6 that CancelCarService posts, so subscribers can tell the two
        // routes apart.
        EventBus.getDefault().post(new PageService(24, ""));
        return new ServiceResult();
    }
    @Override
    public void init(Context context) {
    }
}
