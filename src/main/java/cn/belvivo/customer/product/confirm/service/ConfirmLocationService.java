/*
 * Router service that ignores the request map and posts a PageService event with code 5 and an
 * empty string on the default EventBus.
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
 * 点击复位服务
 */
@Route(path = "/special/confirmLocation",name = "点击复位服务")
public class ConfirmLocationService extends UXService {
    @Override
    public void init(Context context) {

    }

    /**
     * Each call posts one event and returns an empty ServiceResult.
     */
    @Override
    public ServiceResult request(Map<String, Object> map) {
        EventBus.getDefault().post(new PageService(5,""));
        return new ServiceResult();
    }
}
