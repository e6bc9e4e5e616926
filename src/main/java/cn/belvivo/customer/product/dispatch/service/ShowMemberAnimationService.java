/*
 * Router service that ignores its parameters, posts a PageService of type 27 with an empty payload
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
 * 使用权益服务动画
 */
@Route(path = "/special/showMemberLongAnimation",name = "使用权益服务动画")
public class ShowMemberAnimationService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> parameter) {

        EventBus.getDefault().post(new PageService(27, ""));
        return new ServiceResult();
    }

    /**
     * init does no setup; request uses only the default EventBus.
     */
    @Override
    public void init(Context context) {
    }
}
