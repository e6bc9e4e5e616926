/*
 * Route handler that finishes whichever activity ActivityStateMonitor reports as current, doing
 * nothing when there is none.
 */
package cn.belvivo.common.travel.module.provider.dynamic;

import android.app.Activity;
import android.content.Context;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import java.util.Map;

@Route(path = "/commonTravel/closeCurrentPage", name = "关闭当前页面")
public class CloseCurrentPageService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> params) {
        // Params are ignored; the target is found only through ActivityStateMonitor.
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        // With no current activity nothing is closed, yet a ServiceResult is still returned.
        if (activity != null) {
            activity.finish();
        }
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
