/*
 * Routed service that hides the global floating announcement. It asks the floating window
 * lifecycle to show empty content with the flag false, swallows any error, and always returns an
 * empty ServiceResult.
 */
package cn.belvivo.common.comm;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.recovery.lifecycle.FloatingWindowLifecycle;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import java.util.Map;

@Route(
        path = "/common/removeAnouncement",
        name = "移除恢复模式中全局公告"
)
public class RemoveAnouncementService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> paramsMap) {

        try{
            Logger3.i("Announcement", "RemoveAnouncementService");
            // Empty content with false matches what AnnouncementService passes for empty content,
            // which is the hidden state.
            FloatingWindowLifecycle.showWindow(ActivityStateMonitor.getCurrentActivity(), "", false);
        }catch (Throwable e) { }

        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
