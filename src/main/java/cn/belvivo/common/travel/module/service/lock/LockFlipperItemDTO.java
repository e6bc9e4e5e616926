package cn.belvivo.common.travel.module.service.lock;

/**
 * One line of the lock screen's broadcast flipper: its text, its icon and, for award lines, the
 * server's text and background colours ("#RRGGBB"; null uses the theme's colours).
 */
public class LockFlipperItemDTO {
    private final CharSequence text;
    private final String icon;
    private final String contentColor;
    private final String bgColor;
    /** Whether the safety-function row is shown under the flipper. */
    private final boolean hasSafeFunction;

    public LockFlipperItemDTO(CharSequence text, String icon, boolean hasSafeFunction) {
        this(text, icon, null, null, hasSafeFunction);
    }

    public LockFlipperItemDTO(CharSequence text, String icon, String contentColor, String bgColor, boolean hasSafeFunction) {
        this.text = text;
        this.icon = icon;
        this.contentColor = contentColor;
        this.bgColor = bgColor;
        this.hasSafeFunction = hasSafeFunction;
    }

    public CharSequence getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public String getContentColor() {
        return contentColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public boolean isHasSafeFunction() {
        return hasSafeFunction;
    }
}
