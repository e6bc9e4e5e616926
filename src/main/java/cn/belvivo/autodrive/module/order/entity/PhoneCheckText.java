/*
 * Holds the text of a contact-phone popup and the list of parts within that text to show
 * highlighted.
 */
package cn.belvivo.autodrive.module.order.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description: 联系电话弹窗 实体
 */
@Keep
public class PhoneCheckText implements Serializable {

    /**
     * 弹窗显示内容
     */
    private String text;
    /**
     * 文案中高亮显示内容
     */
    private ArrayList<Highlight> highlight;

    /**
     * Returns the stored list itself, so changes made to it alter this object. It is null until
     * setHighlight is called.
     */
    public ArrayList<Highlight> getHighlight() {
        return highlight;
    }

    public String getText() {
        return text;
    }

    public void setHighlight(ArrayList<Highlight> highlight) {
        this.highlight = highlight;
    }

    public void setText(String text) {
        this.text = text;
    }
}
