/*
 * Holds the detail of one main demand as a plain data model: its status flags, display texts, the
 * list of child orders, and the demand parameters kept as a raw JSON string in callParam.
 * getCallParam turns that string into a CallParam with fastjson when asked. CallParam in turn
 * exposes values read from its nested ExtInfoMap, one of them pulled from a further JSON string,
 * customize_ext. Every other accessor only reads or writes its field, so the object has no logic
 * of its own about state changes.
 */
package cn.belvivo.care.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Nothing in this class checks the values it stores. Any int can be set as a state or flag, and
 * the list, the strings and callParam may be null.
 */
public class DemandDetail {

    /**
     * Nothing in this class compares against these constants. DEMAND_DISPATCH (3),
     * DEMAND_CONFIRM_ORDER (4) and DEMAND_CANCEL (5) match the dispatching, success and
     * active-cancel values listed for demandState, but no constant is declared for the
     * timeout-cancel value 6.
     */
    public static final int DEMAND_CAN_CAL_MORE = 1;
    public static final int DEMAND_CONFIRM_ORDER = 4;
    public static final int DEMAND_DISPATCH = 3;
    public static final int DEMAND_CANCEL = 5;

    //主订单id
    private String demandNo;
    //主订单状态，1：待选择，3：派单中，4：派单成功（派单成功为1个），5：主动取消，6：超时取消
    private int demandState;
    //派单/履约 子单列表
    private List<DemandOrder> demandOrders;
    //是否可以再叫，0：不可，1：可。
    private int canCallMoreServiceType;
    //小编心语
    private String canCallMoreText;
    //主单是否来源于自动超时派单，0：否，1：是
    private int isFromAutoCallZhongyue;
    //是否可用自动调中约
    private boolean canAutoCallZhongyue;
    //自动调中约时用于展示信息
    private String hadAutoCallZhongYueText;
    //是否可用再约/调动一单
    private int canCallZhongyue;
    //选中的中约值
    private int selectedZhongyue;
    //选中的车型描述
    private String selectedCarType;
    //已经调了多少单
    private String hadCallMoreText;
    //控制是否显示中约调度
    private boolean configShowZy;
    //主单信息
    private String callParam;

    /**
     * Returns the stored list reference itself, so changes made through it change this object. It
     * is null unless setDemandOrders has been called or the field was filled in.
     */
    public List<DemandOrder> getDemandOrders() {
        return demandOrders;
    }

    public int getDemandState() {
        return demandState;
    }

    public String getDemandNo() {
        return demandNo;
    }

    /**
     * Parses on each call, so every call builds a new CallParam from the current JSON text. If
     * fastjson cannot parse the text, its exception reaches the caller rather than producing null.
     */
    public CallParam getCallParam() {
        // TextUtils.isEmpty is true for both null and "", so either case returns null without
        // calling the parser. Callers must null-check the result.
        if (!TextUtils.isEmpty(callParam)) {
            // Edits made to the returned object are not written back into callParam. To change the
            // stored parameters, call setCallParam with new JSON text.
            CallParam call = JSON.parseObject(callParam, CallParam.class);
            return call;
        }
        return null;
    }

    public int getCanCallMoreServiceType() {
        return canCallMoreServiceType;
    }

    public String getCanCallMoreText() {
        return canCallMoreText;
    }

    public int getIsFromAutoCallZhongyue() {
        return isFromAutoCallZhongyue;
    }

    public boolean isCanAutoCallZhongyue() {
        return canAutoCallZhongyue;
    }

    public String getHadAutoCallZhongYueText() {
        return hadAutoCallZhongYueText;
    }

    public int getCanCallZhongyue() {
        return canCallZhongyue;
    }

    public int getSelectedZhongyue() {
        return selectedZhongyue;
    }

    public String getSelectedCarType() {
        return selectedCarType;
    }

    public String getHadCallMoreText() {
        return hadCallMoreText;
    }

