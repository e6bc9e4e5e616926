/*
 * Router service that posts the request's "carId" string as a PageService event with code 9 on the
 * default EventBus, replying with an empty ServiceResult.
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
 * 费用详情页面点击
 */
@Route(path = "/special/priceDetail",name = "费用详情点击")
public class ConfirmPriceDetailService extends UXService {
    @Override
    public void init(Context context) {

    }

    /**
     * A missing "carId" posts null; a non-String value throws at the cast.
     */
    @Override
    public ServiceResult request(Map<String, Object> map) {

        String carId = (String) map.get("carId");
        PageService pageService = new PageService(9,carId);
        EventBus.getDefault().post(pageService);
        return new ServiceResult();
    }
}
