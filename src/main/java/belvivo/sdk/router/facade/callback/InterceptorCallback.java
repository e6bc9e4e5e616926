package belvivo.sdk.router.facade.callback;

import belvivo.sdk.router.facade.Postcard;

/**
 * The answer of an interceptor.
 */
public interface InterceptorCallback {

    /** Lets the navigation go on with postcard. */
    void onContinue(Postcard postcard);

    /** Stops the navigation. */
    void onInterrupt(Throwable exception);
}
