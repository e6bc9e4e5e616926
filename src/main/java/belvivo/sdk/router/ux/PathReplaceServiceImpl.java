/*
 * Registered as a route service that passes every URI through UxRouteUtils.rewriteUri, while
 * string paths come back unchanged.
 */
package belvivo.sdk.router.ux;

import android.content.Context;
import android.net.Uri;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.facade.service.PathReplaceService;

@Route(path = "/router/service/path")
public class PathReplaceServiceImpl implements PathReplaceService {
    Context context;

    @Override
    public Uri forUri(Uri uri) {
        // Calls normalizeUri with needOrigin true, so http links carrying uxapp_info also gain an
        // originUrl parameter.
        return UxRouteUtils.rewriteUri(uri);
    }


    @Override
    public void init(Context context) {
        this.context = context;
        Logger3.i("Router::", PathReplaceServiceImpl.class.getName() + " has init.");
    }

    @Override
    public String forString(String path) {
        return path;
    }
}
