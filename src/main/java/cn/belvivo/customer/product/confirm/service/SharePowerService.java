/*
 * Shares content described by a JSON string from the current foreground activity when the router
 * calls the sharePower route; the request map must carry that string under "shareInfo".
 */
package cn.belvivo.customer.product.confirm.service;

import android.app.Activity;
import android.content.Context;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.utils.HandlerShareUtils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

@Route(path = "/special/sharePower", name = "分享能力")
public class SharePowerService extends UXService {
    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        String shareInfo = (String) map.get("shareInfo");
        ToolBoxFuncInfo toolBoxFuncInfo = JSON.parseObject(shareInfo, ToolBoxFuncInfo.class);
        Activity currentActivity = ActivityStateMonitor.getCurrentActivity();
        // Sharing is skipped without any feedback when no activity is in front, when it is
        // finishing, when the parse yields nothing or when the channel is 0; the caller gets null
        // in every case.
        if (currentActivity != null && !currentActivity.isFinishing()) {
            if (toolBoxFuncInfo != null && toolBoxFuncInfo.getChannel() != 0) {
                HandlerShareUtils.share(currentActivity, toolBoxFuncInfo);
            }
        }
        return null;
    }
}
