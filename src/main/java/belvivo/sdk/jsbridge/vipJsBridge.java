/*
 * Holds a public, mutable list of five handler classes for the vip feature, filled once by the
 * static initializer on class load. Class objects are stored rather than instances, in the order
 * added.
 */
package belvivo.sdk.jsbridge;

import cn.belvivo.customer.handler.NativeCallCarHandler;
import cn.belvivo.customer.handler.NativeGetTimeHandler;
import cn.belvivo.customer.handler.NativeLocatinHandler;
import cn.belvivo.customer.handler.NativeToConfirmDynamicHandler;
import cn.belvivo.customer.product.dispatch.rent.PrePayJsBridgeHandler;

import java.util.ArrayList;

public class vipJsBridge {
    public static ArrayList<Class> mHandlerNames = new ArrayList<>();

    static {
        mHandlerNames.add(PrePayJsBridgeHandler.class);
        mHandlerNames.add(NativeToConfirmDynamicHandler.class);
        mHandlerNames.add(NativeGetTimeHandler.class);
        mHandlerNames.add(NativeCallCarHandler.class);
        mHandlerNames.add(NativeLocatinHandler.class);
    }
}
