/*
 * Decides whether an origin URI matches a target URI.
 */
package belvivo.sdk.router.ux.matcher;

import android.net.Uri;

public interface UriMatcher {
    boolean matches(Uri origin, Uri target);
}
