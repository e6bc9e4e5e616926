/*
 * Card for an unfinished order: initViews binds a title, subtitle, icon, background and button
 * text, and setData copies one UnFinishOrderData into them. The texts are set directly from the
 * data. The icon and background are loaded from URLs through ImageLoader, stretched with FIT_XY
 * and faded in. UnFinishOrderData is a plain holder of five strings with getters and setters.
 */
package cn.belvivo.common.travel.widget.home.notice.parts;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.R;
import cn.belvivo.common.travel.widget.home.BaseCustomView;

public class NewUnFinishOrderView extends BaseCustomView {
    private TextView titleView;
    private TextView subtitleView;
    private UXImageView iconView;
    private UXImageView bgView;
    private TextView buttonView;

    public NewUnFinishOrderView(@NonNull Context context) {
        super(context);
    }

    public NewUnFinishOrderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewUnFinishOrderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_unfinish_order_new;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_sub_title);
        iconView = findViewById(R.id.iv_icon);
        bgView = findViewById(R.id.iv_bg);
        buttonView = findViewById(R.id.tv_button);
    }

    /**
     * Must be called after initViews. Null texts show as empty, since TextView renders null as an
     * empty string.
     */
    public void setData(UnFinishOrderData data) {
        titleView.setText(data.getTitle());
        subtitleView.setText(data.getSubtitle());
        buttonView.setText(data.getButtonText());

        // An empty icon URL hides the icon, so a reused card shows no stale icon; a non-empty URL
        // makes it visible again.
        if (!TextUtils.isEmpty(data.getIconUrl())) {
            ImageLoader.from(iconView)
                    .setUriString(data.getIconUrl())
                    .setScaleType(ImageView.ScaleType.FIT_XY)
                    .setFadeEnabled(true)
                    .setEnabledFlag(true)
                    .show();
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }

        // An empty background URL skips loading and leaves whatever background the view already
        // shows; unlike the icon, the background is never hidden.
        if (!TextUtils.isEmpty(data.getBgUrl())) {
            ImageLoader.from(bgView)
                    .setUriString(data.getBgUrl())
                    .setScaleType(ImageView.ScaleType.FIT_XY)
                    .setFadeEnabled(true)
                    .setEnabledFlag(true)
                    .show();
        }
    }

    /**
     * Filled by the caller and read only by setData; any of its fields may be null.
     */
    public static class UnFinishOrderData {
        private String title;
        private String subtitle;
        private String bgUrl;
        private String buttonText;
        private String iconUrl;

        public String getBgUrl() {
            return bgUrl;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setBgUrl(String bgUrl) {
            this.bgUrl = bgUrl;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
