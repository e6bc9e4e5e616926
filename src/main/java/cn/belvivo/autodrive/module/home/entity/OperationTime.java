/*
 * Serializable data holder, kept by @Keep, for showing operating hours: a main text, a secondary
 * text, a URL for more information and an int flag for whether the current time falls inside those
 * hours.
 */
package cn.belvivo.autodrive.module.home.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 运营时间
 */
@Keep
public class OperationTime implements Serializable {
    private String text;
    private String subText;
    private String operationInfoUrl;
    /**
     * An int flag rather than a boolean; this class attaches no meaning to its values, and a new
     * instance holds 0.
     */
    private int isBetweenOperationTime;

    public int getIsBetweenOperationTime() {
        return isBetweenOperationTime;
    }

    public String getOperationInfoUrl() {
        return operationInfoUrl;
    }

    public String getSubText() {
        return subText;
    }

    public String getText() {
        return text;
    }

    public void setIsBetweenOperationTime(int isBetweenOperationTime) {
        this.isBetweenOperationTime = isBetweenOperationTime;
    }

    public void setOperationInfoUrl(String operationInfoUrl) {
        this.operationInfoUrl = operationInfoUrl;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public void setText(String text) {
        this.text = text;
    }
}