    public boolean isConfigShowZy() {
        return configShowZy;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list show up here.
     */
    public void setDemandOrders(List<DemandOrder> demandOrders) {
        this.demandOrders = demandOrders;
    }

    public void setDemandState(int demandState) {
        this.demandState = demandState;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public void setCanCallMoreServiceType(int canCallServiceType) {
        this.canCallMoreServiceType = canCallServiceType;
    }

    public void setCanCallMoreText(String canCallText) {
        this.canCallMoreText = canCallText;
    }

    public void setIsFromAutoCallZhongyue(int isFromAutoCallZhongyue) {
        this.isFromAutoCallZhongyue = isFromAutoCallZhongyue;
    }

    public void setCanAutoCallZhongyue(boolean canAutoCallZhongyue) {
        this.canAutoCallZhongyue = canAutoCallZhongyue;
    }

    public void setHadAutoCallZhongYueText(String hadAutoCallZhongYueText) {
        this.hadAutoCallZhongYueText = hadAutoCallZhongYueText;
    }

    public void setCanCallZhongyue(int canCallZhongyue) {
        this.canCallZhongyue = canCallZhongyue;
    }

    public void setSelectedZhongyue(int selectedZhongyue) {
        this.selectedZhongyue = selectedZhongyue;
    }

    public void setSelectedCarType(String selectedCarType) {
        this.selectedCarType = selectedCarType;
    }

    public void setHadCallMoreText(String hadCallMoreText) {
        this.hadCallMoreText = hadCallMoreText;
    }

    public void setConfigShowZy(boolean configShowZy) {
        this.configShowZy = configShowZy;
    }

    /**
     * Stores the raw JSON text and does not parse it here. Malformed text is accepted now and only
     * fails later inside getCallParam.
     */
    public void setCallParam(String callParam) {
        this.callParam = callParam;
    }

    /**
     * 派单/履约 子单
     */
    public class DemandOrder {

        //订单创建时间
        private long createTime;
        //订单号
        private long orderNo;
        //订单最后更新时间
        private long updateTime;
        //乐观锁，初始值0
        private int version;
        //子单对应的司机，0：无，其他：司机编号
        private String driverNo;
        /**
         * orderType has no listed values. The type codes 1 and 2 are documented on bizType, and
         * the two fields are separate ints.
         */
        private int orderType;
        //订单类型；1,遇见用车；2,指间单（蓝牙钥匙）
        private int bizType;
        //订单渠道；1,APP；2、支付宝；3、微信；4,客服；5、CRS渠道；6、分时用车
        private String orderChannel;
        //调/派单的城市，格式如下：0571,0512,021
        private String costCity;
        //派单是否成功
        private int state;
        /**
         * confirmTime and cancelTime are strings, while createTime, updateTime and callTime are
         * long values. No format is checked or converted here, so each holds whatever text it was
         * given.
         */
        private String confirmTime;
        private String cancelTime;
        /**
         * callType is a string, unlike the int type codes above, so any comparison against it must
         * be done as a string.
         */
        private String callType;
        //生成时间
        private long callTime;

        public long getCreateTime() {
            return createTime;
        }

        public long getOrderNo() {
            return orderNo;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getVersion() {
            return version;
        }

        public String getDriverNo() {
            return driverNo;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getBizType() {
            return bizType;
        }

        public String getOrderChannel() {
            return orderChannel;
        }

        public String getCostCity() {
            return costCity;
        }

        /**
         * Returns the raw int. Whether dispatch succeeded is not decoded here and is left to the
         * caller.
         */
        public int getState() {
            return state;
        }

        public String getConfirmTime() {
            return confirmTime;
        }

        public String getCancelTime() {
            return cancelTime;
        }

        public String getCallType() {
            return callType;
        }

        public long getCallTime() {
            return callTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setOrderNo(long orderNo) {
            this.orderNo = orderNo;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setDriverNo(String driverNo) {
            this.driverNo = driverNo;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public void setOrderChannel(String orderChannel) {
            this.orderChannel = orderChannel;
        }

        public void setCostCity(String costCity) {
            this.costCity = costCity;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setConfirmTime(String confirmTime) {
            this.confirmTime = confirmTime;
        }

        public void setCancelTime(String cancelTime) {
            this.cancelTime = cancelTime;
        }

        public void setCallType(String callType) {
            this.callType = callType;
        }

        public void setCallTime(long callTime) {
            this.callTime = callTime;
        }
    }

    /**
     * Declared static, so it can be created on its own without an enclosing DemandDetail.
     * DemandOrder above is an inner class and needs one.
     */
    public static class CallParam {

        //主订单id
        private String demandNo;
        //调/派单的城市，格式如下：0571,0512,021
        private String costCity;
        //使用车辆时间
        private long useTime;
        //人数
        private int countPerson;
        //用车点 格式为纬度,经度
        private String startLoc;
        //目的地 格式为纬度,经度
        private String endLoc;
        //起车点城市名称
        private String startDistrict;
        //起车点城市名称编码
        private String startDistrictCode;
        //目的地城市名称
        private String endDistrict;
        //目的地城市名称编码
        private String endDistrictCode;
        //预估里程
        private double estimateKm;
        //预估时长
        private int estimateTime;
        //起点城市名称编码
        private String startCityCode;
        //终点城市名称编码
        private String endCityCode;
        //起点纬度
        private double orderStartLt;
        //起点经度
        private double orderStartLg;
        //终点纬度
        private double orderEndLt;
        //终点经度
        private double orderEndLg;
        //起点poiid
        private String orderStartPoiId;
        //终点poiid
        private String orderEndPoiId;
        //控制派单前端单等必须 不生效
        private int demandLabels;

        /**
         * whoName, whoTel and origin are carried as given. No accessor here derives anything from
         * them.
         */
        private String whoName;
        private String whoTel;
        private int origin;

        /**
         * Optional. getCompanyNo, getIsCompanyPay, getEncryptCode and getThanksFee at the end of
         * this class read through it and fall back to "" or 0 when it is null.
         */
        private ExtInfoMap extInfoMap;

        public String getDemandNo() {
            return demandNo;
        }

        public String getCostCity() {
            return costCity;
        }

        public long getUseTime() {
            return useTime;
        }

        public int getCountPerson() {
            return countPerson;
        }

        /**
         * Returns the combined "latitude,longitude" text as stored. It is not split or checked
         * here.
         */
        public String getStartLoc() {
            return startLoc;
        }

        public String getEndLoc() {
            return endLoc;
        }

        public String getStartDistrict() {
            return startDistrict;
        }

        public String getStartDistrictCode() {
            return startDistrictCode;
        }

        public String getEndDistrict() {
            return endDistrict;
        }

        public String getEndDistrictCode() {
            return endDistrictCode;
        }

        public String getStartCityCode() {
            return startCityCode;
        }

        public String getEndCityCode() {
            return endCityCode;
        }

        /**
         * These coordinate doubles sit beside the startLoc and endLoc strings. Nothing keeps the
         * two forms in step, so setting one leaves the other unchanged.
         */
        public double getOrderStartLt() {
            return orderStartLt;
        }

        public double getOrderStartLg() {
            return orderStartLg;
        }

        public double getOrderEndLt() {
            return orderEndLt;
        }

        public double getOrderEndLg() {
            return orderEndLg;
        }

        public String getOrderStartPoiId() {
            return orderStartPoiId;
        }

        public String getOrderEndPoiId() {
            return orderEndPoiId;
        }

        public int getDemandLabels() {
            return demandLabels;
        }

        public String getWhoName() {
            return whoName;
        }

        public String getWhoTel() {
            return whoTel;
        }

        public int getOrigin() {
            return origin;
        }

        public ExtInfoMap getExtInfoMap() {
            return extInfoMap;
        }

        /**
         * The estimated distance is a double, while estimateTime is an int. No unit is converted
         * in this class.
         */
        public double getEstimateKm() {
            return estimateKm;
        }

        public int getEstimateTime() {
            return estimateTime;
        }

        public void setDemandNo(String demandNo) {
            this.demandNo = demandNo;
        }

        public void setCostCity(String costCity) {
            this.costCity = costCity;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }

        public void setCountPerson(int countPerson) {
            this.countPerson = countPerson;
        }

        public void setStartLoc(String startLoc) {
            this.startLoc = startLoc;
        }

        public void setEndLoc(String endLoc) {
            this.endLoc = endLoc;
        }

        public void setStartDistrict(String startDistrict) {
            this.startDistrict = startDistrict;
        }

        public void setStartDistrictCode(String startDistrictCode) {
            this.startDistrictCode = startDistrictCode;
        }

        public void setEndDistrict(String endDistrict) {
            this.endDistrict = endDistrict;
        }

        public void setEndDistrictCode(String endDistrictCode) {
            this.endDistrictCode = endDistrictCode;
        }

        public void setStartCityCode(String startCityCode) {
            this.startCityCode = startCityCode;
        }

        public void setEndCityCode(String endCityCode) {
            this.endCityCode = endCityCode;
        }

        public void setOrderStartLt(double orderStartLt) {
            this.orderStartLt = orderStartLt;
        }

        public void setOrderStartLg(double orderStartLg) {
            this.orderStartLg = orderStartLg;
        }

        public void setOrderEndLt(double orderEndLt) {
            this.orderEndLt = orderEndLt;
        }

        public void setOrderEndLg(double orderEndLg) {
            this.orderEndLg = orderEndLg;
        }

        public void setOrderStartPoiId(String orderStartPoiId) {
            this.orderStartPoiId = orderStartPoiId;
        }

        public void setOrderEndPoiId(String orderEndPoiId) {
            this.orderEndPoiId = orderEndPoiId;
        }

        public void setDemandLabels(int demandLabels) {
            this.demandLabels = demandLabels;
        }

        public void setWhoName(String whoName) {
            this.whoName = whoName;
        }

        public void setWhoTel(String whoTel) {
            this.whoTel = whoTel;
        }

        public void setOrigin(int origin) {
            this.origin = origin;
        }

        public void setExtInfoMap(ExtInfoMap extInfoMap) {
            this.extInfoMap = extInfoMap;
        }

        public void setEstimateKm(double estimateKm) {
            this.estimateKm = estimateKm;
        }

        public void setEstimateTime(int estimateTime) {
            this.estimateTime = estimateTime;
        }

        /**
         * Returns "" only when extInfoMap is null. When the map exists but has no companyNo, this
         * returns null, so callers should not assume a non-null result.
         */
        public String getCompanyNo() {
            if (extInfoMap != null) {
                return extInfoMap.getCompanyNo();
            }
            return "";
        }

        /**
         * Returns 0 when extInfoMap is null. That default is the same as a stored 0, so callers
         * cannot tell "no map" from "map with 0".
         */
        public int getIsCompanyPay(){
            if (extInfoMap != null) {
                return extInfoMap.getIsCompanyPay();
            }
            return 0;
        }

        /**
         * Reads the "encryptCode" key from the JSON text in extInfoMap.customize_ext and parses
         * that text again on every call. For example, if customize_ext is {"encryptCode":"abc"},
         * this returns "abc". If extInfoMap is null, or customize_ext is null or empty, it returns
         * "".
         */
        public String getEncryptCode() {
            if (extInfoMap != null) {
                String customize_ext = extInfoMap.getCustomize_ext();
                // This check skips parsing for null or "" text. Parsing either would not give a
                // JSONObject to read from.
                if (!TextUtils.isEmpty(customize_ext)) {
                    // If customize_ext is not a JSON object, fastjson throws here, and the
                    // exception is not caught in this method.
                    JSONObject jsonObject = JSON.parseObject(customize_ext);
                    // getString returns null when the key is absent, so a customize_ext without
                    // encryptCode gives null rather than "".
                    return jsonObject.getString("encryptCode");
                }
            }
            return "";
        }

        /**
         * Returns 0 when extInfoMap is null. Otherwise it returns the stored int unchanged, and
         * that value may also be 0.
         */
        public int getThanksFee() {
            if (extInfoMap != null) {
                return extInfoMap.getThanksFee();
            }
            return 0;
        }

        /**
         * Static nested holder of the extra values behind the CallParam getters above. All its
         * accessors are plain field reads and writes.
         */
        public static class ExtInfoMap {

            /**
             * Raw JSON text, not a parsed object. getEncryptCode parses it each time it is needed.
             */
            private String customize_ext;
            //企业编码
            private String companyNo;
            /**
             * An int flag with no listed values here. getIsCompanyPay passes it through unchanged.
             */
            private int isCompanyPay;
            /**
             * An int with no unit given here. getThanksFee passes it through unchanged.
             */
            private int thanksFee;
            private int isAgreePersonPay;//是否同意个人支付
            /**
             * A long identifier that no derived getter reads. It is only reachable through this
             * class's own getter and setter.
             */
            private long companyPayRuleId;

            public String getCustomize_ext() {
                return customize_ext;
            }

            /**
             * Stores the text as given. It is not checked as JSON until getEncryptCode parses it.
             */
            public void setCustomize_ext(String customize_ext) {
                this.customize_ext = customize_ext;
            }

            public String getCompanyNo() {
                return companyNo;
            }

            public void setCompanyNo(String companyNo) {
                this.companyNo = companyNo;
            }

            public int getIsCompanyPay() {
                return isCompanyPay;
            }

            public void setIsCompanyPay(int isCompanyPay) {
                this.isCompanyPay = isCompanyPay;
            }

            public int getThanksFee() {
                return thanksFee;
            }

            public void setThanksFee(int thanksFee) {
                this.thanksFee = thanksFee;
            }

            public int getIsAgreePersonPay() {
                return isAgreePersonPay;
            }

            public void setIsAgreePersonPay(int isAgreePersonPay) {
                this.isAgreePersonPay = isAgreePersonPay;
            }

            public long getCompanyPayRuleId() {
                return companyPayRuleId;
            }

            /**
             * Plain setter. Nothing checks the value, so 0 or a negative number is stored as
             * given.
             */
            public void setCompanyPayRuleId(long companyPayRuleId) {
                this.companyPayRuleId = companyPayRuleId;
            }
        }
    }
}
