/*
 * Router service that posts a PopCarCertificateEvent on the default EventBus each time it is
 * requested. The parameter map is not used, and an empty ServiceResult is returned.
 */
package cn.belvivo.zy.provider.dynamic;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/zy/servicePopCarCertificate", name = "\u52a8\u6001\u5316\u53f8\u673a\u5934\u50cf\u70b9\u51fb\u6253\u5f00\u7f51\u7ea6\u8f66\u8d44\u683c\u8bc1\u670d\u52a1")
public class ServicePopCarCertificateService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> map) {
        EventBus.getDefault().post(new PopCarCertificateEvent());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }


    /**
     * The event has no fields. Subscribers registered for this class receive it and act on the
     * type alone.
     */
    public static class PopCarCertificateEvent {


    }
}
