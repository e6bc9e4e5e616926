/*
 * Router service on the /special route that posts the same type 23 PageService as
 * RefreshVipPrivilgeService, so either route triggers identical subscriber handling.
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
 * 刷新会员权益(原生端接收到该服务后重新请求消息条接口并查询排队)
 */
@Route(path = "/special/refreshPrivilge",name = "刷新会员权益(原生端接收到该服务后重新请求消息条接口并查询排队)")
public class RefreshVipPrivilgeServiceTwo extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> parameter) {
        // Parameters are ignored, and every call posts one event.
        EventBus.getDefault().post(new PageService(23, ""));
        return new ServiceResult();
    }
    @Override
    public void init(Context context) {
    }
}
