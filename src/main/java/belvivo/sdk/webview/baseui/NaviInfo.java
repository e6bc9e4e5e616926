/*
 * Holds what the navigation bar's right item shows: the type picks nothing (0), text (1) or an
 * image (any other value), with letter and color as text settings, all plain mutable fields.
 */
package belvivo.sdk.webview.baseui;

/**
 * 导航栏右侧项信息
 * type: 0 不显示, 1 文字, 其他 图片
 */
public class NaviInfo {
    private int type;
    private String letter;
    private String color;

    public NaviInfo() {
    }

    /**
     * Fills all three fields at once; the no-argument constructor leaves type at 0, which hides
     * the right item.
     */
    public NaviInfo(int type, String letter, String color) {
        this.type = type;
        this.letter = letter;
        this.color = color;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
