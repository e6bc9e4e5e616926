/*
 * Holds the JSON result of a demand-order lookup: a demand number, a state code, confirmed order
 * and driver numbers, a list of per-call results and the original call parameters kept as JSON
 * text. getCallParam turns that text into the nested CallParam bean, which in turn holds an
 * optional ExtInfoMap. The derived getters on CallParam read through ExtInfoMap and give "" or 0
 * when the map is missing. Only getCallParam and CallParam.getEncryptCode parse JSON; every other
 * member is a plain field accessor with no checks.
 */
package cn.belvivo.poly.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 需求单查询
 */
public class DemandState {
    /**
     * 需求单挂起  需要重新发起叫车
     */
    public static final int DEMAND_DISPATCH = 3;
    /**
     * 需求单确认应答，订单号已生成，需要跳转到叫车流水页
     */
    public static final int DEMAND_CONFIRM_ORDER = 4;
    /**
     * 用户手动取消/后台停止
     */
    public static final int DEMAND_CANCEL = 5;


    private int bizType;
    private int callMoreServiceType;
    private String demandNo;
    /**
     * Raw int with no validation, copied in and out unchanged; the class constants
     * DEMAND_DISPATCH, DEMAND_CONFIRM_ORDER and DEMAND_CANCEL name three of its values (3, 4 and
     * 5), and any other value passes through as is.
     */
    private int demandState;
    /**
     * Stored and returned by reference, so a caller that changes the returned list changes this
     * object's list; null until set.
     */
    private List<OrderCallResults> orderedAggregationCallV2Results;
    private long confirmedOrderNo;
    private long confirmedDriverNo;
    private long confirmTime;
    private boolean togetherCall;
    /**
     * Kept as raw JSON text, not as a CallParam; the setter stores the string unchanged and the
     * getter parses it each time it is called.
     */
    private String callParam;

    public int getBizType() {
        return bizType;
    }

    public int getCallMoreServiceType() {
        return callMoreServiceType;
    }

    /**
     * Builds a new CallParam from callParam with fastjson on every call, so edits to a returned
     * object are never written back to callParam and a second call gives a fresh copy. A null or
     * "" callParam gives null, so callers must check for null before use. Text that is not valid
     * JSON makes fastjson throw instead of returning null.
     */
    public CallParam getCallParam() {
        if (!TextUtils.isEmpty(callParam)){
            return JSON.parseObject(callParam, CallParam.class);
        }
        return null;
    }

    public long getConfirmTime() {
        return confirmTime;
    }

    public long getConfirmedDriverNo() {
        return confirmedDriverNo;
    }

    public long getConfirmedOrderNo() {
        return confirmedOrderNo;
    }

    public String getDemandNo() {
        return demandNo;
    }

    public int getDemandState() {
        return demandState;
    }

    public List<OrderCallResults> getOrderedAggregationCallV2Results() {
        return orderedAggregationCallV2Results;
    }

