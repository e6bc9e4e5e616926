/*
 * Adds no members to ListCallback. It is the listener type that OrderPushIntercept and
 * NoopTcpListener use.
 */
package cn.belvivo.valet.tcp;

import cn.belvivo.common.callback.ListCallback;

public interface TcpListener extends ListCallback {
}
