package cn.belvivo.common.travel.module.service.lock.theme;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import cn.belvivo.common.travel.module.service.lock.LockScreenDynamicConfig;

/**
 * Colours of the lock-screen card for the order's theme ("safetyExceptionReminder" for a safety
 * exception, anything else the normal theme), plus the server's dynamic config of the card.
 */
public class LockThemeManager {

    public static final String THEME_SAFETY_EXCEPTION = "safetyExceptionReminder";

    private String theme = "";
    private LockScreenDynamicConfig dynamicConfig;

    public void selectTheme(String theme) {
        this.theme = theme == null ? "" : theme;
    }

    public String getTheme() {
        return theme;
    }

    private boolean isSafetyException() {
        return THEME_SAFETY_EXCEPTION.equals(theme);
    }

    public void setDynamicConfig(LockScreenDynamicConfig dynamicConfig) {
        this.dynamicConfig = dynamicConfig;
    }

    public LockScreenDynamicConfig getDynamicConfig() {
        return dynamicConfig;
    }

    /** Colour of the ETA and distance figures. */
    public int getEtaTextColor() {
        return isSafetyException() ? 0xFFFF5A4A : 0xFF22C655;
    }

    /** Colour of the safety-function title at the top right of the card. */
    public int getTopRightTextColor() {
        return isSafetyException() ? 0xFFFF5A4A : 0xFF333333;
    }

    /** Colour of the flipper and safety-function texts. */
    public int getContentTextColor() {
        return isSafetyException() ? 0xFFFFFFFF : 0xFF333333;
    }

    /** Background of the card's bottom part, a rounded gradient in the theme's colours. */
    public Drawable getBottomImage() {
        int[] colors = isSafetyException()
                ? new int[]{0xFFFFE9E6, 0xFFFFFFFF}
                : new int[]{0xFFE8F9EE, 0xFFFFFFFF};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        drawable.setCornerRadius(24f);
        return drawable;
    }
}
