/*
 * Declares four page-render rules for the detector SDK, one for each chat or customer-service
 * screen. Each rule names the screen's class, an 8000 ms limit matching the 8s in its description,
 * and the im_talk_rv view. The two chat screens report EVENT_IM_ERROR and the two customer-service
 * screens report EVENT_SERVICE_ERROR. All four share the remaining numbers, including
 * ERROR_DURING.
 */
package com.belvivo.im;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import com.belvivo.im.imui.ui.ConversationActivity;
import com.belvivo.im.imui.ui.ConversationActivityV2;
import com.belvivo.im.imui.ui.CustomerServiceIMActivity;
import com.belvivo.im.imui.ui.CustomerServiceIMActivityV2;

import java.util.Arrays;
import java.util.List;

public class IMDetectorConfig implements ExceptionConfigProvider {

    public static final String EVENT_IM_ERROR = "F5732540";
    public static final String EVENT_SERVICE_ERROR = "F5732539";

    private static final long ERROR_DURING = 40000;

    @NonNull
    @Override
    public List<ExceptionAction> getConfigs() {
        ExceptionAction[] actions = new ExceptionAction[4];
        actions[0] = new ExceptionAction(EVENT_IM_ERROR, "聊天页面-8s内页面未加载成功",
                ActionType.PAGE_RENDER, 3, ERROR_DURING, 0,
                ConversationActivity.class.getName(), 8000L,
                Arrays.asList(R.id.im_talk_rv));
        actions[1] = new ExceptionAction(EVENT_IM_ERROR, "聊天页面-8s内页面未加载成功",
                ActionType.PAGE_RENDER, 3, ERROR_DURING, 0,
                ConversationActivityV2.class.getName(), 8000L,
                Arrays.asList(R.id.im_talk_rv));
        actions[2] = new ExceptionAction(EVENT_SERVICE_ERROR, "客服页面-8s内页面未加载成功",
                ActionType.PAGE_RENDER, 3, ERROR_DURING, 0,
                CustomerServiceIMActivity.class.getName(), 8000L,
                Arrays.asList(R.id.im_talk_rv));
        actions[3] = new ExceptionAction(EVENT_SERVICE_ERROR, "客服页面-8s内页面未加载成功",
                ActionType.PAGE_RENDER, 3, ERROR_DURING, 0,
                CustomerServiceIMActivityV2.class.getName(), 8000L,
                Arrays.asList(R.id.im_talk_rv));
        // Arrays.asList returns a fixed-size list backed by the array, so callers can replace
        // entries but adding or removing throws UnsupportedOperationException.
        return Arrays.asList(actions);
    }
}
