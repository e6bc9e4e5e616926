/*
 * Rewrites a URI before routing; returning null keeps the previous URI.
 */
package belvivo.sdk.router.ux.interceptor;

import android.net.Uri;

public interface UriInterceptor {
    int getPriority();
    Uri intercept(Uri uri);

}
