package belvivo.sdk.jsbridge;

import cn.belvivo.appwidget.handler.NativeGetWidgetStatusHandler;
import cn.belvivo.appwidget.handler.NativeSetWidgetHandler;

import java.util.ArrayList;

/**
 * Registry of the appwidget module's JS bridge handler classes, filled once when the class loads.
 */
public class appwidgetJsBridge {
    /**
     * Public and mutable list; entries keep the order of the add calls below.
     */
    public static ArrayList<Class> mHandlerNames = new ArrayList<>();

    static {
        mHandlerNames.add(NativeGetWidgetStatusHandler.class);
        mHandlerNames.add(NativeSetWidgetHandler.class);
    }
}
