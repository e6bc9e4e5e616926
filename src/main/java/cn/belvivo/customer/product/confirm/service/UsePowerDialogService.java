/*
 * Answers the UserPowerDialog route by posting a PageService event with code 4 and an empty
 * payload on the default EventBus; it ignores the request map and returns an empty ServiceResult.
 */
package cn.belvivo.customer.product.confirm.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.customer.model.PageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/special/UserPowerDialog", name = "会员权益弹窗")
public class UsePowerDialogService extends UXService {
    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        EventBus.getDefault().post(new PageService(4,""));
        return new ServiceResult();
    }
}
