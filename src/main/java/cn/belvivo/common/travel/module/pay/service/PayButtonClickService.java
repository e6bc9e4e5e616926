package cn.belvivo.common.travel.module.pay.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.model.CommonTravelPageService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/commonTravel/payButtonClick", name = "支付按钮点击")
public class PayButtonClickService extends UXService {
    @Override
    public void init(Context context) {}

    @Override
    public ServiceResult request(Map<String, Object> map) {
        // EventBus.getDefault().post posts the page event; code 27 is what subscribers switch on, so it must
        // stay distinct from the other pay services' codes.
        EventBus.getDefault().post(new CommonTravelPageService(27, ""));
        // Returns an empty result at once; the click's real handling happens in whichever
        // subscriber receives the event.
        return new ServiceResult();
    }
}
