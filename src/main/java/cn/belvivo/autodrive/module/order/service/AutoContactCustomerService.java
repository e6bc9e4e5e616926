/*
 * Handles the /auto/contactCustomerService route by posting a new, empty ContactCustomerService
 * event on the default EventBus, ignoring the payload, and returning an empty ServiceResult; what
 * follows is up to subscribers of that event class.
 */
package cn.belvivo.autodrive.module.order.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/auto/contactCustomerService", name = "联系客服")
public class AutoContactCustomerService extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> payload) {
        EventBus.getDefault().post(new ContactCustomerService());
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }

    //联系客服
    public static class ContactCustomerService {

    }
}
