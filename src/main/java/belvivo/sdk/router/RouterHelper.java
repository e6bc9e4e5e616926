package belvivo.sdk.router;

import belvivo.sdk.router.facade.Postcard;

/**
 * Opens a route in one line: build(path).navigate() goes to the path's screen as
 * {@link Router#build(String)} with navigation() does.
 */
public final class RouterHelper {
    private final Postcard postcard;

    private RouterHelper(Postcard postcard) {
        this.postcard = postcard;
    }

    public static RouterHelper build(String url) {
        return new RouterHelper(Router.build(url));
    }

    public Object navigate() {
        return postcard.navigation();
    }
}
