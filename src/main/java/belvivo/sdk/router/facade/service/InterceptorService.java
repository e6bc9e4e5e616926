package belvivo.sdk.router.facade.service;

import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.facade.callback.InterceptorCallback;
import belvivo.sdk.router.facade.template.IProvider;

/**
 * Runs the registered interceptors over a postcard, in priority order.
 */
public interface InterceptorService extends IProvider {
    void doInterceptions(Postcard postcard, InterceptorCallback callback);
}
