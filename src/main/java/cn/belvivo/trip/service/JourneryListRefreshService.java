package cn.belvivo.trip.service;

import android.content.Context;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.trip.event.RefreshTripListEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks an open trip list to reload: at once, or (with "needResume" true) the next time it resumes.
 */
@Route(path = "/trip/journeryListRefresh")
public class JourneryListRefreshService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> params) {
        Object needResume = params == null ? null : params.get("needResume");
        EventBus.getDefault().post(new RefreshTripListEvent(needResume != null && Boolean.parseBoolean(String.valueOf(needResume))));
        return new ServiceResult();
    }
}
