/*
 * Shows a top ad-style notice with a background image, a large and a small icon, a text line, an
 * ad flag and an arrow. The two overridden hooks supply the layout resource and bind these child
 * views to fields. Callers then set each part through public setters: images load either from a
 * URI through ImageLoader or from a drawable resource. The text can be plain or HTML, with span
 * tags sent to a custom tag handler.
 */
package cn.belvivo.customer.product.confirm.view.notice.newstyle;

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

import cn.belvivo.common.travel.widget.home.BaseCustomView;
import cn.belvivo.common.travel.widget.home.notice.parts.HtmlSpanTagHandler;
import cn.belvivo.vip.R;

/**
 * 广告样式
 *
 */
public class NewConfirmAdTopView extends BaseCustomView {

    private UXImageView bgView;
    private UXImageView iconView;
    private UXImageView smallIconView;
    private TextView tvContent;

    private ImageView adArrowView;

    private View adFlagView;

    @Override
    protected int getLayoutId() {
        return R.layout.customer_view_confirm_ad_notice;
    }

    @Override
    protected void initViews() {
        iconView = findViewById(R.id.iv_icon);
        smallIconView = findViewById(R.id.iv_small_icon);
        tvContent = findViewById(R.id.tv_content);
        adFlagView = findViewById(R.id.tv_ad_flag);
        bgView = findViewById(R.id.iv_bg);
        adArrowView = findViewById(R.id.iv_ad_arrow);
    }

    public void setBg(String uri) {
        // Loads the URI with fading enabled, using the rounded-corner drawable as its placeholder.
        ImageLoader.from(bgView)
                .setEnabledFlag(true)
                .setFadeEnabled(true)
                .setPlaceholderResId(R.drawable.common_travel_bg_top_round_corner)
                .setPlaceholderScaleIndex(R.drawable.common_travel_bg_top_round_corner)
                .setUriString(uri).show();
    }

    public void setBg(@DrawableRes int resId) {
        bgView.setImageResource(resId);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setContentTextColor(@ColorInt int color) {
        tvContent.setTextColor(color);
    }

    /**
     * A null string leaves the current text unchanged.
     */
    public void setHtmlContent(String content) {
    	if(content == null) {
    		return;
    	}
    	try {
    		// Renaming span to myspan makes it a tag Html's parser does not handle itself, so it
    		// goes to HtmlSpanTagHandler; for example <span ...>x</span> becomes <myspan
    		// ...>x</myspan>.
    		String spanContent = content.replace("<span", "<myspan");
    		spanContent = spanContent.replace("</span>", "</myspan>");
			tvContent.setText(Html.fromHtml(spanContent, null, new HtmlSpanTagHandler()));
		} catch (Exception e) {
			e.printStackTrace();
			//兜底：按原始文本解析
			tvContent.setText(Html.fromHtml(content));
		}
    }

    /**
     * The given drawable serves as the placeholder for this load.
     */
    public void setIcon(String uri, @DrawableRes int index) {
        ImageLoader.from(iconView)
                .setEnabledFlag(true)
                .setFadeEnabled(true)
                .setPlaceholderResId(index)
                .setPlaceholderScaleIndex(index)
                .setUriString(uri).show();
    }

    /**
     * Same load as above but without a placeholder.
     */
    public void setIcon(String uri) {
        ImageLoader.from(iconView)
                .setEnabledFlag(true)
                .setFadeEnabled(true)
                .setUriString(uri).show();
    }

    public void setIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    /**
     * Hiding uses GONE, so the icon gives up its layout space.
     */
    public void setIconVisible(boolean visible) {
        if (iconView != null) {
            iconView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setSmallIcon(String uri, @DrawableRes int index) {
        ImageLoader.from(smallIconView)
                .setEnabledFlag(true)
                .setFadeEnabled(true)
                .setPlaceholderResId(index)
                .setPlaceholderScaleIndex(index)
                .setUriString(uri).show();
    }

    public void setSmallIcon(String uri) {
        ImageLoader.from(smallIconView)
                .setEnabledFlag(true)
                .setFadeEnabled(true)
                .setUriString(uri).show();
    }

    public void setSmallIconVisible(boolean visible) {
        if (smallIconView != null) {
            smallIconView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Unlike the arrow setter, this has no null check and needs a bound tv_ad_flag view.
     */
    public void hideAdFlag() {
        adFlagView.setVisibility(GONE);
    }

    public void showAdFlag() {
        adFlagView.setVisibility(VISIBLE);
    }

    /**
     * Only shows the arrow; no method here hides it again.
     */
    public void showAdArrow() {
        if (adArrowView != null) {
            adArrowView.setVisibility(VISIBLE);
        }
    }

    public NewConfirmAdTopView(@NonNull Context context) {
        super(context);
    }

    public NewConfirmAdTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewConfirmAdTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
