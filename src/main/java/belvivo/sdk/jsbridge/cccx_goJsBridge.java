package belvivo.sdk.jsbridge;

import cn.belvivo.cccx_go.jshandler.NativeImagePreviewHandler;
import cn.belvivo.cccx_go.router.JsRouterHandler;

import java.util.ArrayList;

/**
 * Registry of the cccx_go module's JS bridge handler classes, filled once when the class loads.
 */
public class cccx_goJsBridge {
    /**
     * Public and mutable list; entries keep the order of the add calls below.
     */
    public static ArrayList<Class> mHandlerNames = new ArrayList<>();

    static {
        mHandlerNames.add(NativeImagePreviewHandler.class);
        mHandlerNames.add(JsRouterHandler.class);
    }
}
