/*
 * Renders one bound image value inside a wrapper view. The value can be a nine-patch background, a
 * network image or a looping muted video, a drawable or mipmap resource, or a local file that
 * decodes as an image. The host first calls setImageStyle and the corner and border setters, which
 * keep the scale type, radii and border in fields. onBindData then sends the JSON through
 * updateImage, whose loaders read those fields. Child views are created the first time they are
 * needed and kept for later binds. The last network and nine-patch URLs are remembered, so
 * rebinding a URL whose content is already shown only makes the view visible.
 */
package belvivo.sdk.dynamic.extension.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.R;
import belvivo.sdk.dynamic.util.UrlCheckTypeUtils;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.UXImageViewWrapper;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.video.player.UXVideoView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.b.c_2;
import com.alibaba.gaiax.render.utils.a_2;
import com.alibaba.gaiax.render.view.basic.b_2;
import com.alibaba.gaiax.render.view.d_2;
import com.alibaba.gaiax.template.e_2;
import com.alibaba.gaiax.template.o;
import com.belvivo.rxretrofit.download.DownloadCallback;
import com.belvivo.rxretrofit.download.DownloadUtil;

import java.io.File;

/**
 * Over its lifetime it adds at most three full-size children, each reused: the loader-backed image
 * view, a plain nine-patch ImageView and a video view, which may be wrapped in a card and a border
 * frame.
 */
public class GXImageView extends UXImageViewWrapper implements b_2, d_2 {

    /**
     * Created by the first network, resource or file load and reused after that; clearImage only
     * empties its drawable and leaves the child in place.
     */
    private UXImageView imageView;
    /**
     * Used only for nine-patch URLs: a real nine-patch goes on its background, while any other
     * decoded bitmap is set as its image.
     */
    private ImageView ninePatchView;

    /**
     * Created by the first video URL, and its wrapping layers are fixed at that moment from the
     * corner and border fields.
     */
    private UXVideoView videoView;

    /**
     * Set by setImageStyle, falling back to FIT_XY when the template gives no style, and read by
     * every image load.
     */
    private ImageView.ScaleType scaleType;
    /**
     * Radii are stored as truncated ints by the two corner setters; only cornerTopLeft shapes the
     * video, as the single radius for all four corners.
     */
    private int cornerTopLeft;
    private int cornerTopRight;
    private int cornerBottomLeft;
    private int cornerBottomRight;
    /**
     * Border colour and width go to every image load, and to the video's border frame when the
     * width is positive.
     */
    private int borderColor;
    private float borderWidth;

    /**
     * URL of the last network load that was started, used by loadUrl to skip a repeat; a failed
     * image load sets it to an empty string so the same URL is tried again.
     */
    private String lastImageUrl;
    /**
     * Nine-patch counterpart of lastImageUrl, checked by loadNinePatch.
     */
    private String lastNinePatchUrl;

    private static String localPrefix = "local:"; // 资源文件
    private static String httpPrefix = "http:";
    private static String httpsPrefix = "https:";

    public GXImageView(Context context) {
        super(context);
        initView();
    }

