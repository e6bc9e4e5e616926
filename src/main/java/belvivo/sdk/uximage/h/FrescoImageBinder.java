/*
 * Applies ImageOptions to a UXImageView through Fresco. bind first sets up the view's drawee
 * hierarchy (rounding, scale types, and the placeholder, retry, progress and failure images). It
 * then builds an ImageRequest from the first usable source and sets a controller carrying a new
 * BindingListener. BindingListener calls bind again with the same options to retry with a fallback
 * url. An instance used as an ImageLoadCallback holds only the view it was made for.
 */
package belvivo.sdk.uximage.h;

import android.net.Uri;
import android.widget.ImageView.ScaleType;

import belvivo.sdk.uximage.ImageLoadCallback;
import belvivo.sdk.uximage.ImageOptions;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXRoundImageView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoImageBinder implements ImageLoadCallback {

    private final UXImageView view;

    public FrescoImageBinder(UXImageView view) {
        this.view = view;
    }

    public static ImageLoadCallback from(UXImageView view) {
        return new FrescoImageBinder(view);
    }

    private static DraweeController buildController(ImageOptions options, ImageRequest request) {
        AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setControllerListener(new BindingListener(options));
        // When tap-to-retry is on, a failed load can be tapped to load again, and the hierarchy's
        // retry image is shown meanwhile.
        builder.setTapToRetryEnabled(options.fadeEnabled);
        builder.setImageRequest(request);
        // bind forces a static decode when autoRotate is false, so auto-play then has nothing to
        // play.
        builder.setAutoPlayAnimations(options.autoRotate);
        return builder.build();
    }

    private static GenericDraweeHierarchy buildHierarchy(ImageOptions options) {
        // The view's current hierarchy is changed in place and set back, so anything not touched
        // here keeps its earlier value, including values from an earlier bind.
        GenericDraweeHierarchy hierarchy = options.target.getHierarchy();

        // Rounding is left to UXRoundImageView's own setters; the RoundingParams path, with its
        // border and padding, applies only to other views.
        if (options.target instanceof UXRoundImageView) {
            UXRoundImageView roundView = (UXRoundImageView) options.target;
            if (options.progressive) {
                roundView.setCircle(true);
            } else if (options.hasBorder()) {
                roundView.setRoundCorner(options.borderLeft, options.borderTop, options.borderRight, options.borderBottom);
            }
        } else {
            RoundingParams roundingParams = null;
            if (options.progressive) {
                roundingParams = RoundingParams.asCircle();
            } else if (options.hasBorder()) {
                roundingParams = RoundingParams.fromCornersRadii(options.borderLeft, options.borderTop, options.borderBottom, options.borderRight);
            }

            if (roundingParams != null) {
                // A border is set only when both values are nonzero; padding is set on its own.
                if (options.failureColor != 0 && options.retryColor != 0) {
                    roundingParams.setBorderColor(options.retryColor);
                    roundingParams.setBorderWidth(options.failureColor);
                }
                if (options.progressColor != 0) {
                    roundingParams.setPadding(options.progressColor);
                }
                hierarchy.setRoundingParams(roundingParams);
            }
        }

        hierarchy.setActualImageScaleType(toFrescoScaleType(options.scaleType));

        // A nonzero maxWidth is used as the placeholder resource id and takes precedence over a
        // placeholder drawable.
        if (options.maxWidth != 0) {
            hierarchy.setPlaceholderImage(options.maxWidth, toFrescoScaleType(options.placeholderScaleType));
        } else if (options.placeholder != null) {
            hierarchy.setPlaceholderImage(options.placeholder, toFrescoScaleType(options.placeholderScaleType));
        }

        // Each state image is set only with a nonzero resource id; zero leaves whatever the
        // hierarchy already had.
        if (options.retryResId != 0) {
            hierarchy.setRetryImage(options.retryResId, toFrescoScaleType(options.retryScaleType));
        }

        if (options.progressResId != 0) {
            hierarchy.setProgressBarImage(options.progressResId, toFrescoScaleType(options.progressScaleType));
        }

        if (options.failureResId != 0) {
            hierarchy.setFailureImage(options.failureResId, toFrescoScaleType(options.failureScaleType));
        }

        return hierarchy;
    }

    private static Uri resolveUri(ImageOptions options) {
        Uri uri = null;
        // The first usable source wins: the explicit Uri, then the cacheKey string, then the
        // resource id held in width, then a file that exists; with none of these, a Uri parsed
        // from an empty string is used.
        if (options.uri != null) {
            uri = options.uri;
        } else if (options.cacheKey != null) {
            uri = Uri.parse(options.cacheKey);
        } else if (options.width != 0) {
            uri = UriUtil.getUriForResourceId(options.width);
        } else if (options.file != null && options.file.exists()) {
            uri = UriUtil.getUriForFile(options.file);
        } else {
            uri = Uri.parse("");
        }
        return uri;
    }

    public static void bind(ImageOptions options) {
        // Null options, or options without a view, are ignored without error and no callback is
        // called.
        if (options == null) {
            return;
        }
        if (options.target == null) {
            return;
        }
        options.target.setHierarchy(buildHierarchy(options));
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(resolveUri(options));
        // The decode size is set only when both values are nonzero, with fadeDuration as width and
        // placeholderColor as height.
        if (options.placeholderColor != 0 && options.fadeDuration != 0) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(options.fadeDuration, options.placeholderColor));
        }
        if (!options.autoRotate) {
            ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder().setForceStaticImage(true).build();
            imageRequestBuilder.setImageDecodeOptions(decodeOptions);
        }
        imageRequestBuilder.setProgressiveRenderingEnabled(options.resizeEnabled);
        if (options.skipMemoryCache) {
            // Only the memory cache is bypassed; the disk cache can still serve the image.
            imageRequestBuilder.disableMemoryCache();
        }
        options.target.setController(buildController(options, imageRequestBuilder.build()));
    }

    private static ScalingUtils.ScaleType toFrescoScaleType(ScaleType scaleType) {
        // A null scale type makes this switch throw NullPointerException; MATRIX and any other
        // unlisted value fall back to CENTER_CROP.
        switch (scaleType) {
            case FIT_XY: {
                return ScalingUtils.ScaleType.FIT_XY;
            }
            case FIT_START: {
                return ScalingUtils.ScaleType.FIT_START;
            }
            case FIT_END: {
                return ScalingUtils.ScaleType.FIT_END;
            }
            case FIT_CENTER: {
                return ScalingUtils.ScaleType.FIT_CENTER;
            }
            case CENTER: {
                return ScalingUtils.ScaleType.CENTER;
            }
            case CENTER_CROP: {
                return ScalingUtils.ScaleType.CENTER_CROP;
            }
            case CENTER_INSIDE: {
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            }
            default: {
                return ScalingUtils.ScaleType.CENTER_CROP;
            }
        }
    }
}
