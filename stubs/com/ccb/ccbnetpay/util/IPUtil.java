// Stand-in for the closed CCB (China Construction Bank) pay SDK: its public-IP lookup. The CCB
// lookup service can't be reached here, so every lookup fails through the callback.
package com.ccb.ccbnetpay.util;

public class IPUtil {

    public interface IPCallback {
        void success(String ip);

        void failed(String msg);
    }

    public static void getIpAddress(IPCallback callback) {
        if (callback != null) {
            callback.failed("CCB ip lookup unavailable");
        }
    }
}
