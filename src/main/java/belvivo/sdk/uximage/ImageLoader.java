/*
 * Loads images on top of Fresco in two ways. The static load methods fetch one decoded bitmap
 * through the image pipeline and hand a private copy to a LoadCallback, reporting failures as
 * message strings. RequestBuilder collects display settings for a UXImageView through chained
 * setters, many of them aliases that lead to the same field. show, start, load or commit then wrap
 * the builder in ImageOptions and pass it to FrescoImageBinder.bind, which sets up the view. The
 * static webpEnabled flag acts as a global switch that ImageUrlUtils.processUrl checks before
 * rewriting a url to webp.
 */
package belvivo.sdk.uximage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView.ScaleType;

import belvivo.sdk.uximage.h.FrescoImageBinder;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.facebook.common.executors.UiThreadImmediateExecutorService;

import java.io.File;

public class ImageLoader {

    /**
     * ImageUrlUtils.processUrl reads this flag; when it is false no url is rewritten to webp,
     * whatever option bits a request carries. It is package-private, so only code in this package
     * can change it.
     */
    static boolean webpEnabled = true;

    /**
     * Always asks for an ARGB_8888 copy and forces a static decode, so an animated source yields
     * only its first frame. A null url becomes a null Uri and is reported through onFailure.
     */
    public static void loadUrl(Context context, String url, LoadCallback callback) {
        loadUri(context, true, url == null ? null : Uri.parse(url), callback, true);
    }

    /**
     * Same call as loadUrl with nothing added.
     */
    public static void loadBitmap(Context context, String url, LoadCallback callback) {
        loadUrl(context, url, callback);
    }

    /**
     * Like loadUrl, but the caller picks the copy format: false gives RGB_565, which takes 2 bytes
     * a pixel instead of 4 and drops transparency.
     */
    public static void loadUrlWithAlpha(Context context, boolean withAlpha, String url, LoadCallback callback) {
        loadUri(context, withAlpha, url == null ? null : Uri.parse(url), callback, true);
    }

    /**
     * The checks run before any pipeline work. A null context fails with a fixed English message,
     * because no resources can be reached without it; a null Uri fails with the localized
     * empty-url message. With a null callback, both cases just return. After that, result, failure
     * and progress reach the callback only through the subscriber built below.
     */
    public static void loadUri(Context context, final boolean withAlpha, Uri url, final LoadCallback callback, boolean isStatic) {
        if (context == null) {
            if (callback != null) {
                callback.onFailure("context can not be null");
            }
            return;
        }
        if (url == null) {
            if (callback != null) {
                callback.onFailure(context.getResources().getString(R.string.uximage_errormessage_empty_url));
            }
            return;
        }
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(url);
        // Forcing a static image decodes only the first frame of a GIF or animated WebP, so
        // callers always get one plain bitmap.
        if (isStatic) {
            ImageDecodeOptions options = ImageDecodeOptions.newBuilder().setForceStaticImage(true).build();
            requestBuilder.setImageDecodeOptions(options);
        }
        ImageRequest imageRequest = requestBuilder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);
        // BaseBitmapDataSubscriber unwraps the result to a Bitmap. The pipeline keeps ownership of
        // that bitmap and releases it once onNewResultImpl returns, which is why only a copy is
        // handed on.
        BaseBitmapDataSubscriber dataSubscriber = new BaseBitmapDataSubscriber() {


            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (callback == null) {
                    return;
                }
                // A result without a bitmap counts as success, not failure, so callers must handle
                // onSuccessWithEmptyBitmap on its own.
                if (bitmap == null) {
                    callback.onSuccessWithEmptyBitmap();
                    return;
                }
                // A recycled bitmap can no longer be read or copied, so that case is reported as a
                // failure instead.
                if (!bitmap.isRecycled()) {
                    Bitmap tempBitmap = null;
                    if (withAlpha) {
                        // The copy is mutable and belongs to the callback, so it stays valid after
                        // the pipeline frees the original.
                        tempBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    } else {
                        tempBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                    }
                    callback.onSuccess(tempBitmap);
                } else {
                    if (context != null) {
                        callback.onFailure(context.getResources().getString(R.string.uximage_error_message_bitmap_recycled));
                    } else {
                        callback.onFailure("bitmap recycled");
                    }
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (callback == null) {
                    return;
                }
                // The cause's message is passed on as is; it can be null when the throwable
                // carries no message.
                if (dataSource != null) {
                    callback.onFailure(dataSource.getFailureCause().getMessage());
                } else {
                    callback.onFailure("unknown error");
                }
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onProgressUpdate(dataSource);
                if (callback == null) {
                    return;
                }
                // getProgress runs from 0 to 1 and is cut to a whole percent: 0.375 becomes 37,
                // because the cast truncates.
                float progress = dataSource.getProgress();
                callback.onProgress((int) (progress * 100));
            }
        };
        // Callbacks run on whatever executor UiThreadImmediateExecutorService.getInstance() returns, so LoadCallback code must not assume
        // a particular thread.
        dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Results of the static load methods. onSuccess receives a bitmap copy the receiver owns;
     * onFailure gets a readable message; onProgress gets a value from 0 to 100.
     */
    public interface LoadCallback {
        void onSuccess(Bitmap bitmap);
        void onSuccessWithEmptyBitmap();
        void onProgress(int progress);
        void onFailure(String errorMessage);
    }

