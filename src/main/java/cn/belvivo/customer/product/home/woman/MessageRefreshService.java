package cn.belvivo.customer.product.home.woman;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Called by the home page's dynamic message panel to have it refreshed: the common home page
 * queries its unfinished orders again and reloads the message panel when there are none.
 */
@Route(path = "/special/refreshMsg", name = "首页消息条刷新服务")
public class MessageRefreshService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        EventBus.getDefault().post(new MessageRefreshEvent());
        return new ServiceResult();
    }

    public static class MessageRefreshEvent {

    }
}
