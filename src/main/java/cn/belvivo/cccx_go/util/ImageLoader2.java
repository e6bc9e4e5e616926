package cn.belvivo.cccx_go.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import android.graphics.drawable.Animatable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Image loading of the cccx_go pages through the app's image pipeline (Fresco).
 */
public class ImageLoader2 {

    /**
     * A load into a drawee view, set up by the chained calls; show() (or load() without an
     * argument) starts it. An empty address shows the placeholder only.
     */
    public static Request with(SimpleDraweeView view) {
        return new Request(view);
    }

    /** A load into the avatar of a talent avatar view. */
    public static Request with(cn.belvivo.cccx_go.view.TalentAvatarView view) {
        return with(view.getView());
    }

    /** The same load, in the form the publish pages call it. */
    public static Request load(SimpleDraweeView view) {
        return with(view);
    }

    public static class Request {
        private final SimpleDraweeView view;
        private Uri uri;
        private int width;
        private int height;
        private int placeholderId;
        private boolean autoPlay;
        private boolean circle;
        private int radius;
        private Integer overlayColor;
        private float[] corners;
        private BaseControllerListener<Object> controllerListener;

        Request(SimpleDraweeView view) {
            this.view = view;
        }

        public Request load(String url) {
            return load(url == null || url.isEmpty() ? null : Uri.parse(url));
        }

        public Request load(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Request url(String url) {
            return load(url);
        }

        public Request load(File file) {
            return load(file == null ? null : Uri.fromFile(file));
        }

        /** fitScreen: the picture is decoded no larger than the screen. */
        public Request option(boolean fitScreen) {
            if (fitScreen) {
                android.util.DisplayMetrics metrics = view.getResources().getDisplayMetrics();
                resize(metrics.widthPixels, metrics.heightPixels);
            }
            return this;
        }

        public Request resize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * A drawable of the app shown until the image arrives; a value that names no resource (an
         * id carries its package in the top byte) shows none.
         */
        public Request placeholder(int resId) {
            this.placeholderId = resId >>> 24 == 0 ? 0 : resId;
            return this;
        }

        public Request autoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Request listener(final Listener listener) {
            controllerListener = new BaseControllerListener<Object>() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    listener.onFinalImageSet(id, imageInfo, animatable);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    listener.onFailure(throwable);
                }
            };
            return this;
        }

        public Request listener(final LoadListener listener) {
            controllerListener = new BaseControllerListener<Object>() {
                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    listener.onSuccess(id, imageInfo, animatable);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    listener.onFailure(throwable);
                }
            };
            return this;
        }

        // The forms the publish pages call (a file, an address, rounded corners, a listener)
        /** A drawable of the app. */
        public Request load(int resId) {
            return load(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build());
        }

        public Request file(File file) {
            return load(file);
        }

        public Request loadFile(File file) {
            return load(file);
        }

        public Request loadUrl(String url) {
            return load(url);
        }

        public void into() {
            show();
        }

        public Request roundCorner(int radius) {
            return radius(radius);
        }

        /** The corners rounded by radius pixels, painted in overlayColor (the colour behind the image). */
        public Request roundCorner(int radius, int overlayColor) {
            this.overlayColor = overlayColor;
            return radius(radius);
        }

        public Request setListener(LoadListener listener) {
            return listener(listener);
        }

        public Request circle() {
            this.circle = true;
            return this;
        }

        /** The image's corners rounded by radius pixels. */
        public Request radius(int radius) {
            this.radius = radius;
            return this;
        }

        /** The corners rounded one by one (top left, top right, bottom right, bottom left), in pixels. */
        public Request corners(int topLeft, int topRight, int bottomRight, int bottomLeft) {
            this.corners = new float[]{topLeft, topRight, bottomRight, bottomLeft};
            return this;
        }

        public void load() {
            show();
        }

        public void show() {
            if (view == null) {
                return;
            }
            if (placeholderId != 0) {
                view.getHierarchy().setPlaceholderImage(placeholderId);
            }
            if (circle) {
                view.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            } else if (radius > 0) {
                RoundingParams rounding = RoundingParams.fromCornersRadius(radius);
                if (overlayColor != null) {
                    rounding.setOverlayColor(overlayColor);
                }
                view.getHierarchy().setRoundingParams(rounding);
            } else if (corners != null) {
                view.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadii(corners[0], corners[1], corners[2], corners[3]));
            }
            if (uri == null) {
                view.setController(null);
                return;
            }
            ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
            if (width > 0 && height > 0) {
                request.setResizeOptions(new ResizeOptions(width, height));
            }
            view.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(view.getController())
                    .setImageRequest(request.build())
                    .setAutoPlayAnimations(autoPlay)
                    .setControllerListener(controllerListener)
                    .build());
        }
    }

    /**
     * Fetches and decodes url; the listener gets a copy of the bitmap (the pipeline recycles its
     * own), the failure with its data source, or the cancellation, on the main thread.
     */
    public static void loadBitmap(Context context, String url, final ImageLoadListener listener) {
        fetchBitmap(context, ImageRequest.fromUri(Uri.parse(url)), listener);
    }

    private static void fetchBitmap(Context context, ImageRequest request, final ImageLoadListener listener) {
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(request, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (listener != null) {
                    listener.onLoaded(bitmap == null || bitmap.isRecycled() ? null : bitmap.copy(bitmap.getConfig(), false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (listener != null) {
                    listener.onFailure(dataSource);
                }
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * As {@link #loadBitmap}; fitScreen: the picture is decoded no larger than the screen (else at
     * its own size).
     */
    public static void loadBitmapWithOption(Context context, String url, final ImageLoadListener listener, boolean fitScreen) {
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (fitScreen) {
            android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            request.setResizeOptions(new ResizeOptions(metrics.widthPixels, metrics.heightPixels));
        }
        fetchBitmap(context, request.build(), listener);
    }

    /** The end of a load into a view: the image shown, or the failure. */
    public interface Listener {
        void onFinalImageSet(String id, Object imageInfo, Animatable anim);

        void onFailure(Throwable throwable);
    }

    /** Listener under the name the merchant cards use. */
    public interface LoadListener {
        void onSuccess(String id, Object extra, Animatable anim);

        void onFailure(Throwable throwable);
    }

    public interface ImageLoadListener {
        void onCancel();

        void onLoaded(Bitmap bitmap);

        void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource);
    }
}
