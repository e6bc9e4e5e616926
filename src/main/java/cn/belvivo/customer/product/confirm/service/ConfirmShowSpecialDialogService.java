/*
 * Router service that ignores the request map and posts a PageService event with code 8 and an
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
 * 点击车辆图片
 */
@Route(path = "/special/showSpecialDialog",name = "点击车辆图片")
public class ConfirmShowSpecialDialogService extends UXService {
    @Override
    public void init(Context context) {

    }

    /**
     * Every call posts one event and returns an empty ServiceResult.
     */
    @Override
    public ServiceResult request(Map<String, Object> map) {
        PageService pageService = new PageService(8,"");
        EventBus.getDefault().post(pageService);
        return new ServiceResult();
    }
}
