/*
 * Router service that posts the request's "status" string as a PageService event with code 21 on
 * the default EventBus, then replies with an empty ServiceResult.
 */
package cn.belvivo.customer.product.confirm.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.customer.model.PageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/special/chooseCouponService",name = "选择优惠券服务")
public class ChooseCouponService extends UXService {
    @Override
    public void init(Context context) {
    }

    /**
     * A missing "status" posts null; a non-String value throws at the cast.
     */
    @Override
    public ServiceResult request(Map<String, Object> map) {
        String status = (String)map.get("status");
        PageService pageService=new PageService(21,status);
        EventBus.getDefault().post(pageService);
        return new ServiceResult();
    }
}
