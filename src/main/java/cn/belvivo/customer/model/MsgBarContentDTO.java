/*
 * Holds a message bar response: a bar type, extra info and a dynamic protocol kept as Strings, and
 * a list of MsgBarContent entries. Each entry carries its own type, sub type, titles and two
 * reminder-content fields, all as Strings. The outer class extends OriginDataAware and inherits
 * whatever it adds; the entry class does not. Only plain getters and setters exist, with no
 * parsing or validation.
 */
package cn.belvivo.customer.model;

import com.belvivo.rxretrofit.OriginDataAware;

import java.util.List;

public class MsgBarContentDTO extends OriginDataAware {
    private String dynamicProtocolDTO;

    private String extendInfo;

    /**
     * The list reference is stored and returned as given, not copied. It is null until set, so
     * readers must handle null as well as an empty list.
     */
    private List<MsgBarContent> msgBarContentList;

    private String msgBarType;

    public String getDynamicProtocolDTO() {
        return dynamicProtocolDTO;
    }

    public String getExtendInfo() {
        return extendInfo;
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

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public void setMsgBarContentList(List<MsgBarContent> msgBarContentList) {
        this.msgBarContentList = msgBarContentList;
    }

    public void setMsgBarType(String msgBarType) {
        this.msgBarType = msgBarType;
    }

    public static class MsgBarContent {
        private String extendInfo;
        /**
         * Named as a map but typed as String, so any key-value structure stays in text form here.
         */
        private String mainReminderContentMap;
        private String mainTitle;
        /**
         * Each entry has its own msgBarType beside the one on the outer object, and no code here
         * keeps the two equal.
         */
        private String msgBarType;
        private String subReminderContentMap;
        private String subTitle;
        private String subType;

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

        public String getSubType() {
            return subType;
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

        public void setSubType(String subType) {
            this.subType = subType;
        }
    }
}
