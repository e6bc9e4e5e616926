/*
 * Shows the pickup row in one of three states: loading, no address (a prompt) or a known address.
 * A warning line is governed by two flags, and the station-guide hint takes priority over the
 * poor-location warning. setAddressText and the two flag setters all end in updateWarn, so the
 * warning always reflects the latest flags. setSkinName swaps the icon, address color and the
 * loading and prompt texts, falling back to built-in values.
 */
package cn.belvivo.common.travel.widget.home.travelinput.parts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.skin.UXSkin;

import cn.belvivo.R;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.widget.home.BaseCustomView;

public class StartAddressView extends BaseCustomView {

    private TextView addressText;
    private TextView warnText;
    private TextView addressEndText;
    private ImageView pointView;
    private boolean locationWarn;
    private boolean stationGuide;

    private Drawable pointDrawable;
    private Integer textColor;

    /**
     * Defaults that setSkinName restores when a skin gives empty text. loadingText is also what
     * setLoading compares against to detect that it is already showing.
     */
    private String loadingText = "正在获取上车位置...";
    private String failText = "您在哪里上车";

    public StartAddressView(@NonNull Context context) {
        super(context);
    }

    public StartAddressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StartAddressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Recomputes the warning purely from the two flags. It overwrites any custom text or color set
     * through setWarnText or setWarnTextColor.
     */
    private void updateWarn() {
        if (stationGuide) {
            warnText.setText("为您推荐附近的最佳上车点");
            warnText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_travel_22C655));
            warnText.setVisibility(VISIBLE);
        } else if (locationWarn) {
            warnText.setText("当前定位状态差，请确认上车点");
            warnText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_travel_EB4747));
            warnText.setVisibility(VISIBLE);
        } else {
            warnText.setVisibility(GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_input_start;
    }

    @Override
    protected void initViews() {
        addressText = ((TextView) findViewById(R.id.tv_start_address));
        warnText = ((TextView) findViewById(R.id.tv_start_warn));
        addressEndText = ((TextView) findViewById(R.id.tv_start_address_end));
        pointView = findViewById(R.id.iv_start_point);
    }

    public void setAddressText(AddressInfo addressInfo) {
        String address = "";
        addressText.setVisibility(GONE);
        if (addressInfo != null) {
            address = addressInfo.getTitle();
        }
        // The empty branch hides the warning, but updateWarn runs right after and shows it again
        // if either flag is set. For example, an empty address with locationWarn true still shows
        // the red warning under the prompt.
        if (TextUtils.isEmpty(address)) {
            warnText.setVisibility(GONE);
            addressEndText.setText(failText);
        } else {
            addressEndText.setText("上车");
            addressText.setVisibility(VISIBLE);
            addressText.setText(address);
        }
        updateWarn();
    }

    /**
     * Returns early when the loading text is already shown, so repeated calls cost nothing. It
     * hides the warning without clearing the flags, so the next setAddressText brings the warning
     * back.
     */
    public void setLoading() {
        if (TextUtils.equals(addressEndText.getText(), loadingText)) {
            return;
        }
        addressEndText.setText(loadingText);
        addressText.setVisibility(GONE);
        warnText.setVisibility(GONE);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(new ClickProxy(l));
    }

    public void setPointDrawable(Drawable drawable) {
        // Returns before initViews has bound the view, without storing the drawable. A null
        // drawable restores the default start icon resource.
        if (pointView == null) return;
        this.pointDrawable = drawable;
        if (drawable != null) {
            pointView.setImageDrawable(drawable);
        } else {
            pointView.setImageResource(R.drawable.common_travel_mian_icon_input_start_new);
        }
    }

    /**
     * An empty skin text resets to the built-in default rather than keeping the previous skin's
     * value. A loadingText changed while loading makes the next setLoading redraw because the
     * comparison no longer matches.
     */
    public void setSkinName(String skinName) {
        setPointDrawable(UXSkin.getDrawable(skinName, "mother_home_start_address_icon"));
        setTextColor(UXSkin.getColor(skinName, "mother_home_start_address_text_color"));
        String lStr = UXSkin.getText(skinName, "start_loading_text");
        String fStr = UXSkin.getText(skinName, "start_fail_text");
        if (!TextUtils.isEmpty(lStr)) {
            this.loadingText = lStr;
        } else {
            this.loadingText = "正在获取上车位置...";
        }
        if (!TextUtils.isEmpty(fStr)) {
            this.failText = fStr;
        } else {
            this.failText = "您在哪里上车";
        }
    }

    public void setTextColor(Integer color) {
        // A null color falls back to a fixed green, so switching to a skin without this color
        // clears the previous one.
        if (addressText == null) return;
        this.textColor = color;
        if (color != null) {
            addressText.setTextColor(color);
        } else {
            addressText.setTextColor(Color.parseColor("#22C655"));
        }
    }

    public void setWarnLocation(boolean locationWarn) {
        this.locationWarn = locationWarn;
        updateWarn();
    }

    public void setWarnStationGuide(boolean warn) {
        this.stationGuide = warn;
        updateWarn();
    }

    /**
     * Sets the warning text directly, bypassing the flags. The next setAddressText or flag setter
     * recomputes the warning and replaces this text.
     */
    public void setWarnText(String warn) {
        if (TextUtils.isEmpty(warn)) {
            warnText.setVisibility(GONE);
        } else {
            warnText.setText(warn);
            warnText.setVisibility(VISIBLE);
        }
    }

    public void setWarnTextColor(int color) {
        warnText.setTextColor(color);
    }

}
