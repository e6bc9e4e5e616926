/*
 * Router service that posts the carIdList parameter, unparsed, to EventBus subscribers as a
 * PageService of type 2. It then returns an empty ServiceResult.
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
 * 多选车型
 */
@Route(path = "/special/moreChooseServiceType",name = "选择车型服务")
public class CallMoreChooseCarService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> parameter) {
        // A missing carIdList posts null, and a non-String value throws ClassCastException.
        String carIdList = (String) parameter.get("carIdList");
        EventBus.getDefault().post(new PageService(2, carIdList));
        return new ServiceResult();
    }
    @Override
    public void init(Context context) {
    }
}
