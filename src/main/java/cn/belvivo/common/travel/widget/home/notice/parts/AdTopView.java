/*
 * A single, non-rotating ad or tip strip whose callers set each part directly: the background,
 * icon, small icon, text, and the ad-flag and arrow markers. The setters work on the child views
 * that initViews caches. Image setters given a URL load it through ImageLoader, while resource
 * setters assign the drawable at once. Text can be plain or HTML, and HTML goes through
 * HtmlSpanTagHandler.
 */
package cn.belvivo.common.travel.widget.home.notice.parts;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.home.BaseCustomView;

public class AdTopView extends BaseCustomView {
    private View adFlagView;
    private UXImageView bgView;
    private UXImageView iconView;
    private UXImageView smallIconView;
    private ImageView arrowView;
    private TextView contentView;

    public AdTopView(@NonNull Context context) {
        super(context);
    }

    public AdTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_ad_notice;
    }

    /**
     * Caches the children once, and every setter below works on these references.
     */
    @Override
    protected void initViews() {
        this.iconView = findViewById(R.id.iv_icon);
        this.smallIconView = findViewById(R.id.iv_small_icon);
        this.contentView = findViewById(R.id.tv_content);
        this.adFlagView = findViewById(R.id.tv_ad_flag);
        this.bgView = findViewById(R.id.iv_bg);
        this.arrowView = findViewById(R.id.iv_ad_arrow);
    }

    public void setBg(@DrawableRes int drawableId) {
        this.bgView.setImageResource(drawableId);
    }

    /**
     * Loads the URL with common_travel_bg_top_round_corner as the placeholder, the same fallback
     * NoticeView gives ad items.
     */
    public void setBg(String url) {
        ImageLoader.from(this.bgView)
                .setEnabledFlag(true)
                .setFadeEnabled(true)
                .setPlaceholderResId(R.drawable.common_travel_bg_top_round_corner)
                .setPlaceholderScaleIndex(R.drawable.common_travel_bg_top_round_corner)
                .setUriString(url)
                .show();
    }


    public void setIcon(@DrawableRes int drawableId) {
        this.iconView.setImageResource(drawableId);
    }

    /**
     * Null-checked, so it does nothing if the layout has no icon view.
     */
    public void setIconVisible(boolean visible) {
        if (this.iconView != null) {
            this.iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Loads with no placeholder; the two-argument form shows a drawable while the image loads.
     */
    public void setIcon(String url) {
        ImageLoader.from(this.iconView)
                .setEnabledFlag(true)
                .setFadeEnabled(true)
                .setUriString(url)
                .show();
    }

    /**
     * The placeholder id doubles as the scale index, as in the background loader.
     */
    public void setIcon(String url, @DrawableRes int placeholderResId) {
        ImageLoader.from(this.iconView)
                .setEnabledFlag(true)
                .setFadeEnabled(true)
                .setPlaceholderResId(placeholderResId)
                .setPlaceholderScaleIndex(placeholderResId)
                .setUriString(url)
                .show();
    }

    public void setSmallIcon(String url) {
        ImageLoader.from(this.smallIconView)
                .setEnabledFlag(true)
                .setFadeEnabled(true)
                .setUriString(url)
                .show();
    }

    public void setSmallIconVisible(boolean visible) {
        if (this.smallIconView != null) {
            this.smallIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same loading as the icon overload with a placeholder, applied to the small icon view.
     */
    public void setSmallIcon(String url, @DrawableRes int placeholderResId) {
        ImageLoader.from(this.smallIconView)
                .setEnabledFlag(true)
                .setFadeEnabled(true)
                .setPlaceholderResId(placeholderResId)
                .setPlaceholderScaleIndex(placeholderResId)
                .setUriString(url)
                .show();
    }


    /**
     * Plain text. A null value goes straight to setText, unlike setHtmlContent, which ignores
     * null.
     */
    public void setContent(String content) {
        this.contentView.setText(content);
    }


    public void setContentTextColor(@ColorInt int colorInt) {
        this.contentView.setTextColor(colorInt);
    }

    /**
     * A null value leaves the current text unchanged.
     */
    public void setHtmlContent(String html) {
        if (html == null) {
            return;
        }

        try {
            // Renames span tags so HtmlSpanTagHandler handles them; if that fails, the raw html is
            // parsed without it.
            String spanHtml = html.replace("<span", "<myspan").replace("</span>", "</myspan>");
            contentView.setText(Html.fromHtml(spanHtml, null, new HtmlSpanTagHandler()));
        } catch (Exception e) {
            e.printStackTrace();
            contentView.setText(Html.fromHtml(html));
        }
    }

    /** Back to the plain look before a tip is filled in (the zy taxi's finished page): no arrow, ad flag or small icon. */
    public void resetView() {
        hideArrow();
        hideAdFlag();
        setSmallIconVisible(false);
    }

    /** A tip shows its icon. */
    public void showTip() {
        setIconVisible(true);
    }

    /**
     * Hides the arrow if the layout provided one.
     */
    public void hideArrow() {
        if (arrowView != null) {
            this.arrowView.setVisibility(View.GONE);
        }
    }

    public void hideAdFlag() {
        this.adFlagView.setVisibility(View.GONE);
    }


    public void showArrow() {
        if (arrowView != null) {
            this.arrowView.setVisibility(View.VISIBLE);
        }
    }

    public void showAdFlag() {
        this.adFlagView.setVisibility(View.VISIBLE);
    }
}
