/*
 * Routed service that shows a floating announcement window over the current activity. It reads the
 * text and a display id from the caller's parameter map. Any failure is swallowed, and the caller
 * always gets an empty ServiceResult.
 */
package cn.belvivo.common.comm;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.recovery.lifecycle.FloatingWindowLifecycle;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import java.util.Map;

@Route(
        path = "/common/announcement",
        name = "展示恢复模式中全局公告"
)
public class AnnouncementService  extends UXService {

    @Override
    public ServiceResult request(Map<String, Object> paramsMap) {

        try{
            String content = (String) paramsMap.get("content");

            // The cast needs a Long; a value of another type, such as an Integer, throws
            // ClassCastException, the catch below swallows it, and no window is shown.
            Long mShowId = (Long) paramsMap.get("mShowId");

            if(mShowId == null){
                mShowId = 0L;
            }
            Logger3.i("Announcement", "content:" + content + "  mShowId:" + mShowId);
            // The visibility flag is true only for non-empty content, so a null or "" content
            // passes false together with the id.
            FloatingWindowLifecycle.showWindowWithId(ActivityStateMonitor.getCurrentActivity(), content, !TextUtils.isEmpty(content), mShowId);
        }catch (Throwable e) { }
        return new ServiceResult();
    }

    @Override
    public void init(Context context) {

    }
}
