package belvivo.sdk.router.facade.service;

import android.content.Context;

import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.router.facade.template.IProvider;

/**
 * Told when a path has no route, so the app can show a fallback.
 */
public interface DegradeService extends IProvider {
    void onLost(Context context, Postcard postcard);
}
