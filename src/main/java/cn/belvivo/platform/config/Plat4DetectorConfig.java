/*
 * Registers two click events, the message center entry and the sidebar, with the exception
 * detector. Both entries are typed EVENT and share the same duration value.
 */
package cn.belvivo.platform.config;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigProvider;

import java.util.Arrays;
import java.util.List;

public class Plat4DetectorConfig implements ExceptionConfigProvider {

    // 消息中心入口
    public static final String EVENT_CLICK_CENTER_MESSAGE = "F5914951";
    // 侧边栏
    public static final String EVENT_OPEN_MENU_BAR = "F5915057";

    /**
     * 60 * 1000 = 60000. Both actions below pass this value as their last constructor argument.
     */
    public static final long ERROR_DURING = 60 * 1000;

    @Override
    @NonNull
    public List<ExceptionAction> getConfigs() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries. A new
        // list is built on every call.
        return Arrays.asList(
                new ExceptionAction(EVENT_CLICK_CENTER_MESSAGE, "消息中心入口点击", ActionType.EVENT, 3, ERROR_DURING),
                new ExceptionAction(EVENT_OPEN_MENU_BAR, "侧边栏点击", ActionType.EVENT, 4, ERROR_DURING)
        );
    }
}
