/*
 * Wraps image loading in a Builder. with creates a fresh Builder, setters record the source and
 * styling, and into stores the target ImageView and starts loading at once. load picks the source
 * (a resource id if non-zero, otherwise the URL), then at most one transformation (circle first,
 * else rounded corners), an optional placeholder and an optional disk cache strategy. Finally it
 * sends the result either straight into the ImageView or through a wrapper that fires
 * OnReadyCallback.
 */
package cn.belvivo.cccx_go.util;

import android.content.Context;
import android.widget.ImageView;

import cn.belvivo.common.utils.GlideCircle;
import cn.belvivo.common.utils.GlideRoundCorner;

import com.bumptech.glide.d_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideUtil {


    /**
     * Static, so one value is shared by every load; it is applied only when non-null.
     */
    private static DiskCacheStrategy diskCacheStrategy;

    public static Builder with(Context ctx) {
        return new Builder(ctx);
    }

    private static void load(final Builder builder) {

        final com.bumptech.glide.h requestManager = com.bumptech.glide.g.b(builder.getContext());

        d_2 request;
        // resId 0 means unset, so the URL is used. When both are set, the resource id wins.
        if(builder.resId != 0){
            request = requestManager.a(builder.resId);
        }else {
            request = requestManager.a(builder.getUrl());
        }


        // Circle takes precedence; corner radii are ignored when asCircle was called.
        if (builder.isCircle()) {
            request.a(new BitmapTransformation[] { new GlideCircle(builder.getContext()) });
        } else if (builder.hasCornerRadius()) {
            request.a(new BitmapTransformation[] { new GlideRoundCorner(builder.getContext(), builder.getCornerRadiusTopLeft(),  builder.getCornerRadiusTopRight(), builder.getCornerRadiusBottomLeft(), builder.getCornerRadiusBottomRight()) });
        }

        // A placeholder of 0 means none is requested.
        if (builder.getPlaceholderRes() != 0) {
            request.b(builder.getPlaceholderRes());
        }

        if(diskCacheStrategy != null){
            request.a(diskCacheStrategy);
        }


        if (builder.hasCallback()) {
            // The anonymous subclass calls the parent onResourceReady first and only then notifies
            // the callback, so onReady runs after the parent has handled the resource.
            request.a(new com.bumptech.glide.request.b.d(builder.getImageView()){
                @Override public void onResourceReady(com.bumptech.glide.load.resource.a.b resource,
                        com.bumptech.glide.request.a.c<? super com.bumptech.glide.load.resource.a.b> transition) {
                    super.onResourceReady(resource, transition);
                    if (builder.getCallback() != null) {
                        builder.getCallback().onReady();
                    }
                }
            });
        } else {
            request.a(builder.getImageView());
        }
    }


    /**
     * Holds all per-load settings. Only into starts the work, so every setter must be called
     * before it.
     */
    public static class Builder {
        private Context context;
        private String url;
        private ImageView imageView;
        private boolean circle;
        private int placeholderRes;
        private int cornerRadiusTopLeft;
        private int cornerRadiusTopRight;
        private int cornerRadiusBottomLeft;
        private int cornerRadiusBottomRight;
        private OnReadyCallback callback;
        private int resId;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public String getUrl() {
            return url;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setResId(int resId) {
            this.resId = resId;
            return this;
        }

        public ImageView getImageView() {
            return imageView;
        }

        /**
         * Terminal call: calling into again with the same Builder starts another load with the
         * same settings.
         */
        public void into(ImageView imageView) {
            this.imageView = imageView;
            load(this);
        }

        public Builder asCircle() {
            this.circle = true;
            return this;
        }

        public boolean isCircle() {
            return this.circle;
        }

        /**
         * Tests the sum of the four radii. For example, 8, 8, 0, 0 gives 16 and counts as rounded,
         * while 4 and -4 sum to 0 and count as none.
         */
        public boolean hasCornerRadius() {
            return (cornerRadiusTopLeft + cornerRadiusTopRight + cornerRadiusBottomLeft + cornerRadiusBottomRight) != 0;
        }

        public int getPlaceholderRes() {
            return placeholderRes;
        }

        public OnReadyCallback getCallback() {
            return callback;
        }

        public boolean hasCallback() {
            return callback != null;
        }

        public int getCornerRadiusTopLeft() {
            return cornerRadiusTopLeft;
        }

        public int getCornerRadiusTopRight() {
            return cornerRadiusTopRight;
        }

        public int getCornerRadiusBottomLeft() {
            return cornerRadiusBottomLeft;
        }

        public int getCornerRadiusBottomRight() {
            return cornerRadiusBottomRight;
        }
    }

    public interface OnReadyCallback {
        void onReady();
    }
}