    /**
     * Sets only bit 0x01, so the url is rewritten only when the other conditions in processUrl
     * hold: webpEnabled is on, the url is not already webp or gif, and it is an OSS url. Otherwise
     * the url comes back unchanged.
     */
    public static String toWebpUrl(String imageurl) {
        return ImageUrlUtils.processUrl((char)(0x01), imageurl);
    }

    /**
     * The last step of every RequestBuilder chain: the builder's fields are read into a new
     * ImageOptions, which is bound to the view at once.
     */
    public static void show(RequestBuilder builder) {
        FrescoImageBinder.bind(new ImageOptions(builder));
    }

    /**
     * create and with below make this same call under other names.
     */
    public static RequestBuilder from(UXImageView imageView) {
        return new RequestBuilder(imageView);
    }

    public static RequestBuilder create(UXImageView imageView) {
        return from(imageView);
    }

    public static RequestBuilder with(UXImageView imageView) {
        return from(imageView);
    }

    /**
     * Holds mutable, chain-style settings for one UXImageView; nothing is loaded until show,
     * start, load or commit is called. The fields are package-private so ImageOptions can read
     * them, and nothing here is synchronized. Many setters are aliases: resource setters end in
     * resourceId, url setters in uriString, cache setters in skipMemoryCache, and animation
     * setters in autoRotate.
     */
    public static class RequestBuilder {

        public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_INSIDE;

        UXImageView view;
        int resizeWidth;
        int resizeHeight;
        int borderWidth;
        int borderColor;
        int circle;
        boolean roundedOnly;
        boolean resizeEnabled;
        int cornerRadiusTopLeft;
        int cornerRadiusTopRight;
        int cornerRadiusBottomLeft;
        int cornerRadiusBottomRight;
        /**
         * -1 means no duration was given; setFadeDuration replaces it and also turns fade on.
         */
        int fadeDuration = -1;
        /**
         * The image scale type used when nothing is set. The four state scale types below stay
         * null until they are set directly or filled in by setScaleType.
         */
        ScaleType scaleType = ScaleType.CENTER_CROP;
        boolean fadeEnabled = false;
        ScaleType placeholderScaleType = null;
        ScaleType failureScaleType = null;
        ScaleType retryScaleType = null;
        ScaleType progressScaleType = null;
        /**
         * Bit set for ImageUrlUtils.processUrl: 0 turns off all url processing, and bit 0x01 asks
         * for webp.
         */
        char optioninfo = 0x00;
        ImageResultCallback callback;
        Drawable placeholderDrawable;
        int placeholderResId;
        int placeholderScaleIndex;
        ControllerListener listener;
        boolean animateOnce = false;
        boolean autoRotate = false;
        boolean localThumbnail;
        Uri uri;
        String uriString;
        int resourceId;
        File file;
        int failureScaleIndex;
        int retryScaleIndex;
        boolean skipMemoryCache;
        int loopCount;

        public RequestBuilder(UXImageView view) {
            this.view = view;
        }

        public RequestBuilder setAnimateOnce(boolean once) {
            this.animateOnce = once;
            return this;
        }

