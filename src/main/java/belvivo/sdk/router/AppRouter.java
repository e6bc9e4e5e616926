package belvivo.sdk.router;

import android.app.Activity;
import android.os.Parcelable;

import belvivo.sdk.router.facade.Postcard;

import java.io.Serializable;

/**
 * The ride-share pages' route builder: a path (with its query) and parameters of any type, then
 * open() or openForResult(). Each call goes to {@link Router}'s postcard.
 */
public final class AppRouter {

    private AppRouter() {
    }

    public static Builder build(String path) {
        return new Builder(Router.build(path));
    }

    public static final class Builder {

        private final Postcard postcard;

        Builder(Postcard postcard) {
            this.postcard = postcard;
        }

        /** Puts the value under its own type; a null value is left out. */
        public Builder withParam(String key, Object value) {
            if (value instanceof String) {
                postcard.withString(key, (String) value);
            } else if (value instanceof Integer) {
                postcard.withInt(key, (Integer) value);
            } else if (value instanceof Long) {
                postcard.withLong(key, (Long) value);
            } else if (value instanceof Double) {
                postcard.withDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                postcard.withBoolean(key, (Boolean) value);
            } else if (value instanceof Parcelable) {
                postcard.withParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                postcard.withSerializable(key, (Serializable) value);
            }
            return this;
        }

        /** Opens the page; a fragment route returns the fragment. */
        public Object open() {
            return postcard.navigation();
        }

        public void openForResult(Activity activity, int requestCode) {
            postcard.navigation(activity, requestCode);
        }
    }
}
