/*
 * Serializable bundle of inputs for a price estimate: start and end city, district, coordinate,
 * address and POI fields, use time, company payment, thanks fee, distance, duration, tolls, order
 * type, passenger count, mid-way data, and several codes and flags. A 24-argument constructor
 * fills the core trip values, and the remaining fields are filled afterwards through setters. Two
 * getters apply defaults when read instead of storing them: getCountPerson turns 0 into 1, and
 * getUseTime turns 0 into the current clock time, while the fields keep their raw values.
 */
package cn.belvivo.customer.model.confirm;

import java.io.Serializable;

/**
 * No serialVersionUID is declared and there is no no-argument constructor, so every instance goes
 * through the 24-argument constructor.
 */
public class CommonEstimateParams implements Serializable {

    /**
     * This value is meant to be compared against source. Nothing in this class assigns it to
     * source automatically.
     */
    public static final int CALL_MORE_SOURCE = 1;
    /**
     * callScenes and every field below it through startPoiTypeCode, except midWay, are not
     * constructor arguments. They stay null until their setters run.
     */
    private String callScenes;
    private String channelExtInfo;
    private String cmallOrderNo;
    private String demandLabel;
    private String demandNo;
    /**
     * endAddress and startAddress are plain Strings kept separately from the coordinate and POI
     * fields, and nothing here keeps them consistent with each other.
     */
    private String endAddress;
    private String endPoi;
    private String endPoiTypeCode;
    private String midWay;
    private String routeId;
    private String skinName;
    private String specialCustomizeCodes;
    private String startAddress;
    private String startPoi;
    private String startPoiTypeCode;
    private String startCityCode;
    private String endCityCode;
    private long useTime;
    private double startLg;
    private double startLt;
    private double endLg;
    private double endLt;
    private String companyNo;
    /**
     * Because the accessors are isCompanyPay/setCompanyPay and isMoreEndAddress/setMoreEndAddress,
     * bean-style tools see these two fields as the properties companyPay and moreEndAddress.
     */
    private boolean isCompanyPay;
    private boolean hasMoreEndAddress;
    /**
     * thanksFee is an int while estimateKm and tolls are floats. No unit conversion or rounding
     * happens in this class.
     */
    private int thanksFee;
    private float estimateKm;
    private int estimateTime;
    /**
     * countPerson keeps the raw value passed in, including 0; only getCountPerson substitutes 1.
     */
    private int orderType;
    private int countPerson;
    private String encryptCode;
    //谁的手机号
    private String whoTel;
    private float tolls;
    private String outOrderNo;
    //来源，CALL_MORE_SOURCE 表示从加车过来
    private int source;

    /**
     * 是否需要过滤数据
     **/
    private boolean isNeedFilter;
    /**
     * 是否显示预估弹框
     **/
    private boolean isShowDialogEstimate;

    /**
     * @param startCityCode 起点cityCode
     * @param endCityCode   终点cityCode
     * @param useTime       用车时间
     * @param startLg       起点经度
     * @param startLt       起点纬度
     * @param endLg         终点经度
     * @param endLt         终点纬度
     * @param companyNo     公司编号
     * @param isCompanyPay  是否是用公司的钱
     * @param thanksFee     小费
     * @param estimateKm     预估公里
     * @param estimateTime   预估时长
     * @param encryptCode    加密码
     * @param orderType      订单类型
     * @param countPerson  乘车人数，为0时默认是1
     * @param hasMoreEndAddress 是否多目的地
     */
    public CommonEstimateParams(String startCityCode, String endCityCode, long useTime, double startLg, double startLt, double endLg, double endLt, String companyNo, boolean isCompanyPay, int thanksFee, float estimateKm, int estimateTime, String encryptCode, int orderType, int countPerson, String outOrderNo, String whoTel, boolean hasMoreEndAddress, String startDistrictCode, float tolls, String midWay, String endDistrictCode, String endDistrictName, String startDistrictName) {
        // startDistrictCode, midWay, endDistrictCode, endDistrictName and startDistrictName are
        // all Strings near the end of the argument list, separated only by the float tolls.
        // Passing them in the wrong order compiles and silently swaps start and end district data.
        this.startCityCode = startCityCode;
        this.endCityCode = endCityCode;
        this.useTime = useTime;
        this.startLg = startLg;
        this.startLt = startLt;
        this.endLg = endLg;
        this.endLt = endLt;
        this.companyNo = companyNo;
        this.isCompanyPay = isCompanyPay;
        this.thanksFee = thanksFee;
        this.estimateKm = estimateKm;
        this.estimateTime = estimateTime;
        this.encryptCode = encryptCode;
        this.orderType = orderType;
        this.countPerson = countPerson;
        this.outOrderNo = outOrderNo;
        this.whoTel = whoTel;
        this.hasMoreEndAddress = hasMoreEndAddress;
        // The four district fields are declared after the constructor but are ordinary instance
        // fields. They start as null and are then set here.
        this.startDistrictCode = startDistrictCode;
        this.tolls = tolls;
        this.midWay = midWay;
        this.endDistrictCode = endDistrictCode;
        this.endDistrictName = endDistrictName;
        this.startDistrictName = startDistrictName;
    }

    //起点区县编码
    private String startDistrictCode;
    private String endDistrictCode;
    private String endDistrictName;
    private String startDistrictName;


    public String getCallScenes() {
        return callScenes;
    }

    public String getChannelExtInfo() {
        return channelExtInfo;
    }

