/*
 * Router service that posts the request's "preference" string as a PageService event with code 10
 * on the default EventBus; init needs no setup.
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
 * 选中的行程偏好
 */
@Route(path = "/special/selectedPreference", name = "选中的行程偏好")
public class ConfirmPreferenceService extends UXService {

    @Override
    public void init(Context context) {

    }

    /**
     * A missing "preference" posts null; a non-String value throws at the cast before posting.
     */
    @Override
    public ServiceResult request(Map<String, Object> map) {
        String preference = (String) map.get("preference");
        PageService pageService = new PageService(10, preference);
        EventBus.getDefault().post(pageService);
        return new ServiceResult();
    }
}