    public boolean isTogetherCall() {
        return togetherCall;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setCallMoreServiceType(int callMoreServiceType) {
        this.callMoreServiceType = callMoreServiceType;
    }

    public void setCallParam(String callParam) {
        this.callParam = callParam;
    }

    public void setConfirmTime(long confirmTime) {
        this.confirmTime = confirmTime;
    }

    public void setConfirmedDriverNo(long confirmedDriverNo) {
        this.confirmedDriverNo = confirmedDriverNo;
    }

    public void setConfirmedOrderNo(long confirmedOrderNo) {
        this.confirmedOrderNo = confirmedOrderNo;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public void setDemandState(int demandState) {
        this.demandState = demandState;
    }

    public void setOrderedAggregationCallV2Results(
            List<OrderCallResults> orderedAggregationCallV2Results) {
        this.orderedAggregationCallV2Results = orderedAggregationCallV2Results;
    }

    public void setTogetherCall(boolean togetherCall) {
        this.togetherCall = togetherCall;
    }

    /**
     * Target type for parsing callParam. Four of its getters (company number, encrypt code,
     * company-pay flag, thanks fee) are not fields of their own but read from extInfoMap, with a
     * fallback when the map is absent.
     */
    public static class CallParam{
        private String costCity;
        private int countPerson;
        private String demandLabels;
        private String demandNo;
        private String endCityCode;
        private String endDistrict;
        private String endDistrictCode;
        private String endLoc;
        private double estimateKm;
        private int estimateTime;
        /**
         * Null when the parsed JSON has no such object; each getter that reads through it checks
         * for null first.
         */
        private ExtInfoMap extInfoMap;
        private double orderEndLg;
        private double orderEndLt;
        private String orderEndPoiId;
        private double orderStartLg;
        private double orderStartLt;
        private String orderStartPoiId;
        private int origin;
        private String startCityCode;
        private String startDistrict;
        private String startDistrictCode;
        private String startLoc;
        private long useTime;
        private String whoName;
        private String whoTel;

        /**
         * Gives "" only when extInfoMap is null; when the map exists but its companyNo was never
         * set, the map's null comes back unchanged, so callers can get either "" or null.
         */
        public String getCompanyNo() {
            if (extInfoMap!=null){
                return extInfoMap.getCompanyNo();
            }
            return "";
        }

        public String getCostCity() {
            return costCity;
        }

        public int getCountPerson() {
            return countPerson;
        }

        public String getDemandLabels() {
            return demandLabels;
        }

        public String getDemandNo() {
            return demandNo;
        }

        /**
         * Parses customize_ext again on every call and reads its "encryptCode" key. With no map,
         * or with a null or "" customize_ext, the result is "". Example: customize_ext of
         * {"encryptCode":"abc"} gives "abc", while {"other":1} gives null because fastjson's
         * getString returns null for a missing key. Text that is not valid JSON makes the parse
         * throw.
         */
        public String getEncryptCode() {
            if (extInfoMap!=null){
                String customize_ext = extInfoMap.getCustomize_ext();
                if (!TextUtils.isEmpty(customize_ext)){
                    return JSON.parseObject(customize_ext).getString("encryptCode");
                }
            }
            return "";
        }

        public String getEndCityCode() {
            return endCityCode;
        }

        public String getEndDistrict() {
            return endDistrict;
        }

        public String getEndDistrictCode() {
            return endDistrictCode;
        }

        public String getEndLoc() {
            return endLoc;
        }

        public double getEstimateKm() {
            return estimateKm;
        }

        public int getEstimateTime() {
            return estimateTime;
        }

        public ExtInfoMap getExtInfoMap() {
            return extInfoMap;
        }

        /**
         * Gives 0 when extInfoMap is null, which is the same as an int that was never set inside
         * the map, so a missing map and a stored 0 look the same to callers.
         */
        public int getIsCompanyPay() {
            if (extInfoMap!=null){
                return extInfoMap.getIsCompanyPay();
            }
            return 0;
        }

        public double getOrderEndLg() {
            return orderEndLg;
        }

        public double getOrderEndLt() {
            return orderEndLt;
        }

        public String getOrderEndPoiId() {
            return orderEndPoiId;
        }

        public double getOrderStartLg() {
            return orderStartLg;
        }

        public double getOrderStartLt() {
            return orderStartLt;
        }

        public String getOrderStartPoiId() {
            return orderStartPoiId;
        }

        public int getOrigin() {
            return origin;
        }

        public String getStartCityCode() {
            return startCityCode;
        }

        public String getStartDistrict() {
            return startDistrict;
        }

        public String getStartDistrictCode() {
            return startDistrictCode;
        }

        public String getStartLoc() {
            return startLoc;
        }

        /**
         * Same fallback as getIsCompanyPay: 0 both when the map is absent and when the map holds
         * 0.
         */
        public int getThanksFee() {
            if (extInfoMap!=null){
                return extInfoMap.getThanksFee();
            }
            return 0;
        }

        public long getUseTime() {
            return useTime;
        }

        public String getWhoName() {
            return whoName;
        }

        public String getWhoTel() {
            return whoTel;
        }

        public void setCostCity(String costCity) {
            this.costCity = costCity;
        }

        public void setCountPerson(int countPerson) {
            this.countPerson = countPerson;
        }

        public void setDemandLabels(String demandLabels) {
            this.demandLabels = demandLabels;
        }

        public void setDemandNo(String demandNo) {
            this.demandNo = demandNo;
        }

        public void setEndCityCode(String endCityCode) {
            this.endCityCode = endCityCode;
        }

        public void setEndDistrict(String endDistrict) {
            this.endDistrict = endDistrict;
        }

        public void setEndDistrictCode(String endDistrictCode) {
            this.endDistrictCode = endDistrictCode;
        }

        public void setEndLoc(String endLoc) {
            this.endLoc = endLoc;
        }

        public void setEstimateKm(double estimateKm) {
            this.estimateKm = estimateKm;
        }

        public void setEstimateTime(int estimateTime) {
            this.estimateTime = estimateTime;
        }

        public void setExtInfoMap(ExtInfoMap extInfoMap) {
            this.extInfoMap = extInfoMap;
        }

        public void setOrderEndLg(double orderEndLg) {
            this.orderEndLg = orderEndLg;
        }

        public void setOrderEndLt(double orderEndLt) {
            this.orderEndLt = orderEndLt;
        }

        public void setOrderEndPoiId(String orderEndPoiId) {
            this.orderEndPoiId = orderEndPoiId;
        }

        public void setOrderStartLg(double orderStartLg) {
            this.orderStartLg = orderStartLg;
        }

        public void setOrderStartLt(double orderStartLt) {
            this.orderStartLt = orderStartLt;
        }

        public void setOrderStartPoiId(String orderStartPoiId) {
            this.orderStartPoiId = orderStartPoiId;
        }

        public void setOrigin(int origin) {
            this.origin = origin;
        }

        public void setStartCityCode(String startCityCode) {
            this.startCityCode = startCityCode;
        }

        public void setStartDistrict(String startDistrict) {
            this.startDistrict = startDistrict;
        }

        public void setStartDistrictCode(String startDistrictCode) {
            this.startDistrictCode = startDistrictCode;
        }

        public void setStartLoc(String startLoc) {
            this.startLoc = startLoc;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }

        public void setWhoName(String whoName) {
            this.whoName = whoName;
        }

        public void setWhoTel(String whoTel) {
            this.whoTel = whoTel;
        }

        /**
         * Nested bean for the extra-info object inside the call parameters; all six fields are
         * copied in and out without change.
         */
        public static class ExtInfoMap{
            private String companyNo;
            private long companyPayRuleId;
            /**
             * Holds a second JSON document as text; only CallParam.getEncryptCode parses it, and
             * only for one key.
             */
            private String customize_ext;
            private int isAgreePersonPay;
            private int isCompanyPay;
            private int thanksFee;

            public String getCompanyNo() {
                return companyNo;
            }

            public long getCompanyPayRuleId() {
                return companyPayRuleId;
            }

            public String getCustomize_ext() {
                return customize_ext;
            }

            public int getIsAgreePersonPay() {
                return isAgreePersonPay;
            }

            public int getIsCompanyPay() {
                return isCompanyPay;
            }

            public int getThanksFee() {
                return thanksFee;
            }

            public void setCompanyNo(String companyNo) {
                this.companyNo = companyNo;
            }

            public void setCompanyPayRuleId(long companyPayRuleId) {
                this.companyPayRuleId = companyPayRuleId;
            }

            /**
             * By JavaBean naming this setter gives the property the name customize_ext, so a JSON
             * key spelled that way is the one that maps onto this field.
             */
            public void setCustomize_ext(String customize_ext) {
                this.customize_ext = customize_ext;
            }

            public void setIsAgreePersonPay(int isAgreePersonPay) {
                this.isAgreePersonPay = isAgreePersonPay;
            }

            public void setIsCompanyPay(int isCompanyPay) {
                this.isCompanyPay = isCompanyPay;
            }

            public void setThanksFee(int thanksFee) {
                this.thanksFee = thanksFee;
            }
        }
    }

}
