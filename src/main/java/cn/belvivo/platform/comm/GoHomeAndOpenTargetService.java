/*
 * Routed service that sends the app back to its home page and can then open a landing page. It
 * always posts a GoHomeEvent, navigates to "/plat4/home" unless told not to, and opens the given
 * Uri one second later on the main thread. It reports success even when a step throws.
 */
package cn.belvivo.platform.comm;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.common.event2.GoHomeEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/plat4/goHomeAndOpenTarget", name = "回到首页并打开落地页")
public class GoHomeAndOpenTargetService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        try {
            final String needStartActivity = (String) map.get("needStartActivity");
            final Uri uri = (Uri) map.get("uri");
            Logger3.i("GoHomeAndOpenTargetService", "路由服务 切换到首页 StartBizHomePageService,needStart=" + needStartActivity);
            EventBus.getDefault().post(new GoHomeEvent());//首页还是要通知一下
            // A missing flag counts as "needStart"; any other value skips this navigation, but the
            // event above has still been posted.
            if(needStartActivity == null || "needStart".equals(needStartActivity)){
                Router.buildPostcard("/plat4/home").navigation();//回到首页
            }
            if(uri != null && !TextUtils.isEmpty(uri.toString())){
                // The Uri is opened from a delayed main-looper post, so it is requested after the
                // home navigation above; a Uri whose string form is empty is never opened.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Router.navigateUri(uri);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ServiceResult();
    }
}
