/*
 * Router service that ignores the request map and posts a PageService event with code 14 and a
 * null value on the default EventBus.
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
 * 优惠券弹窗服务
 */
@Route(path = "/special/gapSaleCouple" ,name = "优惠券套餐售卖服务")
public class SaleDialogNoParamsService extends UXService {
    /**
     * Subscribers must accept a null value here, unlike the services that post an empty string.
     */
    @Override
    public ServiceResult request(Map<String, Object> map) {

        PageService pageService = new PageService(14,null);
        EventBus.getDefault().post(pageService);
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
