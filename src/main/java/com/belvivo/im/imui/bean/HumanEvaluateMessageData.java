/*
 * Mutable holder for one rating card: the session, message and agent ids, the chosen rating type,
 * the picked tag ids, the tags offered, free text and whether submit was tapped. It only stores
 * values; nothing here keeps selectedTagIds in step with the selected flags of the tags in
 * labelList.
 */
package com.belvivo.im.imui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The rating card of an ended customer-service session: the agent, the chosen rating and tags.
 */
public class HumanEvaluateMessageData {
    private String sessionId;
    private String msgId;
    private String employeeId;
    private int selectedType;
    /**
     * Null until set; duplicates and ids missing from labelList are not filtered here.
     */
    private List<Integer> selectedTagIds;
    private List<HumanSecondEvaluateBean> labelList;
    private String evaluateStr;
    /**
     * Starts false and changes only through setClickSubmit, which accepts either value at any
     * time.
     */
    private boolean clickSubmit;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public int getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    public List<Integer> getSelectedTagIds() {
        return selectedTagIds;
    }

    public void setSelectedTagIds(List<Integer> selectedTagIds) {
        this.selectedTagIds = selectedTagIds;
    }

    public List<HumanSecondEvaluateBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<HumanSecondEvaluateBean> labelList) {
        this.labelList = labelList;
    }

    public String getEvaluateStr() {
        return evaluateStr;
    }

    public void setEvaluateStr(String evaluateStr) {
        this.evaluateStr = evaluateStr;
    }

    public boolean isClickSubmit() {
        return clickSubmit;
    }

    public void setClickSubmit(boolean clickSubmit) {
        this.clickSubmit = clickSubmit;
    }

}
