/*
 * Top banner of a confirmation notice: after initViews binds the child views of its layout,
 * callers fill a background, a large and a small icon, a text line, an ad flag and an arrow
 * through setters. Images come either from drawable resources or from URL strings handed to
 * ImageLoader with fading turned on. HTML text is routed through HtmlSpanTagHandler so that inline
 * span styles become color and bold spans. The view fields stay null until initViews has run, so
 * the setters depend on that call having happened first.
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

public class ConfirmAdTopView extends BaseCustomView {
    private UXImageView iconView;
    private UXImageView smallIconView;
    private TextView contentView;
    private View adFlagView;
    private UXImageView bgView;
    private ImageView adArrowView;

    public ConfirmAdTopView(@NonNull Context context) {
        super(context);
    }

    public ConfirmAdTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfirmAdTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // Layout that must contain the ids iv_icon, iv_small_icon, tv_content, tv_ad_flag, iv_bg
        // and iv_ad_arrow looked up in initViews.
        return R.layout.common_travel_view_confirm_ad_notice;
    }

    @Override
    protected void initViews() {
        iconView = findViewById(R.id.iv_icon);
        smallIconView = findViewById(R.id.iv_small_icon);
        contentView = findViewById(R.id.tv_content);
        adFlagView = findViewById(R.id.tv_ad_flag);
        bgView = findViewById(R.id.iv_bg);
        adArrowView = findViewById(R.id.iv_ad_arrow);
    }

    public void setBg(@DrawableRes int bgRes) {
        bgView.setImageResource(bgRes);
    }

    public void setBg(String bgUrl) {
        // The rounded-corner drawable stands in as placeholder until the image at bgUrl has
        // loaded.
        ImageLoader.from(bgView)
                .setEnabledFlag(true)
                .setFadeEnabled(true)
                .setPlaceholderResId(R.drawable.common_travel_bg_top_round_corner)
                .setPlaceholderScaleIndex(R.drawable.common_travel_bg_top_round_corner)
                .setUriString(bgUrl)
                .show();
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setContentTextColor(@ColorInt int color) {
        contentView.setTextColor(color);
    }

    /**
     * A null string returns early and keeps whatever text was shown before.
     */
    public void setHtmlContent(String htmlStr) {
        if (htmlStr == null) {
            return;
        }

        try {
            // Html.fromHtml hands only tags it does not handle itself to the TagHandler, so span
            // is renamed to myspan; for example <span style="color:#FF0000">5</span> becomes
            // <myspan style="color:#FF0000">5</myspan> and HtmlSpanTagHandler colors the 5.
            String newHtmlStr = htmlStr.replace("<span", "<myspan").replace("</span>", "</myspan>");
            contentView.setText(Html.fromHtml(newHtmlStr, null, new HtmlSpanTagHandler()));
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback when the styled parse throws, for instance when Color.parseColor inside the
            // handler rejects a color value: the original markup is rendered with the default
            // handling only.
            contentView.setText(Html.fromHtml(htmlStr));
        }
    }

    public void setIcon(@DrawableRes int iconRes) {
        iconView.setImageResource(iconRes);
    }

    /**
     * The given resource is shown while the icon URL loads; the one-argument overload below loads
     * without any placeholder.
     */
    public void setIcon(String icon, @DrawableRes int placeHolderRes) {
        ImageLoader.from(iconView)
                .setEnabledFlag(true)
                .setFadeEnabled(true)
                .setPlaceholderResId(placeHolderRes)
                .setPlaceholderScaleIndex(placeHolderRes)
                .setUriString(icon)
                .show();
    }

    public void setIcon(String icon) {
        ImageLoader.from(iconView)
                .setEnabledFlag(true)
                .setFadeEnabled(true)
                .setUriString(icon)
                .show();
    }

    public void setIconVisible(boolean visible) {
        // The null check makes this a no-op if initViews has not yet bound the icon.
        if (iconView != null) {
            iconView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setSmallIcon(String icon, @DrawableRes int placeHolderRes) {
        ImageLoader.from(smallIconView)
                .setEnabledFlag(true)
                .setFadeEnabled(true)
                .setPlaceholderResId(placeHolderRes)
                .setPlaceholderScaleIndex(placeHolderRes)
                .setUriString(icon)
                .show();
    }

    public void setSmallIcon(String icon) {
        ImageLoader.from(smallIconView)
                .setEnabledFlag(true)
                .setFadeEnabled(true)
                .setUriString(icon)
                .show();
    }

    public void setSmallIconVisible(boolean visible) {
        if (smallIconView != null) {
            smallIconView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void hideAdFlag() {
        adFlagView.setVisibility(GONE);
    }

    public void showAdFlag() {
        adFlagView.setVisibility(VISIBLE);
    }

    /**
     * The arrow can only be switched to visible here; nothing in this class hides it again.
     */
    public void showAdArrow() {
        if (adArrowView != null) {
            adArrowView.setVisibility(VISIBLE);
        }
    }
}
