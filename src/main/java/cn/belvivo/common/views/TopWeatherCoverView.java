/*
 * A full-width header cover that shows a weather skin image, either a file from the local skin or
 * an image fetched from a URL, and sizes its height to the image's aspect ratio. It inflates its
 * layout into itself, starts hidden, and takes a default height on attach. Callers set the skin
 * name and the showSkinBg flag, then call setSkinUrl, which picks the source. The load listeners
 * show the view only while coverEnabled holds and hide it on a load error.
 */
package cn.belvivo.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.skin.core.config.SkinType;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.R;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

import java.io.File;

import org.libpag.PAGView;

public class TopWeatherCoverView extends FrameLayout {

    private PAGView pagCover;
    private UXImageView coverImage;
    private boolean coverEnabled = false;
    private String skinName;
    private boolean showSkinBg;
    /**
     * URL of the last successful remote load; it lets setSkinUrl skip reloading the same URL, and
     * a local load clears it.
     */
    private String currentUrl;

    public TopWeatherCoverView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public TopWeatherCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopWeatherCoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_view_top_weather, this);
        pagCover = findViewById(R.id.pag_weather_cover);
        coverImage = findViewById(R.id.iv_weather_cover);
        //默认先隐藏
        pagCover.setVisibility(GONE);
        setVisibility(GONE);
    }

    // 根据图片实际宽高比更新view高度
    private void updateHeightFromImage(Bitmap resource, Animatable anim) {
        // Height = screen width / (image width / image height); e.g. a 750x300 image on a 1080 px
        // wide screen gives 1080 / 2.5 = 432. A static bitmap is used when present, otherwise an
        // animated drawable's intrinsic size; any other result leaves the height unchanged.
        // Exceptions, such as missing layout params, are printed and ignored.
        try {
            if (resource != null) {
                float bitmapRatio = (float) resource.getWidth() / (float) resource.getHeight();
                float newHeight = DeviceUtil.getWidth() / bitmapRatio;
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = (int) newHeight;
                setLayoutParams(params);
            } else if (anim != null && anim instanceof AnimatedDrawable2) {
                AnimatedDrawable2 drawable = (AnimatedDrawable2) anim;
                float bitmapRatio = (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
                float newHeight = DeviceUtil.getWidth() / bitmapRatio;
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = (int) newHeight;
                setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLocalCover(File file) {
        currentUrl = null;
        coverImage.setVisibility(VISIBLE);
        ImageLoader.from(coverImage).loadFile(file).autoPlay(true).listener(new ImageLoader.ControllerListener() {
            @Override
            public void onFinalImageSet(String id, Bitmap resource, Animatable anim) {
                // The cover may have been disabled while the load ran, so it is shown only if
                // still enabled.
                if (coverEnabled) {
                    setVisibility(View.VISIBLE);
                }
                updateHeightFromImage(resource, anim);
            }

            @Override
            public void onIntermediateImageSet(String id) {

            }

            @Override
            public void onError(Throwable throwable) {
                setVisibility(View.GONE);
            }
        }).show();

    }

    private void showUrlCover(final String url) {
        coverImage.setVisibility(VISIBLE);
        ImageLoader.from(coverImage).loadUrl(url).autoPlay(true).listener(new ImageLoader.ControllerListener() {
            @Override
            public void onFinalImageSet(String id, Bitmap resource, Animatable anim) {
                if (coverEnabled) {
                    setVisibility(View.VISIBLE);
                }
                // Recorded only on success, so a failed URL is tried again on the next call.
                currentUrl = url;
                updateHeightFromImage(resource, anim);
            }

            @Override
            public void onIntermediateImageSet(String id) {

            }

            @Override
            public void onError(Throwable throwable) {
                setVisibility(View.GONE);
            }
        }).show();
    }

    /**
     * 显示或者隐藏组件
     *
     * @param enabled false 则不显示组件
     */
    public void setCoverEnabled(boolean enabled) {
        coverEnabled = enabled;
        if (!coverEnabled) {
            // Enabling does not show the view; setSkinUrl or a finished load does.
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.log("TopWeatherCoverView", "onAttachedToWindow");
        try {
            // Placeholder height before an image arrives, e.g. a width of 1080 gives about 433 px;
            // updateHeightFromImage replaces it after a load.
            float newHeight = DeviceUtil.getWidth() * 150 / 374; //背景初始提供高宽比
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = (int) newHeight;
            setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShowSkinBg(boolean showSkinBg) {
        this.showSkinBg = showSkinBg;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    /**
     * url为空则使用本地皮肤作为覆盖层
     *
     * @param url 若不为空，则优先使用本地皮肤，否则下载覆盖层；为空，则使用本地皮肤
     */
    public void setSkinUrl(String url) {
        // skinName and showSkinBg should be set before this call, since both are read here to find
        // and choose the local file.
        if (!coverEnabled) {
            setVisibility(View.GONE);
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            setVisibility(View.VISIBLE);
            // A non-empty URL still prefers the local skin file when it exists and showSkinBg is
            // on. The URL is loaded only otherwise, and only when it differs from the one already
            // shown.
            File file = UXSkin.getPath(SkinType.DRAWABLE, skinName, "mother_emo_bg");
            if (file != null && showSkinBg) {
                showLocalCover(file);
            } else if (!TextUtils.equals(currentUrl, url)) {
                showUrlCover(url);
            }
        } else {
            // With no URL the view shows only the local fallback image, or hides if there is none.
            File file = UXSkin.getPath(SkinType.DRAWABLE, skinName, "common_emo_bg");
            if (file != null && showSkinBg) {
                setVisibility(View.VISIBLE);
                showLocalCover(file);
            } else {
                setVisibility(View.GONE);
            }
        }

    }

}
