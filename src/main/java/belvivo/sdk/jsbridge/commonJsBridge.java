/*
 * Holds 31 handler classes, added by the static block the first time the class is initialized,
 * such as on the first read of mHandlerNames. Until then the list is not filled, and adding an
 * import alone registers nothing, because each handler needs its own add line below.
 */
package belvivo.sdk.jsbridge;

import cn.belvivo.common.h5.handler.GetCCCXParamsHandler;
import cn.belvivo.common.h5.handler.GetUserInfoHandler;
import cn.belvivo.common.h5.handler.JumpHomeActivityHandler;
import cn.belvivo.common.h5.handler.LoginHandler;
import cn.belvivo.common.h5.handler.LogoutHandler;
import cn.belvivo.common.h5.handler.NativeCheckNotificationHandler;
import cn.belvivo.common.h5.handler.NativeCheckSuperWindowHandler;
import cn.belvivo.common.h5.handler.NativeCustomerServiceHandler;
import cn.belvivo.common.h5.handler.NativeFlushWebHandler;
import cn.belvivo.common.h5.handler.NativeGetAddressHandler;
import cn.belvivo.common.h5.handler.NativeGetCityPickerHandler;
import cn.belvivo.common.h5.handler.NativeGetCurrentBizNoHandler;
import cn.belvivo.common.h5.handler.NativeGetLocationHandler;
import cn.belvivo.common.h5.handler.NativeGetNannyNecessaryInfoHandler;
import cn.belvivo.common.h5.handler.NativeGetPassengersHandler;
import cn.belvivo.common.h5.handler.NativeGetSelectedCityHandler;
import cn.belvivo.common.h5.handler.NativeGoHomeAndChangeBizHandler;
import cn.belvivo.common.h5.handler.NativeLaunchWxMiniProgramHandler;
import cn.belvivo.common.h5.handler.NativeNetDiagnosisHandler;
import cn.belvivo.common.h5.handler.NativeNotifyNightSafeModeHandler;
import cn.belvivo.common.h5.handler.NativeOpenURLHandler;
import cn.belvivo.common.h5.handler.NativeOptimizedLoginHandler;
import cn.belvivo.common.h5.handler.NativePayUIHandler;
import cn.belvivo.common.h5.handler.NativeSaveElderPathHandler;
import cn.belvivo.common.h5.handler.NativeSetHeaderHandler;
import cn.belvivo.common.h5.handler.NativeSetPositionHandler;
import cn.belvivo.common.h5.handler.NativeShareCCCXHandler;
import cn.belvivo.common.h5.handler.NativeThirdPayHandler;
import cn.belvivo.common.h5.handler.PayErrorHandler;
import cn.belvivo.common.h5.handler.RecordAuthSuccessHandler;
import cn.belvivo.common.h5.handler.SelectCouponHandler;

import java.util.ArrayList;

/**
 * Registry of the common module's JS bridge handler classes, filled once when the class loads.
 */
public class commonJsBridge {
    /**
     * An ArrayList keeps insertion order and lets a class be added twice. The field is public and
     * not final, so any code can add to, remove from or replace the list after the static block
     * has run.
     */
    public static ArrayList<Class> mHandlerNames = new ArrayList<>();

    static {
        // Entries follow the alphabetical order of their simple names, matching the import list.
        // This keeps a missing or doubled handler easy to spot when the two are compared line by
        // line.
        mHandlerNames.add(GetCCCXParamsHandler.class);
        // A class literal such as this one loads the handler class but does not run its static
        // initializer, so registering a handler here has no side effect on that handler.
        mHandlerNames.add(GetUserInfoHandler.class);
        mHandlerNames.add(JumpHomeActivityHandler.class);
        mHandlerNames.add(LoginHandler.class);
        mHandlerNames.add(LogoutHandler.class);
        mHandlerNames.add(NativeCheckNotificationHandler.class);
        mHandlerNames.add(NativeCheckSuperWindowHandler.class);
        mHandlerNames.add(NativeCustomerServiceHandler.class);
        mHandlerNames.add(NativeFlushWebHandler.class);
        mHandlerNames.add(NativeGetAddressHandler.class);
        mHandlerNames.add(NativeGetCityPickerHandler.class);
        mHandlerNames.add(NativeGetCurrentBizNoHandler.class);
        mHandlerNames.add(NativeGetLocationHandler.class);
        mHandlerNames.add(NativeGetNannyNecessaryInfoHandler.class);
        mHandlerNames.add(NativeGetPassengersHandler.class);
        mHandlerNames.add(NativeGetSelectedCityHandler.class);
        mHandlerNames.add(NativeGoHomeAndChangeBizHandler.class);
        mHandlerNames.add(NativeLaunchWxMiniProgramHandler.class);
        mHandlerNames.add(NativeNetDiagnosisHandler.class);
        mHandlerNames.add(NativeNotifyNightSafeModeHandler.class);
        mHandlerNames.add(NativeOpenURLHandler.class);
        mHandlerNames.add(NativeOptimizedLoginHandler.class);
        mHandlerNames.add(NativePayUIHandler.class);
        mHandlerNames.add(NativeSaveElderPathHandler.class);
        mHandlerNames.add(NativeSetHeaderHandler.class);
        mHandlerNames.add(NativeSetPositionHandler.class);
        mHandlerNames.add(NativeShareCCCXHandler.class);
        mHandlerNames.add(NativeThirdPayHandler.class);
        mHandlerNames.add(PayErrorHandler.class);
        mHandlerNames.add(RecordAuthSuccessHandler.class);
        // This is the last of the 31 entries. A new handler goes in its alphabetical place,
        // together with a matching import above, so that both lists stay aligned.
        mHandlerNames.add(SelectCouponHandler.class);
    }
}