        /**
         * Sets or clears only bit 0x01 and keeps any other bits set through mode: with optioninfo
         * 0x03, false gives 0x02.
         */
        public RequestBuilder setEnabledFlag(boolean enable) {
            if (enable) {
                this.optioninfo |= 0x01;
            } else {
                this.optioninfo &= ~0x01;
            }
            return this;
        }

        /**
         * Plays animated images (GIF/WebP) instead of showing their first frame.
         */
        public RequestBuilder setAnimated(boolean animated) {
            // autoRotate is what FrescoImageBinder reads, both for auto-play and for not forcing a
            // static decode. autoPlay, animate, loop, enableAnimation, autoPlayAnimation and
            // supportGif all end here.
            this.autoRotate = animated;
            return this;
        }

        public RequestBuilder load(int resId) {
            return loadRes(resId);
        }

        public RequestBuilder loadResource(int resId) {
            return loadRes(resId);
        }

        public RequestBuilder loadFile(File file) {
            return setFile(file);
        }

        public RequestBuilder autoPlay(boolean animated) {
            return setAnimated(animated);
        }

        /**
         * Bypasses the memory cache: the image is read from the disk cache or its source.
         */
        public RequestBuilder setSkipMemoryCache(boolean skip) {
            this.skipMemoryCache = skip;
            return this;
        }

        public RequestBuilder setResId(int resId) {
            return setResourceId(resId);
        }

        public RequestBuilder load(String uri) {
            return setUriString(uri);
        }

        public RequestBuilder loadUrl(String url) {
            return setUriString(url);
        }

        public RequestBuilder url(String url) {
            return setUriString(url);
        }

        public RequestBuilder resId(int resId) {
            return setResourceId(resId);
        }

        public RequestBuilder file(File file) {
            return setFile(file);
        }

        /**
         * Swaps the new picture in without a fade, so the view does not flash between two
         * pictures of the same place (the home skins).
         */
        public RequestBuilder retainImage(boolean retain) {
            // true turns fade off and false turns it on; any fade duration set before is left as
            // it was.
            return setFadeEnabled(!retain);
        }

        /**
         * Progressive JPEGs are drawn while they download (the binder reads this as
         * resizeEnabled).
         */
        public RequestBuilder progressive(boolean progressive) {
            this.resizeEnabled = progressive;
            return this;
        }

        public RequestBuilder progressiveRender(boolean progressive) {
            return progressive(progressive);
        }

        /**
         * false reads the picture past the memory cache.
         */
        public RequestBuilder useCache(boolean useCache) {
            // Every cache alias (cache, memoryCache, useMemoryCache, useDiskCache, cacheOnDisk,
            // diskCache, enableCache, cacheEnabled) ends in this call. So all of them only switch
            // skipMemoryCache.
            return setSkipMemoryCache(!useCache);
        }

        public RequestBuilder cache(boolean useCache) {
            return useCache(useCache);
        }

        public RequestBuilder fade(boolean fade) {
            return fadeIn(fade);
        }

        public RequestBuilder roundCorner(int radius) {
            return cornerRadius(radius);
        }

        public RequestBuilder resultCallback(ImageResultCallback callback) {
            return callback(callback);
        }

        public RequestBuilder useMemoryCache(boolean useCache) {
            return useCache(useCache);
        }

        public RequestBuilder memoryCache(boolean useCache) {
            return useMemoryCache(useCache);
        }

        public RequestBuilder useDiskCache(boolean useCache) {
            return cacheOnDisk(useCache);
        }

        public RequestBuilder localResource(int resId) {
            return localRes(resId);
        }

        /**
         * Keeps the picture's aspect ratio: scaled to fit inside the view, centered (when true).
         */
        public RequestBuilder keepRatio(boolean keep) {
            return fitCenter(keep);
        }

        /**
         * Plays an animated image this many times; autoPlay starts it as soon as it is shown.
         */
        public RequestBuilder loopCount(int count, boolean autoPlay) {
            // Unlike loopCount(int), passing autoPlay false leaves the animation unplayed even
            // when a count is set.
            this.loopCount = count;
            this.autoRotate = autoPlay;
            return this;
        }

        public RequestBuilder localFile(File file) {
            return setFile(file);
        }

