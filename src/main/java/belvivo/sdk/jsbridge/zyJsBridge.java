/*
 * Holds a public, mutable list of two handler classes, filled once by the static initializer on
 * class load.
 */
package belvivo.sdk.jsbridge;

import cn.belvivo.zy.handler.NativeGetWiFiInfoHandler;
import cn.belvivo.zy.handler.VehicleControllerAnimHandler;

import java.util.ArrayList;

public class zyJsBridge {
    public static ArrayList<Class> mHandlerNames = new ArrayList<>();

    static {
        mHandlerNames.add(VehicleControllerAnimHandler.class);
        mHandlerNames.add(NativeGetWiFiInfoHandler.class);
    }
}
