/*
 * Holds one rating tag: an id, its text and a selected flag that starts false. Because the flag
 * lives on the object, a list of these records which tags were picked when it is read back.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * 评价司机时可选的一个标签：编号、文字，以及是否被选中
 */
public class Evaluation implements Serializable {

    /**
     * 标签编号
     */
    private String id;
    /**
     * 标签文字
     */
    private String content;
    /**
     * 是否被选中
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