        public RequestBuilder loadRes(int resId) {
            return setResourceId(resId);
        }

        public RequestBuilder placeholder(int resId) {
            return setPlaceholderResId(resId);
        }

        public RequestBuilder placeholder(int resId, ScaleType scaleType) {
            return setPlaceholderResIdWithScale(resId, scaleType);
        }

        public RequestBuilder centerCrop() {
            return setScaleType(ScaleType.CENTER_CROP);
        }

        public RequestBuilder centerCrop(boolean crop) {
            // false returns the builder unchanged; it does not undo an earlier centerCrop or any
            // other scale type.
            return crop ? centerCrop() : this;
        }

        /**
         * start, load, commit and show all lead to ImageLoader.show.
         */
        public void start() {
            show();
        }

        public RequestBuilder scaleType(ScaleType scaleType) {
            return setScaleType(scaleType);
        }

        /**
         * Shows the image as a circle.
         */
        public RequestBuilder circle() {
            return setRounded();
        }

        /**
         * Plays an animated image this many times and stops on its last frame.
         */
        public RequestBuilder loopCount(int count) {
            // Forces auto-play, so a count set here always plays.
            this.loopCount = count;
            this.autoRotate = true;
            return this;
        }

        /**
         * Url processing bits for ImageUrlUtils.processUrl (0x01: webp).
         */
        public RequestBuilder mode(int mode) {
            // Replaces every bit, including an earlier webp flag; the char cast keeps only the low
            // 16 bits of the int.
            this.optioninfo = (char) mode;
            return this;
        }

        public RequestBuilder setFadeEnabled(boolean enable) {
            this.fadeEnabled = enable;
            return this;
        }

        /**
         * Besides the fade, this sets autoRotate, the same flag that setAnimated sets.
         */
        public RequestBuilder setFadeDurationAndStopAtEnd(int durationInMs, boolean stopAtEnd) {
            this.fadeEnabled = true;
            this.fadeDuration = durationInMs;
            this.autoRotate = stopAtEnd;
            return this;
        }

        /**
         * Giving a duration also turns fade on, so an earlier setFadeEnabled(false) is overridden;
         * call it afterwards to keep fade off.
         */
        public RequestBuilder setFadeDuration(int durationInMs) {
            this.fadeEnabled = true;
            this.fadeDuration = durationInMs;
            return this;
        }

