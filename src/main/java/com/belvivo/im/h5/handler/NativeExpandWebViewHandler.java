/*
 * Handles the nativeExpandWebView bridge call by checking the foreground activity. Only when that
 * activity is a HalfScreenConversationActivity does it post an ExpandWebViewEvent on the default
 * EventBus. Every path answers the callback exactly once with JSON: 200 on success, or 500 with a
 * reason.
 */
package com.belvivo.im.h5.handler;

import android.app.Activity;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import com.belvivo.im.event.web.ExpandWebViewEvent;
import com.belvivo.im.imui.ui.HalfScreenConversationActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 宿主为半屏会话容器时，通知其展开 WebView
 */
@JsBridgeHandler
public class NativeExpandWebViewHandler extends JSBHandler<JSBRequestParams> {

    @Override
    protected void handle(JSBRequestParams request, CallBackFunction callback) {
        // Reads the activity that ActivityStateMonitor reports as current rather than
        // getActivity(), so the check applies to whatever screen is on top.
        Activity currentActivity = ActivityStateMonitor.getCurrentActivity();
        if (currentActivity == null) {
            callback.onCallBack(new JSBResponseEntity<>(500, "宿主容器为空").toJsonString());
        } else {
            if (currentActivity.isDestroyed()) {
                callback.onCallBack(new JSBResponseEntity<>(500, "宿主容器已销毁").toJsonString());
            } else {
                if (currentActivity instanceof HalfScreenConversationActivity) {
                    // The event carries no data, and it is posted before the 200 reply, so a 200
                    // means only that the event was posted.
                    EventBus.getDefault().post(new ExpandWebViewEvent());
                    callback.onCallBack(new JSBResponseEntity<>(200, "").toJsonString());
                } else {
                    callback.onCallBack(new JSBResponseEntity<>(500, "宿主非半屏WebView容器").toJsonString());
                }
            }
        }
    }

    @Override
    public String getMethodName() {
        return "nativeExpandWebView";
    }
}
