/*
 * Callback that receives a service start config together with a from string.
 */
package com.belvivo.im.listener;

import com.belvivo.im.ImStartServiceConfig;

public interface ServiceStartCallback {
    void onServiceStart(ImStartServiceConfig imStartServiceConfig, String from);
}
