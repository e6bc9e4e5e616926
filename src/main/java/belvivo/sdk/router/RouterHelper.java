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

    /** Opens the path's screen at once. */
    public static Object open(String url) {
        return build(url).navigate();
    }

    public RouterHelper withParam(String key, int value) {
        postcard.withInt(key, value);
        return this;
    }

    public RouterHelper withParam(String key, double value) {
        postcard.withDouble(key, value);
        return this;
    }

    public RouterHelper withParam(String key, String value) {
        postcard.withString(key, value);
        return this;
    }

    public Object navigate() {
        return postcard.navigation();
    }
}
