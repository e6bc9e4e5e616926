/*
 * Thin static front over ImageLoader: buildUrl forwards to its webp conversion, load adapts its
 * callback to a four-method listener, and Builder renames the request builder's methods while
 * keeping the chain typed as Builder.
 */
package belvivo.sdk.uximage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * ImageLoader's request under other builder names; the ride-share home and invite dialog call
 * ImageLoader itself.
 */
public class UXImageLoader {

    /** The url with the webp suffix where ImageLoader gives one (OSS images). */
    public static String buildUrl(String url) {
        return ImageLoader.toWebpUrl(url);
    }

    /** Fetches the image as a bitmap; an empty url is reported to onError. */
    public static void load(Context context, String url, final ImageLoadListener listener) {
        // onStart runs on the caller's thread before the request is issued; the listener is used
        // at once, so it has to be non-null.
        listener.onStart();
        ImageLoader.loadUri(context, true, url == null ? null : Uri.parse(url), new ImageLoader.LoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                listener.onBitmapLoaded(bitmap);
            }

            @Override
            public void onSuccessWithEmptyBitmap() {
                // A success without a bitmap is turned into an error with the message empty
                // bitmap.
                listener.onError("empty bitmap");
            }

            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onFailure(String errorMessage) {
                listener.onError(errorMessage);
            }
        }, true);
    }

    public interface ImageLoadListener {
        void onBitmapLoaded(Bitmap bitmap);

        void onStart();

        void onError(String error);

        void onProgress(int progress);
    }

    public static Builder with(UXImageView imageView) {
        return new Builder(imageView);
    }

    /**
     * Each setter calls the inherited method and returns this, so calls can be chained in any
     * order.
     */
    public static class Builder extends ImageLoader.RequestBuilder {
        public Builder(UXImageView view) {
            super(view);
        }

        public Builder setImageUrl(String url) {
            load(url);
            return this;
        }

        public Builder setImageResource(int resId) {
            load(resId);
            return this;
        }

        public Builder asCircle() {
            circle();
            return this;
        }

        public Builder setPlaceholder(int resId) {
            placeholder(resId);
            return this;
        }

        public Builder setBorder(int width, int color) {
            border(width, color);
            return this;
        }
    }
}
