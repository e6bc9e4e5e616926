/*
 * Serializable result of a commute fare estimate: a ChannelInfo list plus a nested ExtendInfo.
 * ExtendInfo wraps CommuterCallExtend, which holds the trip direction, route figures, tolls, an
 * encrypt code and the home and company addresses. Each address is a CommuteAddressInfo that pairs
 * a desc with a CommuteAddress. A caller reaches these by walking getExtendInfo, then
 * getCommuterCallExtend, then the field, and any level may be null because no constructor fills
 * them.
 */
package cn.belvivo.customer.model;

import cn.belvivo.customer.model.confirm.ChannelInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 获取通勤费用预估
 *
 */
public class CommuteEstimateInfo implements Serializable{

    /**
     * 去往公司
     */
    public static final int COMMUTE_COMPANY = 2;
    /**
     * 去往家
     */
    public static final int COMMUTE_HOME = 1;
    /**
     * 普通默认值
     */
    public static final int COMMUTE_NORMAL = 3;

    /**
     * 批价类型
     */
    private List<ChannelInfo> channelList;

    /**
     * 去往家或公司
     */
    private ExtendInfo extendInfo;

    /**
     * Route and direction details for one estimate. commutingCallType is expected to hold
     * COMMUTE_HOME or COMMUTE_COMPANY, but the setter stores any int, so COMMUTE_NORMAL (3) passes
     * through unchanged.
     */
    public static class CommuterCallExtend implements Serializable {
        /**
         * 当前行程方向 去家1；去公司2；
         * CommuteEstimateInfo.COMMUTE_HOME
         * CommuteEstimateInfo.COMMUTE_COMPANY
         */
        private int commutingCallType;

        /**
         * 公司地址
         */
        private CommuteAddressInfo companyInfoDTO;

        /**
         * 加密信息
         */
        private String encryptCode;

        /**
         * 预估时执行路线的预估总公里数
         */
        private double estimateKm;

        /**
         * 预估时执行路线的预估总分钟数
         */
        private int estimateTime;

        /**
         * 家地址
         */
        private CommuteAddressInfo homeInfoDTO;

        /**
         * 预估路线点集合
         */
        private String points;

        /**
         * 路线id
         */
        private String routeID;

        /**
         * 预估过路费
         */
        private int tolls;

        /**
         * Returns 0 when never set, a value that matches none of the outer class's direction
         * constants.
         */
        public int getCommutingCallType() {
            return commutingCallType;
        }

        public CommuteAddressInfo getCompanyInfoDTO() {
            return companyInfoDTO;
        }

        public String getEncryptCode() {
            return encryptCode;
        }

        /**
         * estimateKm is a double while estimateTime and tolls are ints, so kilometres keep their
         * fraction but minutes and tolls are whole numbers.
         */
        public double getEstimateKm() {
            return estimateKm;
        }

        public int getEstimateTime() {
            return estimateTime;
        }

        public CommuteAddressInfo getHomeInfoDTO() {
            return homeInfoDTO;
        }

        /**
         * Returns the raw string as it was set; nothing here parses it into coordinates.
         */
        public String getPoints() {
            return points;
        }

        public String getRouteID() {
            return routeID;
        }

        public int getTolls() {
            return tolls;
        }

        public void setCommutingCallType(int commutingCallType) {
            this.commutingCallType = commutingCallType;
        }

        public void setCompanyInfoDTO(CommuteAddressInfo companyInfoDTO) {
            this.companyInfoDTO = companyInfoDTO;
        }

        public void setEncryptCode(String encryptCode) {
            this.encryptCode = encryptCode;
        }

        public void setEstimateKm(double estimateKm) {
            this.estimateKm = estimateKm;
        }

        public void setEstimateTime(int estimateTime) {
            this.estimateTime = estimateTime;
        }

        public void setHomeInfoDTO(CommuteAddressInfo homeInfoDTO) {
            this.homeInfoDTO = homeInfoDTO;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public void setRouteID(String routeID) {
            this.routeID = routeID;
        }

        public void setTolls(int tolls) {
            this.tolls = tolls;
        }
    }

    /**
     * Pairs a description with a full CommuteAddress. Passing getUicAddressInfo() to
     * CommuteAddress.changeModel gives an AddressInfo, or null when the address is absent.
     */
    public static class CommuteAddressInfo implements Serializable{

        private String desc;

        private CommuteAddress uicAddressInfo;

        public String getDesc() {
            return desc;
        }

        public CommuteAddress getUicAddressInfo() {
            return uicAddressInfo;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setUicAddressInfo(CommuteAddress uicAddressInfo) {
            this.uicAddressInfo = uicAddressInfo;
        }
    }

    /**
     * Single-field wrapper. getCommuterCallExtend returns null until it is set, so a caller must
     * check both this object and its content.
     */
    public static class ExtendInfo implements Serializable {
        private CommuterCallExtend commuterCallExtend;

        public CommuterCallExtend getCommuterCallExtend() {
            return commuterCallExtend;
        }

        public void setCommuterCallExtend(CommuterCallExtend commuterCallExtend) {
            this.commuterCallExtend = commuterCallExtend;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * object.
     */
    public List<ChannelInfo> getChannelList() {
        return channelList;
    }

    public ExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public void setChannelList(List<ChannelInfo> channelList) {
        this.channelList = channelList;
    }

    public void setExtendInfo(ExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }

}
