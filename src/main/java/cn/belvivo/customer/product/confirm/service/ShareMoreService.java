/*
 * Router service that parses a JSON "shareInfo" string into a ToolBoxFuncInfo and opens sharing on
 * the current activity.
 */
package cn.belvivo.customer.product.confirm.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.utils.HandlerShareUtils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

@Route(path = "/special/shareMore",name = "分享更多")
public class ShareMoreService extends UXService {

    @Override
    public void init(Context context) {

    }

    @Override
    public ServiceResult request(Map<String, Object> map) {
        String shareInfo = (String)map.get("shareInfo");  //分享信息
        // Parsing happens before any checks, so malformed JSON throws here rather than being
        // skipped.
        ToolBoxFuncInfo info = JSON.parseObject(shareInfo,ToolBoxFuncInfo.class); //翻译为分享实体类
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        // Sharing happens only with a live, non-finishing activity, a parsed info object and a
        // non-empty share URL; otherwise the call does nothing.
        if(activity != null && !activity.isFinishing() && info != null && !TextUtils.isEmpty(info.getShareUrl())){
            // The channel is set to 10 before sharing.
            info.setChannel(10);
            // An empty summary falls back to the share URL.
            if(TextUtils.isEmpty(info.getSummary())) {
                info.setSummary(info.getShareUrl());
            }
            HandlerShareUtils.share(activity,info);
        }
        // Returns null on every path, not a ServiceResult.
        return null;
    }

}
