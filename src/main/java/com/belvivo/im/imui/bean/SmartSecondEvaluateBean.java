package com.belvivo.im.imui.bean;

import java.io.Serializable;

/**
 * A tag of the rating of a smart customer-service answer.
 */
public class SmartSecondEvaluateBean {
    private int tagId;
    private String tagName;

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

}
