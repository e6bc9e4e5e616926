/*
 * Holds the dispatch-stage state: a progress code and text plus a list of DispatchingInfo rows,
 * each with content, name, a dispatch security type and a trip icon type. Both classes are plain
 * getter/setter holders; the nested class is static, so rows are created on their own.
 */
package cn.belvivo.common.module.sos.dto;

import java.util.List;

public class SecurityTravelDispatchingNode{
    private List<DispatchingInfo> dispatchSecurityInfoList;
    private String progressDesc;
    /**
     * 	行程中安全处理列表出行前取这两个字段，行程中不展示这两个字段
     * 1-智能客服推送安全提示
     * 2-排队中
     * 3-派单成功
     * 4-自动派单
     * 5-开车中
     */
    private int progressType;


    /**
     * Returns the stored list itself; null when never set.
     */
    public List<DispatchingInfo> getDispatchSecurityInfoList() {
        return dispatchSecurityInfoList;
    }

    public String getProgressDesc() {
        return progressDesc;
    }

    /**
     * Reads 0 when never set, and 0 is not among the documented codes 1 to 5.
     */
    public int getProgressType() {
        return progressType;
    }

    public void setDispatchSecurityInfoList(List<DispatchingInfo> dispatchSecurityInfoList) {
        this.dispatchSecurityInfoList = dispatchSecurityInfoList;
    }

    public void setProgressDesc(String progressDesc) {
        this.progressDesc = progressDesc;
    }

    public void setProgressType(int progressType) {
        this.progressType = progressType;
    }

    public static class DispatchingInfo{
        private String content;
        private int dispatchSecurityType;
        private String name;
        private int tripIconType;

        public String getContent() {
            return content;
        }

        public int getDispatchSecurityType() {
            return dispatchSecurityType;
        }

        public String getName() {
            return name;
        }

        /**
         * Unlike SecurityAutoDispatchInfo, this tripIconType is a primitive int, so it reads 0
         * instead of null when unset and needs no null check.
         */
        public int getTripIconType() {
            return tripIconType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDispatchSecurityType(int dispatchSecurityType) {
            this.dispatchSecurityType = dispatchSecurityType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTripIconType(int tripIconType) {
            this.tripIconType = tripIconType;
        }
    }
}
