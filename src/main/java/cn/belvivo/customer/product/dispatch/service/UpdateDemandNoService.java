/*
 * Router service that passes the demandNo route parameter to EventBus subscribers as a PageService
 * of type 19, then returns an empty result.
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
 * 更新需求号
 */
@Route(path = "/specialCar/useCarNow",name = "更新需求号")
public class UpdateDemandNoService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> parameter) {
        // demandNo is not checked, so a missing value posts null, unlike UseEquityService, which
        // skips empty input.
        String demandNo = (String) parameter.get("demandNo");
        EventBus.getDefault().post(new PageService(19, demandNo));
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {
    }
}