        public RequestBuilder setFallbackListener(ImageResultCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * circle() and circle(true) both end here and set only roundedOnly.
         */
        public RequestBuilder setRounded() {
            this.roundedOnly = true;
            return this;
        }

        /**
         * error(int) also writes placeholderScaleIndex. error(int, ScaleType) and
         * setErrorResIdWithScale lead here.
         */
        public RequestBuilder setPlaceholderScale(int resId, ScaleType scaleType) {
            this.placeholderScaleIndex = resId;
            this.failureScaleType = scaleType;
            return this;
        }

        public RequestBuilder setPlaceholderScaleIndex(int index) {
            this.placeholderScaleIndex = index;
            return this;
        }

        /**
         * The failure image and its scale type.
         */
        public RequestBuilder setErrorResIdWithScale(int resId, ScaleType scaleType) {
            return setPlaceholderScale(resId, scaleType);
        }

        public RequestBuilder error(int resId, ScaleType scaleType) {
            return setErrorResIdWithScale(resId, scaleType);
        }

        public RequestBuilder corners(int topLeft, int topRight, int bottomLeft, int bottomRight) {
            return setCornerRadii(topLeft, topRight, bottomLeft, bottomRight);
        }

        /**
         * The scale type by its index in ImageView.ScaleType (1: FIT_XY); with allStates the
         * placeholder, failure, retry and progress images take it too (as setScaleType), else only
         * the image.
         */
        public RequestBuilder scaleType(int index, boolean allStates) {
            // values() follows declaration order; an index outside its range throws
            // ArrayIndexOutOfBoundsException.
            ScaleType type = ScaleType.values()[index];
            if (allStates) {
                // This goes through setScaleType, so state scale types that are already set are
                // kept.
                return setScaleType(type);
            }
            this.scaleType = type;
            return this;
        }

        /**
         * Without a placeholder the view stays empty until the image arrives.
         */
        public RequestBuilder placeholderEnabled(boolean enabled) {
            // true changes nothing; it does not bring back a placeholder that was cleared before.
            if (!enabled) {
                this.placeholderDrawable = null;
                this.placeholderResId = 0;
            }
            return this;
        }

        public RequestBuilder errorHolder(int resId) {
            return error(resId);
        }

        public RequestBuilder placeHolder(int resId, ScaleType scaleType) {
            return placeholder(resId, scaleType);
        }

        /**
         * Loads a drawable resource.
         */
        public RequestBuilder resource(int resId) {
            return setResId(resId);
        }

        public RequestBuilder source(int resId) {
            return setResId(resId);
        }

        public RequestBuilder localRes(int resId) {
            return setResId(resId);
        }

        /**
         * Loads an animated drawable resource and plays it.
         */
        public RequestBuilder animRes(int resId) {
            // Combines setResId with setAnimated(true), so the resource auto-plays.
            return setResId(resId).setAnimated(true);
        }

        public RequestBuilder animate(boolean animated) {
            return setAnimated(animated);
        }

        /**
         * Plays an animated image over and over (true) or not at all (false).
         */
        public RequestBuilder loop(boolean loop) {
            return setAnimated(loop);
        }

        public RequestBuilder cacheOnDisk(boolean useCache) {
            return diskCache(useCache);
        }

        public RequestBuilder enableFade(boolean enable) {
            return setFadeEnabled(enable);
        }

        /**
         * The same radius on all four corners.
         */
        public RequestBuilder cornerRadius(int radius) {
            // roundCorner, radius and setPadding also end in four equal radii.
            return setCornerRadii(radius, radius, radius, radius);
        }

        /**
         * Scales the image to fit inside the view, centered (when true).
         */
        public RequestBuilder fitCenter(boolean fit) {
            // false returns the builder unchanged and does not undo an earlier scale type.
            return fit ? setScaleType(ScaleType.FIT_CENTER) : this;
        }

        public RequestBuilder enableCache(boolean enable) {
            return useCache(enable);
        }

        public RequestBuilder enableAnimation(boolean enable) {
            return setAnimated(enable);
        }

        public RequestBuilder enable(boolean enable) {
            return setEnabledFlag(enable);
        }

        public RequestBuilder fadeIn(boolean fade) {
            return setFadeEnabled(fade);
        }

        public RequestBuilder autoPlayAnimation(boolean animated) {
            return setAnimated(animated);
        }

        public RequestBuilder diskCache(boolean useCache) {
            return useCache(useCache);
        }

        public RequestBuilder supportGif(boolean animated) {
            return setAnimated(animated);
        }

        public RequestBuilder cacheEnabled(boolean useCache) {
            return useCache(useCache);
        }

        public RequestBuilder enabled(boolean enable) {
            return setEnabledFlag(enable);
        }

        public RequestBuilder localImage(int resId) {
            return loadRes(resId);
        }

        public RequestBuilder radius(int radius) {
            return cornerRadius(radius);
        }

        public RequestBuilder playCount(int count) {
            return loopCount(count);
        }

        public RequestBuilder res(int resId) {
            return loadRes(resId);
        }

        /**
         * A border of the given width (px) and colour around the image.
         */
        public RequestBuilder border(int width, int color) {
            this.borderWidth = width;
            this.borderColor = color;
            return this;
        }

        /**
         * The picture shown when loading fails (ImageOptions reads it as the failure image).
         */
        public RequestBuilder error(int resId) {
            return setPlaceholderScaleIndex(resId);
        }

        /**
         * Stored for ImageOptions. BindingListener calls the callback's onResult only when the
         * first and fallback urls differ.
         */
        public RequestBuilder callback(ImageResultCallback callback) {
            return setFallbackListener(callback);
        }

        /**
         * BindingListener forwards final-image, intermediate-image and error events to this
         * listener.
         */
        public RequestBuilder setListener(ControllerListener listener) {
            this.listener = listener;
            return this;
        }

        public RequestBuilder listener(ControllerListener listener) {
            return setListener(listener);
        }

        /**
         * Every resource-id alias ends here: load(int), loadResource, loadRes, resId, setResId,
         * resource, source, localRes, localResource, localImage, res and animRes.
         */
        public RequestBuilder setResourceId(int resId) {
            this.resourceId = resId;
            return this;
        }

        /**
         * FrescoImageBinder.resolveUri uses the file only if it exists at bind time and no Uri,
         * url or resource id comes first.
         */
        public RequestBuilder setFile(File file) {
            this.file = file;
            return this;
        }

        public RequestBuilder setFilePath(String path) {
            // A null path makes new File throw NullPointerException.
            return setFile(new File(path));
        }

        /**
         * load(String), loadUrl, url and load(Uri) all store their source here as a string.
         */
        public RequestBuilder setUriString(String uri) {
            this.uriString = uri;
            return this;
        }

        /**
         * A resource id and a drawable placeholder exclude each other: each setter clears the
         * other, so the last call wins.
         */
        public RequestBuilder setPlaceholderResId(int resId) {
            this.placeholderResId = resId;
            this.placeholderDrawable = null;
            return this;
        }

        public RequestBuilder setPlaceholderResIdWithScale(int resId, ScaleType type) {
            this.placeholderResId = resId;
            this.placeholderDrawable = null;
            this.placeholderScaleType = type;
            return this;
        }

        public RequestBuilder setPlaceholderDrawable(Drawable drawable) {
            this.placeholderDrawable = drawable;
            this.placeholderResId = 0;
            return this;
        }

        public RequestBuilder setResizeSize(int width, int height) {
            this.circle = width;
            this.borderWidth = height;
            return this;
        }

        public RequestBuilder setPadding(int corner) {
            return this.setCornerRadii(corner, corner, corner, corner);
        }

        public RequestBuilder setCornerRadii(int topLeft, int topRight, int bottomLeft, int bottomRight) {
            this.cornerRadiusTopLeft = topLeft;
            this.cornerRadiusTopRight = topRight;
            this.cornerRadiusBottomLeft = bottomLeft;
            this.cornerRadiusBottomRight = bottomRight;
            return this;
        }

        /**
         * Fills a state scale type only while it is still null. Types set before are kept, and
         * later calls change only the image: setScaleType(FIT_XY) then setScaleType(CENTER) leaves
         * the image at CENTER and the placeholder, failure, retry and progress at FIT_XY.
         */
        public RequestBuilder setScaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
            if (this.failureScaleType == null) {
                failureScaleType = scaleType;
            }
            if (this.retryScaleType == null) {
                retryScaleType = scaleType;
            }
            if (this.progressScaleType == null) {
                progressScaleType = scaleType;
            }
            if (this.placeholderScaleType == null) {
                placeholderScaleType = scaleType;
            }
            return this;
        }

