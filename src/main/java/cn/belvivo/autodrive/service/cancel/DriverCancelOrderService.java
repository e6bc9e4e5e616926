package cn.belvivo.autodrive.service.cancel;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.autodrive.service.detail.RefreshOrderDetailService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * /auto/cancelTheCar: the order was cancelled on the car's side; the open order detail loads the
 * order again to show it.
 */
@Route(path = "/auto/cancelTheCar")
public class DriverCancelOrderService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> payload) {
        EventBus.getDefault().post(new RefreshOrderDetailService.RefreshOrderEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {
    }
}
