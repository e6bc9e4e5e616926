package belvivo.sdk.router.facade.template;

import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.facade.callback.InterceptorCallback;

/**
 * Sees every activity route before it is opened and must answer through the callback: onContinue
 * passes the postcard on, onInterrupt stops the navigation.
 */
public interface IInterceptor extends IProvider {
    void process(Postcard postcard, InterceptorCallback callback);
}
