/*
 * Router service that posts the equityType parameter as a PageService of type 25 only when it is
 * non-empty, then returns an empty result.
 */
package cn.belvivo.customer.product.dispatch.service;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.customer.model.PageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 使用权益服务
 */
@Route(path = "/special/useEquityService",name = "使用权益服务")
public class UseEquityService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> parameter) {
        String equityType = (String) parameter.get("equityType");
        // A missing or empty equityType posts nothing, but the caller gets the same empty
        // ServiceResult either way.
        if(!TextUtils.isEmpty(equityType)) {
            EventBus.getDefault().post(new PageService(25, equityType));
        }
        return new ServiceResult();
    }
    @Override
    public void init(Context context) {
    }
}
