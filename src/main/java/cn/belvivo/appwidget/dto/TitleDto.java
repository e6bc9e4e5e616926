/*
 * Serializable text line that DocContentDto uses for its main and sub titles, holding content
 * text, a highlight string and a text type string exactly as given.
 */
package cn.belvivo.appwidget.dto;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TitleDto implements Serializable {

    private String content;

    /**
     * This is a plain string here, not a HighLightDto object.
     */
    private String highLight;

    private String multiTextType;

    public String getContent() {
        return content;
    }

    public String getHighLight() {
        return highLight;
    }

    public String getMultiTextType() {
        return multiTextType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHighLight(String highLight) {
        this.highLight = highLight;
    }

    public void setMultiTextType(String multiTextType) {
        this.multiTextType = multiTextType;
    }

}
