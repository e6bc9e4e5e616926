package cn.belvivo.common.utils;

import java.net.NoRouteToHostException;
import java.net.UnknownHostException;

import belvivo.sdk.basis.tool.utils.CommonUtil;

/**
 * Connection errors of the long connection that come from the device being offline, which are not
 * worth reporting to the detector.
 */
public class SocketErrorFilter {

    public static boolean shouldIgnore(Throwable e) {
        if (e == null) {
            return true;
        }
        if (e instanceof UnknownHostException || e instanceof NoRouteToHostException) {
            return true;
        }
        return !NetworkUtil2.isNetworkAvailable(CommonUtil.getContext());
    }
}
