package cn.belvivo.common.travel.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One styled placeholder of a trumpet message: the placeholder in the content is replaced by value,
 * which is then coloured and sized when color / fontSize (dp) are given.
 */
@Keep
public class MsgStyle implements Serializable {

    /** 占位符 */
    private String placeholder;

    /** 替换占位符的文本 */
    private String value;

    /** 颜色，如 #FF6600 */
    private String color;

    /** 字号（dp） */
    private String fontSize;

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }
}
