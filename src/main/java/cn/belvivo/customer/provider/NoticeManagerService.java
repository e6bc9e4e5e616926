/*
 * Ignores its parameters, posts an `EventBusHomeNotice` on the default EventBus and returns a
 * default result.
 */
package cn.belvivo.customer.provider;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.customer.model.EventBusHomeNotice;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(
        path = "/connectSpecialCar/notiManager",
        name = "首页主框架发送消息条动画服务"
)
public class NoticeManagerService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        EventBus.getDefault().post(new EventBusHomeNotice());
        return new ServiceResult();
    }

}
