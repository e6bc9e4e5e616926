/*
 * Holds one style span for message text: styleKey selects colour or size, and styleValue holds
 * that value as text. It is applied either to an index range of the text or to all of it.
 */
package branonix.sdk.msgui.bean;

/**
 * 消息文字的一段样式（来自消息 params），作用于 [contentStartIndex, contentEndIndex) 或全部文字
 */
public class DynamicMsgStyle {
    /**
     * The two values styleKey is compared against. Any other key matches neither constant.
     */
    public static final String FONT_COLOR = "fontColor";
    public static final String FONT_SIZE = "fontSize";

    /**
     * 样式名：FONT_COLOR / FONT_SIZE
     */
    private String styleKey;
    /**
     * 颜色 #RRGGBB 或字号（sp）
     */
    private String styleValue;
    /**
     * 1 作用于全部文字
     */
    private int allStyle;
    /**
     * The range is half-open. For example, start 2 and end 5 cover the characters at 2, 3 and 4,
     * and start equal to end covers nothing. The ints default to 0 when they are absent.
     */
    private int contentStartIndex;
    private int contentEndIndex;

    public String getStyleKey() {
        return styleKey;
    }

    public void setStyleKey(String styleKey) {
        this.styleKey = styleKey;
    }

    public String getStyleValue() {
        return styleValue;
    }

    public void setStyleValue(String styleValue) {
        this.styleValue = styleValue;
    }

    public int getAllStyle() {
        return allStyle;
    }

    public void setAllStyle(int allStyle) {
        this.allStyle = allStyle;
    }

    public int getContentStartIndex() {
        return contentStartIndex;
    }

    public void setContentStartIndex(int contentStartIndex) {
        this.contentStartIndex = contentStartIndex;
    }

    public int getContentEndIndex() {
        return contentEndIndex;
    }

    public void setContentEndIndex(int contentEndIndex) {
        this.contentEndIndex = contentEndIndex;
    }
}
