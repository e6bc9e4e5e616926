/*
 * Holds the during-trip security state: a progress code and text plus two lists, one of
 * InlineTripSecurityExtraInfoList objects, one per list item, and one of TravelProtectInfo rows.
 * TravelProtectInfo is a static nested holder whose field comments give tripIconType values per
 * kind of entry named by tripSecurityType.
 */
package cn.belvivo.common.module.sos.dto;

import java.util.List;

public class SecurityTravelingNode{
    private List<InlineTripSecurityExtraInfoList> inlineTripSecurityExtraInfoList;
    private List<TravelProtectInfo> inlineTripSecurityInfoList;
    private String progressDesc;
    private int progressType;

    /**
     * Both list getters return the stored list itself, null when never set.
     */
    public List<InlineTripSecurityExtraInfoList> getInlineTripSecurityExtraInfoList() {
        return inlineTripSecurityExtraInfoList;
    }

    public List<TravelProtectInfo> getInlineTripSecurityInfoList() {
        return inlineTripSecurityInfoList;
    }

    public String getProgressDesc() {
        return progressDesc;
    }

    /**
     * Reads 0 when never set.
     */
    public int getProgressType() {
        return progressType;
    }

    public void setInlineTripSecurityExtraInfoList(List<InlineTripSecurityExtraInfoList> inlineTripSecurityExtraInfoList) {
        this.inlineTripSecurityExtraInfoList = inlineTripSecurityExtraInfoList;
    }

    public void setInlineTripSecurityInfoList(List<TravelProtectInfo> inlineTripSecurityInfoList) {
        this.inlineTripSecurityInfoList = inlineTripSecurityInfoList;
    }

    public void setProgressDesc(String progressDesc) {
        this.progressDesc = progressDesc;
    }

    public void setProgressType(int progressType) {
        this.progressType = progressType;
    }

    public static class TravelProtectInfo {
        private String content;
        private String desc;
        private String name;
        /**
         * 短信：数字 1开启
         * 4分享行程：数字 0 未分享  1 分享中
         * 6分享位置：数字 0 未分享  1 分享中
         * 1 分享录音
         */
        private int tripIconType;
        /**
         * 1-分享行程
         * 5-分享位置
         * 6-智能录音
         */
        private int tripSecurityType;

        public String getContent() {
            return content;
        }

        public String getDesc() {
            return desc;
        }

        public String getName() {
            return name;
        }

        /**
         * Primitive int, so it reads 0 when unset; the documented meaning of a value depends on
         * the kind of entry.
         */
        public int getTripIconType() {
            return tripIconType;
        }

        /**
         * Reads 0 when never set, which is not among the documented kinds 1, 5 and 6.
         */
        public int getTripSecurityType() {
            return tripSecurityType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTripIconType(int tripIconType) {
            this.tripIconType = tripIconType;
        }

        public void setTripSecurityType(int tripSecurityType) {
            this.tripSecurityType = tripSecurityType;
        }
    }
}