    public String getCmallOrderNo() {
        return cmallOrderNo;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    /**
     * Defaults a zero count to 1 when read. A stored 0 returns 1 and a stored 3 returns 3. A
     * negative value such as -2 is returned unchanged, because only exactly 0 is replaced.
     */
    public int getCountPerson() {
        return countPerson == 0 ? 1 : countPerson;
    }

    public String getDemandLabel() {
        return demandLabel;
    }

    public String getDemandNo() {
        return demandNo;
    }

    public String getEncryptCode() {
        return encryptCode;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public String getEndDistrictCode() {
        return endDistrictCode;
    }

    public String getEndDistrictName() {
        return endDistrictName;
    }

    public double getEndLg() {
        return endLg;
    }

    public double getEndLt() {
        return endLt;
    }

    public String getEndPoi() {
        return endPoi;
    }

    public String getEndPoiTypeCode() {
        return endPoiTypeCode;
    }

    public float getEstimateKm() {
        return estimateKm;
    }

    public int getEstimateTime() {
        return estimateTime;
    }

    public String getMidWay() {
        return midWay;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getSkinName() {
        return skinName;
    }

    public int getSource() {
        return source;
    }

    public String getSpecialCustomizeCodes() {
        return specialCustomizeCodes;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public String getStartDistrictCode() {
        return startDistrictCode;
    }

    public String getStartDistrictName() {
        return startDistrictName;
    }

    public double getStartLg() {
        return startLg;
    }

    public double getStartLt() {
        return startLt;
    }

    public String getStartPoi() {
        return startPoi;
    }

    public String getStartPoiTypeCode() {
        return startPoiTypeCode;
    }

    public int getThanksFee() {
        return thanksFee;
    }

    public float getTolls() {
        return tolls;
    }

    /**
     * When the stored value is 0, returns System.currentTimeMillis(), computed afresh on every
     * call. Two reads of such an object can therefore differ by a few milliseconds, so store the
     * result once if a stable value is needed. Any nonzero value, including a negative one, is
     * returned as stored.
     */
    public long getUseTime() {
        return useTime == 0 ? System.currentTimeMillis() : useTime;
    }

    public String getWhoTel() {
        return whoTel;
    }

    public boolean isCompanyPay() {
        return isCompanyPay;
    }

    public boolean isMoreEndAddress() {
        return hasMoreEndAddress;
    }

    /**
     * isNeedFilter and isShowDialogEstimate are set only through setNeedFilter and
     * setShowDialogEstimate, and both start as false.
     */
    public boolean isNeedFilter() {
        return isNeedFilter;
    }

    public boolean isShowDialogEstimate() {
        return isShowDialogEstimate;
    }

    public void setCallScenes(String callScenes) {
        this.callScenes = callScenes;
    }

    public void setChannelExtInfo(String channelExtInfo) {
        this.channelExtInfo = channelExtInfo;
    }

    public void setCmallOrderNo(String cmallOrderNo) {
        this.cmallOrderNo = cmallOrderNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public void setCompanyPay(boolean companyPay) {
        isCompanyPay = companyPay;
    }

    /**
     * Stores the raw count, so a later read still maps 0 to 1.
     */
    public void setCountPerson(int countPerson) {
        this.countPerson = countPerson;
    }

    public void setDemandLabel(String demandLabel) {
        this.demandLabel = demandLabel;
    }

    public void setDemandNo(String demandNo) {
        this.demandNo = demandNo;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public void setEndDistrictCode(String endDistrictCode) {
        this.endDistrictCode = endDistrictCode;
    }

    public void setEndDistrictName(String endDistrictName) {
        this.endDistrictName = endDistrictName;
    }

    public void setEndLg(double endLg) {
        this.endLg = endLg;
    }

    public void setEndLt(double endLt) {
        this.endLt = endLt;
    }

    public void setEndPoi(String endPoi) {
        this.endPoi = endPoi;
    }

    public void setEndPoiTypeCode(String endPoiTypeCode) {
        this.endPoiTypeCode = endPoiTypeCode;
    }

    public void setEstimateKm(float estimateKm) {
        this.estimateKm = estimateKm;
    }

    public void setEstimateTime(int estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setMidWay(String midWay) {
        this.midWay = midWay;
    }

    public void setMoreEndAddress(boolean moreEndAddress) {
        hasMoreEndAddress = moreEndAddress;
    }

    public void setNeedFilter(boolean needFilter) {
        isNeedFilter = needFilter;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setShowDialogEstimate(boolean showDialogEstimate) {
        isShowDialogEstimate = showDialogEstimate;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }

    /**
     * CALL_MORE_SOURCE (1) is the only source value named in this class, and the class does not
     * interpret source itself.
     */
    public void setSource(int source) {
        this.source = source;
    }

    public void setSpecialCustomizeCodes(String specialCustomizeCodes) {
        this.specialCustomizeCodes = specialCustomizeCodes;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public void setStartDistrictCode(String startDistrictCode) {
        this.startDistrictCode = startDistrictCode;
    }

    public void setStartDistrictName(String startDistrictName) {
        this.startDistrictName = startDistrictName;
    }

    public void setStartLg(double startLg) {
        this.startLg = startLg;
    }

    public void setStartLt(double startLt) {
        this.startLt = startLt;
    }

    public void setStartPoi(String startPoi) {
        this.startPoi = startPoi;
    }

    public void setStartPoiTypeCode(String startPoiTypeCode) {
        this.startPoiTypeCode = startPoiTypeCode;
    }

    public void setThanksFee(int thanksFee) {
        this.thanksFee = thanksFee;
    }

    public void setTolls(float tolls) {
        this.tolls = tolls;
    }

    /**
     * Setting 0 brings back the current-time fallback in getUseTime.
     */
    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }
}
