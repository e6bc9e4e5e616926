/*
 * Callback that receives a ServiceClickLinkInfo.
 */
package com.belvivo.im.listener;

import com.belvivo.im.bean.ServiceClickLinkInfo;

public interface ServiceClickLinkCallback {
    void onServiceLinkClick(ServiceClickLinkInfo info);
}
