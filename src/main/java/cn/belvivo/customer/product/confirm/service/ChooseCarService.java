/*
 * Router service that posts the request's "carIdList" string as a PageService event with code 2 on
 * the default EventBus; init needs no setup.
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
 * 选择车型
 */
@Route(path = "/special/chooseServiceType",name ="选择车型服务")
public class ChooseCarService extends UXService{

    @Override
    public void init(Context context) {
    }

    /**
     * A missing key posts null, while a non-String value fails the cast before anything is posted.
     */
    @Override
    public ServiceResult request(Map<String, Object> map) {
        String carIdList=(String)map.get("carIdList");
        PageService pageService=new PageService(2,carIdList);
        EventBus.getDefault().post(pageService);
        return new ServiceResult();
    }

}
