package belvivo.sdk.uximage;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

/**
 * Flat set of request settings copied from a RequestBuilder when the options are created.
 */
public class ImageOptions {

    public Uri uri;
    public String url;
    public String cacheKey;
    public File file;

    public char keyType;

    public int width;
    public boolean resizeEnabled;
    public int maxWidth;
    public int borderTop;
    public int borderBottom;
    public int borderLeft;
    public int borderRight;
    /**
     * Checks the sum, so borders that add up to zero, such as 2 and -2, count as no border.
     */
    public boolean hasBorder(){
        return 0 != (borderTop + borderBottom + borderLeft + borderRight);
    }


    //占位图 失败图 加载图
    public Drawable placeholder;
    public int placeholderResId = -1;
    public int placeholderColor;
    public ImageView.ScaleType placeholderScaleType;
    public int failureResId;
    public int failureColor;
    public ImageView.ScaleType failureScaleType;
    public int retryResId;
    public int retryColor;
    public ImageView.ScaleType retryScaleType;
    public int progressResId;
    public int progressColor;
    public ImageView.ScaleType progressScaleType;
    public int fadeDuration;
    public boolean fadeEnabled;

    public boolean progressive;

    public boolean localThumbnail;
    public boolean autoRotate;

    public boolean tapToRetry;
    public boolean skipMemoryCache;
    public ImageView.ScaleType scaleType;
    public UXImageView target;

    public ImageResultCallback callback;
    public ImageLoader.ControllerListener listener;

    public ImageOptions(ImageLoader.RequestBuilder builder) {
        // Several fields carry another meaning than their name, as FrescoImageBinder and the
        // listeners read them: width is the resource id, progressive the circle flag,
        // fadeDuration/placeholderColor the resize width/height, autoRotate "animated",
        // placeholderResId the loop limit of an animation and maxWidth the placeholder resource.
        this.target = builder.view;
        this.listener = builder.listener;
        this.scaleType = builder.scaleType;


        this.uri = builder.uri;
        this.url = builder.uriString;
        this.keyType = builder.optioninfo;
        // The cache key is derived from keyType and url, so both must be assigned before this
        // line.
        this.cacheKey = ImageUrlUtils.processUrl(keyType, url);

        this.width = builder.resourceId;
        this.file = builder.file;


        this.borderLeft = builder.cornerRadiusTopLeft;
        this.borderTop = builder.cornerRadiusTopRight;
        this.borderRight = builder.cornerRadiusBottomRight;
        this.borderBottom = builder.cornerRadiusBottomLeft;
        this.progressive = builder.roundedOnly;
        // setMaxSize gives the decode size; setResizeSize (width in circle, height in borderWidth)
        // is the fallback.
        this.fadeDuration = builder.resizeWidth != 0 ? builder.resizeWidth : builder.circle;
        this.placeholderColor = builder.resizeHeight != 0 ? builder.resizeHeight : builder.borderWidth;

        this.retryColor = builder.borderColor;
        this.autoRotate = builder.autoRotate;

        // The loop limit of an animation: loopCount, or one loop when it plays once; otherwise
        // no limit.
        this.placeholderResId = builder.loopCount > 0 ? builder.loopCount : (builder.animateOnce ? 1 : -1);
        this.localThumbnail = builder.localThumbnail;

        this.resizeEnabled = builder.resizeEnabled;
        this.maxWidth = builder.placeholderResId;

        this.placeholder = builder.placeholderDrawable;
        this.placeholderScaleType = resolveScaleType(builder.placeholderScaleType);
        this.failureResId = builder.placeholderScaleIndex;
        this.failureScaleType = resolveScaleType(builder.failureScaleType);
        this.fadeEnabled = builder.fadeEnabled;
        this.retryResId = builder.failureScaleIndex;
        this.retryScaleType = resolveScaleType(builder.retryScaleType);
        this.progressResId = builder.retryScaleIndex;
        this.progressScaleType = resolveScaleType(builder.progressScaleType);

        this.callback = builder.callback;
        this.skipMemoryCache = builder.skipMemoryCache;

    }

    /**
     * A null scale type falls back to the builder's default.
     */
    private ImageView.ScaleType resolveScaleType(ImageView.ScaleType scaleType){
        return scaleType == null ? ImageLoader.RequestBuilder.DEFAULT_SCALE_TYPE : scaleType;
    }
}
