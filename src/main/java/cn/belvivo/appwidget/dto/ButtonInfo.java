/*
 * Plain serializable holder for one button's background colour, text, font colour and an int
 * value, and DocContentDto keeps a list of these.
 */
package cn.belvivo.appwidget.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ButtonInfo implements Serializable {

    private String bgColor;

    private String content;

    private String fontColor;

    /**
     * The shown code only stores and returns this value, and it reads as 0 when it was never set.
     */
    private int integer;

    public String getBgColor() {
        return bgColor;
    }

    public String getContent() {
        return content;
    }

    public String getFontColor() {
        return fontColor;
    }

    public int getInteger() {
        return integer;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setInteger(int integer) {
        this.integer = integer;
    }

}