    public GXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GXImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
    }

    @Override
    public void onResetData() {

    }

    @Override
    public void onBindData(@Nullable JSONObject json) {
        // Both calls return at once on null json, so a null bind leaves the shown content and
        // style untouched.
        updateImage(json);
        applyStyle(json);
    }

    @Override
    public void release() {

    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops playback while the view is off screen; the video child and lastImageUrl are kept.
        super.onDetachedFromWindow();
        if (null != videoView) {
            videoView.stopPlay();
        }
    }

    @Override
    public void setImageStyle(@NonNull c_2 node, @NonNull e_2 gxTemplateContext) {
        o style = gxTemplateContext.b().R();
        if (null != style) {
            scaleType = style.p();
        } else {
            scaleType = ImageView.ScaleType.FIT_XY;
        }
        // The node is kept for the success callback in loadHttpImage; until this runs renderNode
        // is null and that callback does nothing.
        renderNode = node;
    }

    @Override
    public void setRoundCornerBorder(int color, float width, @NonNull float[] radiusArray) {
        borderColor = color;
        borderWidth = width;
        // Expects eight values as four pairs and takes the first value of each pair for top-left,
        // top-right, bottom-right and bottom-left. For {4,4,8,8,0,0,2.5,2.5} this gives 4, 8, 0
        // and 2. Any other length keeps the old radii, but border colour and width still change.
        if (radiusArray.length == 8) {
            cornerTopLeft = (int) radiusArray[0];
            cornerTopRight = (int) radiusArray[2];
            cornerBottomRight = (int) radiusArray[4];
            cornerBottomLeft = (int) radiusArray[6];
        }
    }

    @Override
    public void setRoundCornerRadius(@NonNull float[] radiusArray) {
        // Uses the same pair rule as setRoundCornerBorder and leaves the border fields unchanged.
        if (radiusArray.length == 8) {
            cornerTopLeft = (int) radiusArray[0];
            cornerTopRight = (int) radiusArray[2];
            cornerBottomRight = (int) radiusArray[4];
            cornerBottomLeft = (int) radiusArray[6];
        }
    }

    private void applyStyle(JSONObject json) {
        if (null == json) {
            return;
        }
        a_2.a.a(this, json);
    }

    private void updateImage(JSONObject value) {
        if (null == value) {
            return;
        }
        String url = value.getString("value");
        JSONObject extend = value.getJSONObject("extend");
        // A non-empty extend.ninePatch wins: value and placeholder are then ignored and the image
        // child is not touched.
        if (null != extend && !TextUtils.isEmpty(extend.getString("ninePatch"))) {
            String ninePatch = extend.getString("ninePatch");
            loadNinePatch(ninePatch);
            return;
        }
        // A null or empty value becomes "", so the prefix checks below cannot throw; "" fails
        // every check and clears the image.
        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
        } else {
            url = "";
        }
        // Checks run in order: http or https URL, then the "local:" resource prefix, then any path
        // a bitmap can be decoded from. For example " local:icon_bg" is trimmed and loaded as
        // resource "icon_bg", while "/sdcard/a.png" is loaded as a file only if it decodes.
        if (isHttpUrl(url)) {
            //网络加载
            String placeholder = value.getString("placeholder");
            loadUrl(url, placeholder);
        } else if (isLocalResource(url)) {
            //加载本地资源图片
            loadResource(stripLocalPrefix(url));
        } else if (isLocalFile(url)) {
            //加载本地文件图片
            loadFile(url);
        } else {
            // Empties only the image child; a visible video or nine-patch child stays as it was.
            clearImage();
        }
    }

    private void clearImage() {
        if (null != imageView) {
            imageView.setImageDrawable(null);
        }
    }

    private void loadResource(String path) {
        try {
            // Same creation as in loadFile and loadHttpImage: one full-size child, added once.
            if (null == imageView) {
                imageView = new UXImageView(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addView(imageView, params);
            }
            // An unknown name gives 0, which is passed to the loader unchanged.
            int resourceId = getResourceId(path);
            ImageLoader.from(imageView)
                    .resource(resourceId)
                    .autoPlay(true)
                    .border((int) borderWidth, borderColor)
                    .corners(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight)
                    .scaleType(scaleType)
                    .show();
            // Corners are applied both to the loaded image and, through setRoundCorner, to this
            // wrapper.
            setRoundCorner(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadFile(String filePath) {
        try {
            if (null == imageView) {
                imageView = new UXImageView(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addView(imageView, params);
            }
            // The path is one that isLocalFile just decoded successfully.
            File file = new File(filePath);
            ImageLoader.from(imageView)
                    .file(file)
                    .autoPlay(true)
                    .border((int) borderWidth, borderColor)
                    .corners(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight)
                    .scaleType(scaleType)
                    .show();
            setRoundCorner(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUrl(String url, String placeholder) {
        try {
            // Reloading is skipped only when the URL matches the last one and something is
            // actually shown: a drawable in the image child or a playing video. A matching URL
            // with nothing shown loads again.
            if (TextUtils.equals(url, lastImageUrl) && ((imageView != null && imageView.getDrawable() != null)
                    || (null != videoView && videoView.isPlaying()))) {
                setVisibility(VISIBLE);
            } else {
                // Video vs image is decided from the URL alone. The chosen branch's child is
                // created on demand; an image stops and hides the video child.
                if (UrlCheckTypeUtils.isVideo(url)) {
                    playVideo(url);
                } else {
                    if (null != videoView) {
                        videoView.stopPlay();
                        videoContainer().setVisibility(GONE);
                    }
                    loadHttpImage(url, placeholder);
                }
                // Recorded when the load starts, not when it finishes; the image failure callback
                // clears it again.
                lastImageUrl = url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks up from videoView to the ancestor that is a direct child of this view. That is the
     * border frame, the CardView or videoView itself, depending on how playVideo wrapped it.
     * Callers only reach it with a non-null videoView.
     */
    private View videoContainer() {
        View child = videoView;
        while (child.getParent() instanceof View && child.getParent() != this) {
            child = (View) child.getParent();
        }
        return child;
    }

    private String stripLocalPrefix(String url) {
        // Removes every occurrence of "local:", not only a leading one; "local:bg" becomes "bg".
        return url.replace(localPrefix, "");
    }

    /**
     * Looks the name up as a drawable first, then as a mipmap, in the app's own package; 0 means
     * neither was found or the lookup threw.
     */
    private int getResourceId(String path) {
        int resourceId = 0;
        try {
            resourceId = getContext().getResources().getIdentifier(path, "drawable", getContext().getPackageName());
            if (resourceId != 0) {
                return resourceId;
            }
            resourceId = getContext().getResources().getIdentifier(path, "mipmap", getContext().getPackageName());
            if (resourceId != 0) {
                return resourceId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private boolean isLocalFile(String url) {
        try {
            // Works by fully decoding the file, so an unreadable or non-image path returns false.
            if (!TextUtils.isEmpty(url) && BitmapFactory.decodeFile(url) != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isLocalResource(String url) {
        return url.startsWith(localPrefix);
    }

    private boolean isHttpUrl(String url) {
        return url.startsWith(httpPrefix) || url.startsWith(httpsPrefix);
    }

    private void loadHttpImage(String url, String placeholder) {
        if (null == imageView) {
            imageView = new UXImageView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(imageView, params);
        }
        // An empty placeholder and an unknown resource name both pass 0.
        int placeholderResource = 0;
        if (!TextUtils.isEmpty(placeholder)) {
            placeholderResource = getResourceId(placeholder);
        }
        ImageLoader.from(imageView)
                .url(url)
                .placeholder(placeholderResource)
                .autoPlay(true)
                .border((int) borderWidth, borderColor)
                .corners(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight)
                .scaleType(scaleType)
                .listener(new ImageLoader.ControllerListener() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // Clearing the remembered URL makes the next bind of the same URL load
                        // again instead of being skipped.
                        lastImageUrl = "";
                    }

                    @Override
                    public void onRelease(String message) {

                    }

                    @Override
                    public void onSuccess(String message, Bitmap bitmap, Animatable animatable) {
                        // Runs only after setImageStyle has supplied a node; the node's c() value
                        // plus one is passed to its G().
                        if (null != renderNode) {
                            renderNode.G(renderNode.c() + 1);
                        }
                    }
                })
                .show();
        setRoundCorner(cornerTopLeft, cornerTopRight, cornerBottomLeft, cornerBottomRight);
    }

    private c_2 renderNode;

    private void loadNinePatch(String url) {
        try {
            // Only a non-null background counts as shown. A file without nine-patch data is shown
            // through setImageBitmap with a null background, so the same URL is downloaded again
            // on the next bind.
            if (TextUtils.equals(url, lastNinePatchUrl) && (null != ninePatchView && ninePatchView.getBackground() != null)) {
                setVisibility(VISIBLE);
            } else {
                loadNinePatchUrl(url);
                // Stored before the download completes, as in loadUrl.
                lastNinePatchUrl = url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNinePatchUrl(String url) {
        if (null == ninePatchView) {
            ninePatchView = new ImageView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(ninePatchView, params);
        }
        // Downloads into the application cache directory; only onSuccess is handled, so a failed
        // download leaves the child as it was.
        DownloadUtil.download(CommonUtil.getContext().getCacheDir(), url, new DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                try {
                    if (file.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        if (null != bitmap) {
                            byte[] ninePatchChunk = bitmap.getNinePatchChunk();
                            // A bitmap with a valid nine-patch chunk becomes a stretchable
                            // background with empty padding; otherwise the background is cleared
                            // and the bitmap is shown as a plain image.
                            if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
                                NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(ninePatchView.getResources(), bitmap,
                                        ninePatchChunk, new Rect(), null);
                                ninePatchView.setBackground(ninePatchDrawable);
                            } else {
                                ninePatchView.setBackground(null);
                                ninePatchView.setImageBitmap(bitmap);
                            }
                        } else {
                            // Nothing is displayed when the downloaded file does not decode.
                            Logger2.e("GXImageView", "bitmap is null");
                        }
                    }
                } catch (Exception e) {
                    Logger2.e("GXImageView", e.getMessage());
                }
            }
        });
    }

    private void playVideo(String videoUrl) {
        // The wrapping is chosen once, at creation. A positive cornerTopLeft or borderWidth adds a
        // CardView with radius cornerTopLeft, and a positive border adds an outer FrameLayout
        // whose padding ring shows borderColor. For example, cornerTopLeft 8 and borderWidth 2
        // give frame (padding 2, radius 8) > card (radius 8) > video. Later corner or border
        // changes do not rebuild this.
        if (null == videoView) {
            videoView = new UXVideoView(getContext());
            // The default logo shows behind the video.
            videoView.setBackgroundResource(R.drawable.dynamic_sdk_default_logo);
            if (cornerTopLeft > 0 || borderWidth > 0) {
                float radius = cornerTopLeft;
                CardView cardView = new CardView(getContext());
                cardView.setRadius(radius);
                cardView.setCardElevation(0f);
                if (borderWidth > 0) {
                    int paddingSize = (int) borderWidth;
                    FrameLayout borderLayout = new FrameLayout(getContext());
                    GradientDrawable bg = new GradientDrawable();
                    bg.setShape(GradientDrawable.RECTANGLE);
                    bg.setColor(borderColor);
                    bg.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
                    borderLayout.setBackground(bg);
                    borderLayout.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    borderLayout.addView(cardView, layoutParams);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    cardView.addView(videoView, params);
                    FrameLayout.LayoutParams borderLayoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    addView(borderLayout, borderLayoutParams);
                } else {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    cardView.addView(videoView, params);
                    FrameLayout.LayoutParams cardViewParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    addView(cardView, cardViewParams);
                }
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                addView(videoView, params);
            }
        }
        // Shows again a container that an earlier image bind hid, and stops any current playback
        // before the new source starts looped and muted.
        videoContainer().setVisibility(VISIBLE);
        videoView.stopPlay();
        videoView.source(videoUrl)
                .loop(true)
                .mute(true)
                .playerFactory(d.b.c.b.b_2.b())
                .screenMode(5)
                .start();
    }

}
