/*
 * Router service at /main/startBizHomePage that switches the app to a business line's home page.
 * Each request closes the drawer, posts a BizLineEvent when a bizLine string is given, and opens
 * /plat4/home unless needStartActivity says otherwise. The optional uri is parked in the static
 * pendingUri. It waits there until dispatchPendingUri is called, which navigates to it once and
 * then clears it.
 */
package cn.belvivo.platform.comm;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.log.Logger;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.event2.CloseDrawerEvent;
import cn.belvivo.platform.eventDTO.BizLineEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 业务跳转服务
 */
@Route(path = "/main/startBizHomePage", name = "跳转到指定业务线首页")
public class StartBizHomePageService extends UXService {
    /**
     * Shared static slot. Each request overwrites it, even with null when no uri is given, so only
     * the latest request's uri survives until it is dispatched.
     */
    public static Uri pendingUri;

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> builder) {
        try {
            String bizLine = (String) builder.get("bizLine");
            String needStart = (String) builder.get("needStartActivity");
            pendingUri = (Uri) builder.get("uri");
            EventBus.getDefault().post(new CloseDrawerEvent());
            if (!TextUtils.isEmpty(bizLine)) {
                BizLineEvent event = new BizLineEvent();
                try {
                    // A non-numeric bizLine is swallowed here, so the event is still posted with
                    // its bizLine left unset.
                    event.setBizLine(Integer.parseInt(bizLine));
                } catch (Exception e) {
                }
                EventBus.getDefault().post(event);
            }
            // Navigation happens when the key is absent or exactly "needStart". Any other value
            // skips it, though the drawer close and the bizLine event have already been posted.
            if (needStart == null || "needStart".equals(needStart)) {
                Router.buildPostcard("/plat4/home")
                        .navigation();
            }

            Logger.i("StartBizHomePageService", "路由服务 切换到首页 StartBizHomePageService, bizLine=" + bizLine + "\t needStart=" + needStart);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ServiceResult();

    }


    public static void dispatchPendingUri() {
        if (pendingUri != null) {
            Router.navigateUri(pendingUri);
            // Cleared after navigating so that a second call does nothing until another request
            // stores a uri.
            pendingUri = null;
        }
    }
}
