/*
 * Router service that posts the request's "params" string as a PageService event with code 1,
 * carrying "isNewWay" as its extra info.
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
@Route(path = "/special/saleCouple" ,name = "优惠券套餐售卖服务")
public class SaleDialogService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> map) {
        // Either key may be missing and is then passed on as null; a non-String value throws
        // before anything is posted.
        String params = (String)map.get("params");
        String  isNewWay = (String) map.get("isNewWay");

        PageService pageService = new PageService(1,params);
        pageService.setExtInfo(isNewWay);
        EventBus.getDefault().post(pageService);
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
