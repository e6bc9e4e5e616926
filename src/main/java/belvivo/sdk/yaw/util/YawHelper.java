/*
 * Static helpers that log under a fixed yaw tag and forward events to the listener held by
 * YawManager.
 */
package belvivo.sdk.yaw.util;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.yaw.core.YawManager;
import belvivo.sdk.yaw.en.UXYawEnvent;

import java.util.HashMap;

public class YawHelper {
    public static void logInfo(String msg) {
        // Any logging failure is caught and printed so it does not propagate to the caller.
        try {
            Logger2.info("UXYaw____", msg);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 事件分发
     */
    public static void dispatchEvent(UXYawEnvent uxYawEnvent, HashMap<String, String> extras) {
        // With no listener set, events are silently dropped.
        if (YawManager.getHolder().getListener() != null) {
            YawManager.getHolder().getListener().onEvent(uxYawEnvent, extras);
        }
    }
}
