/*
 * Holds a message bar payload: a list of MsgBarContent entries, a bar type, and a dynamic protocol
 * value kept as a raw string. It extends OriginDataAware and adds only plain accessors. The nested
 * MsgBarContent is a static class, so entries can be built without an outer instance.
 */
package cn.belvivo.platform.DTO;

import com.belvivo.rxretrofit.OriginDataAware;

import java.util.List;

public class MsgBarContentDTO extends OriginDataAware {
  /**
   * The list is stored and returned as given, with no copy or null check. Callers may get null,
   * and later changes to the passed list show through the getter.
   */
  private List<MsgBarContent> msgBarContentList;
  private String msgBarType;
  private String dynamicProtocolDTO;

  public String getDynamicProtocolDTO() {
    return dynamicProtocolDTO;
  }

  public List<MsgBarContent> getMsgBarContentList() {
    return msgBarContentList;
  }

  public String getMsgBarType() {
    return msgBarType;
  }


  public void setDynamicProtocolDTO(String dynamicProtocolDTO) {
    this.dynamicProtocolDTO = dynamicProtocolDTO;
  }

  public void setMsgBarContentList(List<MsgBarContent> msgBarContentList) {
    this.msgBarContentList = msgBarContentList;
  }

  public void setMsgBarType(String msgBarType) {
    this.msgBarType = msgBarType;
  }

  public static class MsgBarContent {
    private String extendInfo;
    private String mainReminderContentMap;
    private String mainTitle;
    /**
     * Each entry has its own msgBarType next to the outer one, and nothing here keeps the two in
     * step.
     */
    private String msgBarType;
    private String subReminderContentMap;
    private String subTitle;

    public String getExtendInfo() {
      return extendInfo;
    }

    public String getMainReminderContentMap() {
      return mainReminderContentMap;
    }

    public String getMainTitle() {
      return mainTitle;
    }

    public String getMsgBarType() {
      return msgBarType;
    }

    public String getSubReminderContentMap() {
      return subReminderContentMap;
    }

    public String getSubTitle() {
      return subTitle;
    }

    public void setExtendInfo(String extendInfo) {
      this.extendInfo = extendInfo;
    }

    public void setMainReminderContentMap(String mainReminderContentMap) {
      this.mainReminderContentMap = mainReminderContentMap;
    }

    public void setMainTitle(String mainTitle) {
      this.mainTitle = mainTitle;
    }

    public void setMsgBarType(String msgBarType) {
      this.msgBarType = msgBarType;
    }

    public void setSubReminderContentMap(String subReminderContentMap) {
      this.subReminderContentMap = subReminderContentMap;
    }

    public void setSubTitle(String subTitle) {
      this.subTitle = subTitle;
    }
  }
}
