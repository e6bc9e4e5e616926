package cn.belvivo.autodrive.service.detail;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * /ccRobotAuto/reloadCarControl: asks the open Schumacher order detail to load the order again
 * (it subscribes to {@link RefreshOrderEvent}).
 */
@Route(path = "/ccRobotAuto/reloadCarControl")
public class RefreshOrderDetailService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> payload) {
        EventBus.getDefault().post(new RefreshOrderEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {
    }

    public static class RefreshOrderEvent {
    }
}
