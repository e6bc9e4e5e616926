/*
 * Route handler that posts a FlowerCloseRemarkEvent on the default EventBus when the flower dialog
 * is closed.
 */
package cn.belvivo.common.travel.module.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 小红花弹窗关闭路由
 */
@Route(path = "/commonTravel/closeRemark", name = "小红花弹窗关闭路由")
public class FlowerCloseRemarkService extends UXService {

    /**
     * An empty marker event; only its type matters.
     */
    public static class FlowerCloseRemarkEvent {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        // No parameters are read, so any map, including null, works.
        EventBus.getDefault().post(new FlowerCloseRemarkEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