        public RequestBuilder setMaxSize(int width, int height) {
            resizeWidth = width;
            resizeHeight = height;
            return this;
        }

        /** The picture is decoded at most this size (as setMaxSize). */
        public RequestBuilder resize(int width, int height) {
            // Alias of setMaxSize.
            return setMaxSize(width, height);
        }

        public RequestBuilder load(Uri uri) {
            // A null Uri clears uriString.
            return setUriString(uri == null ? null : uri.toString());
        }

        public void show() {
            ImageLoader.show(this);
        }

        public void load() {
            show();
        }

        /**
         * Decodes the picture at this size (a square of size px).
         */
        public RequestBuilder size(int size) {
            return setResizeSize(size, size);
        }

        public RequestBuilder circle(boolean circle) {
            // false returns the builder unchanged.
            return circle ? circle() : this;
        }

        /**
         * Asks for the picture as webp (url processing bit 0x01).
         */
        public RequestBuilder webp(boolean webp) {
            return setEnabledFlag(webp);
        }

        // The zy service dialogs ask for these two under these names.
        public RequestBuilder setWebp(boolean webp) {
            // Same call as webp; false clears only bit 0x01.
            return webp(webp);
        }

        public void commit() {
            show();
        }
    }

    /**
     * Events that BindingListener forwards: the final image with its underlying bitmap (null when
     * the image is not a CloseableBitmap) and its Animatable; an intermediate image id; and the
     * throwable of a failure that is not retried with a fallback url.
     */
    public interface ControllerListener {

        void onFinalImageSet(String id, Bitmap bitmap, Animatable animatable);

        void onIntermediateImageSet(String id);

        void onError(Throwable throwable);
    }

}
