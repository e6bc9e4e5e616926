/*
 * Copies the current user's IM details from the host app's registered instance provider into the
 * BasicInfoManager singleton, which the socket layer's getters read.
 */
package com.belvivo.im.helper;

import com.belvivo.im.ImServiceRegistry;
import com.belvivo.im.ImUserInfo;
import com.belvivo.im.imui.util.ImStartConfigUtil;
import com.belvivo.im.websocket.BasicInfoManager;

public class ImSocketInfoSync {

    public static void syncSocketInfo() {
        ImServiceRegistry imCallback = ImStartConfigUtil.imCallback;
        // With no callback or no provider registered, the method returns early and the stored info
        // stays as it was.
        if (imCallback == null || imCallback.getImInstanceProvider() == null ) {
            return;
        }

        ImUserInfo info = ImStartConfigUtil.imCallback.getImInstanceProvider().getImInstance();
        // A null instance clears the stored info, so BasicInfoManager getters fall back to null,
        // zero or locale defaults.
        if (info == null) {
            BasicInfoManager.getInstance().setInfo(null);
        } else {
            BasicInfoManager.getInstance().setInfo(info);
        }
    }
}
