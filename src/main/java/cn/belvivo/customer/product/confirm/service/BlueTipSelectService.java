/*
 * Router service that passes the "select" string from the request map to the page as a PageService
 * event with code 16 on the default EventBus.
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
@Route(path = "/special/blueTipSelect",name ="选择车型服务")
public class BlueTipSelectService extends UXService{


    @Override
    public ServiceResult request(Map<String, Object> map) {

        // A failure, such as a non-String "select", is printed and skipped; an empty ServiceResult
        // is returned either way.
        try {
            String select = (String)map.get("select");
            EventBus.getDefault().post(new PageService(16, select));
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
