package cn.belvivo.appwidget.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One highlight of a widget title: the text shown in place of the key, with its colour ("#RRGGBB")
 * and font size in dp, both as raw strings that may be empty.
 */
@Keep
public class KeyDto implements Serializable {

    private String text;

    private String color;

    private String fontSize;

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

}
