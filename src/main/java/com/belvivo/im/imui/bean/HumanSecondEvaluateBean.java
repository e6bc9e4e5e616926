/*
 * One rating tag with id, name, type and a selected flag. The no-arg constructor leaves every
 * field at its default; the three-arg one sets id, name and type, and under both the tag starts
 * unselected.
 */
package com.belvivo.im.imui.bean;

import java.io.Serializable;

/**
 * A tag of the rating of a customer-service agent.
 */
public class HumanSecondEvaluateBean {
    private int tagId;
    private String tagName;
    private int tagType;
    private boolean selected;

    /**
     * Leaves tagName null and tagId and tagType at 0 until setters run.
     */
    public HumanSecondEvaluateBean() {
    }

    public HumanSecondEvaluateBean(int tagId, String tagName, int tagType) {
        this.tagId = tagId;
        this.tagName = tagName;
        this.tagType = tagType;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
