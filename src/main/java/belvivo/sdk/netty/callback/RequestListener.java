/*
 * Listener for one request's life: start, status codes, errors, string responses, Msg messages and
 * completion.
 */
package belvivo.sdk.netty.callback;

import belvivo.sdk.netty.bean.Msg;

public interface RequestListener {

    void onStart();


    void onComplete();

    void onStatus(int type);

    void onError(Throwable e);

    void onResponse(String s);

    void onMessage(Msg msg);
}
