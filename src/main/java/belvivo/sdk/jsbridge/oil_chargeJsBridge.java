/*
 * Holds a public, mutable list of eight handler classes for the oil charge feature, filled once by
 * the static initializer when the class is first loaded. The list stores Class objects rather than
 * instances, so whatever reads it must create the handlers itself; entries keep the order in which
 * they are added.
 */
package belvivo.sdk.jsbridge;

import belvivo.sdk.oil.handler.OilNativeCallNewBrowser;
import belvivo.sdk.oil.handler.OilNativeGetLocationHandler;
import belvivo.sdk.oil.handler.OilNativeGetSourceHandler;
import belvivo.sdk.oil.handler.OilNativeGetUserInfoHandler;
import belvivo.sdk.oil.handler.OilNativeJumpLogin;
import belvivo.sdk.oil.handler.OilNativeNavigationHandler;
import belvivo.sdk.oil.handler.OilNativeOpenSettingHandler;
import belvivo.sdk.oil.handler.OilReferRequestHandler;

import java.util.ArrayList;

public class oil_chargeJsBridge {
    public static ArrayList<Class> mHandlerNames = new ArrayList<>();

    static {
        mHandlerNames.add(OilNativeCallNewBrowser.class);
        mHandlerNames.add(OilNativeJumpLogin.class);
        mHandlerNames.add(OilNativeGetUserInfoHandler.class);
        mHandlerNames.add(OilNativeOpenSettingHandler.class);
        mHandlerNames.add(OilNativeNavigationHandler.class);
        mHandlerNames.add(OilReferRequestHandler.class);
        mHandlerNames.add(OilNativeGetSourceHandler.class);
        mHandlerNames.add(OilNativeGetLocationHandler.class);
    }
}
