package belvivo.sdk.router.facade.service;

import android.net.Uri;

import belvivo.sdk.router.facade.template.IProvider;

/**
 * Rewrites a path or uri before the router looks it up.
 */
public interface PathReplaceService extends IProvider {

    String forString(String path);

    Uri forUri(Uri uri);
}
