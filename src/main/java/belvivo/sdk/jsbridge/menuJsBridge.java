package belvivo.sdk.jsbridge;

import cn.belvivo.menu.jsbridge.NativeGetAppIconHandler;
import cn.belvivo.menu.jsbridge.NativeSetAppIconHandler;

import java.util.ArrayList;

/**
 * Registry of the menu module's JS bridge handler classes, filled once when the class loads.
 */
public class menuJsBridge {
    /**
     * Public and mutable list; entries keep the order of the add calls below.
     */
    public static ArrayList<Class> mHandlerNames = new ArrayList<>();

    static {
        mHandlerNames.add(NativeGetAppIconHandler.class);
        mHandlerNames.add(NativeSetAppIconHandler.class);
    }
}
