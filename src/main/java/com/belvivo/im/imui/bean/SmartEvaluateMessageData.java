/*
 * Carries one smart-service evaluation: the tag list to choose from, the problem, message and
 * session ids it belongs to, an extra string, and the current choice. The choice is tracked by
 * isClickEvaluate, selectedType and selectedTagId, which are updated through setters. toString
 * turns selectedType into text via SmartEvaluateClickEvent.describeType.
 */
package com.belvivo.im.imui.bean;

import com.belvivo.im.event.SmartEvaluateClickEvent;

import java.util.List;

public class SmartEvaluateMessageData {

  private List<SmartSecondEvaluateBean> smartSecondEvaluateList;
  private String problemId;
  private String msgId;
  private String sessionId;
  private String extra;

  /**
   * Stays false until setClickEvaluate(true) is called. Nothing here ties it to selectedType or
   * selectedTagId, so callers must keep the three consistent.
   */
  private boolean isClickEvaluate = false;
  private int selectedType = 0;
  /**
   * Starts at Integer.MIN_VALUE rather than 0, so an unset id cannot be mistaken for a tag id of
   * 0. selectedType, by contrast, starts at 0.
   */
  private int selectedTagId = Integer.MIN_VALUE;

  public List<SmartSecondEvaluateBean> getSmartSecondEvaluateList() {
    return smartSecondEvaluateList;
  }

  public void setSmartSecondEvaluateList(List<SmartSecondEvaluateBean> smartSecondEvaluateList) {
    this.smartSecondEvaluateList = smartSecondEvaluateList;
  }

  public String getProblemId() {
    return problemId;
  }

  public void setProblemId(String problemId) {
    this.problemId = problemId;
  }

  public String getMsgId() {
    return msgId;
  }

  public void setMsgId(String msgId) {
    this.msgId = msgId;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public String getExtra() {
    return extra;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public boolean isClickEvaluate() {
    return isClickEvaluate;
  }

  public void setClickEvaluate(boolean clickEvaluate) {
    isClickEvaluate = clickEvaluate;
  }

  public int getSelectedType() {
    return selectedType;
  }

  public void setSelectedType(int selectedType) {
    this.selectedType = selectedType;
  }

  public int getSelectedTagId() {
    return selectedTagId;
  }

  public void setSelectedTagId(int selectedTagId) {
    this.selectedTagId = selectedTagId;
  }

  /**
   * The extra string is not printed.
   */
  @Override
  public String toString() {
    return "SmartEvaluateMessageData{" +
        "smartSecondEvaluateList=" + smartSecondEvaluateList +
        ", problemId='" + problemId + '\'' +
        ", msgId='" + msgId + '\'' +
        ", sessionId='" + sessionId + '\'' +
        ", isClickEvaluate=" + isClickEvaluate +
        ", selectedType=" + SmartEvaluateClickEvent.describeType(selectedType) +
        ", selectedTagId=" + selectedTagId +
        '}';
  }
}
