package cn.belvivo.autodrive.module.confirm;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.autodrive.module.confirm.entity.ADChooseCarEvent;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Router entry of the car-choice page: the page hands over the cars the user ticked (partner id to
 * flag), which reach the confirm page as an {@link ADChooseCarEvent}.
 */
@Route(path = "/auto/autoCarSelect", name = "选择车型服务")
public class AutoChooseCarService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> payload) {
        EventBus.getDefault().post(new ADChooseCarEvent(JSON.toJSONString(payload)));
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
