/*
 * Request body for a price estimate: start and end coordinates and city codes, use time, passenger
 * count, order type, source codes and caller identity. Every member is a plain getter or setter
 * with no checks or defaults beyond Java's 0, 0.0, false and null, so any field left unset is sent
 * as that default. demandLabels and extInfo carry key/value content as ready-made strings; this
 * class neither builds nor checks their layout.
 */
package cn.belvivo.poly.model;

/**
 * 预估价请求
 */
public class EstimateRequest {
    /**
     * 乘车人数
     */
    private int countPerson;
    /**
     * 需求标识
     * "isAgreePersonPay":"1"  是否同意配置支付款 1同意 0不同意
     * "companyNo":"0000"      公司员工编号
     * 是否同意配置支付款
     * 用户如果有企业信息，但是没有付款规则，但是同意配置支付款 0不同意 1同意 默认为0
     */
    private String demandLabels;
    /**
     * 需求来源
     */
    private String demandOrigin;
    /**
     * 加密数字
     */
    private String encryptCode;
    /**
     * 结束城市
     */
    private String endCityCode;
    /**
     * 终点经度
     */
    private double endLg;
    /**
     * 终点纬度
     */
    private double endLt;
    /**
     * 预估公里数 单位km
     */
    private float estimateKm;
    /**
     * 预估时长  单位分钟秒
     */
    private int estimateTime;

    /**
     * 网络预约
     * "evaMethodType": 评价方法
     */
    private String extInfo;
    /**
     * 订单类型 1 实时 2  预约
     */
    private int mpType;
    /**
     * "IOS":0, "ANDROID":1, "H5":2, "MP_WECHAT":4, "MP_ALIPAY":5, "MP_START":6, "CHANNEL_PAY":7, "SUPER_ORDER":8, "THIRD_SYSTEM_ORDER":9,"ANONYMOUS_ORDER":10
     */
    private int origin;

    /**
     * 外部订单编号
     */
    private String outOrderNo;

    /**
     * 起点城市
     */
    private String startCityCode;
    /**
     * 起点经度
     */
    private double startLg;
    /**
     * 起点纬度
     */
    private double startLt;
    /**
     * 终端类型  1:iOS  2:Android 3:h5
     */
    private String terminalType;
    /**
     * 用车时间 毫秒数
     */
    private long useTime;
    /**
     * 下单人电话
     */
    private String whoTel;

    /**
     * Gives 0 when never set, and nothing here rejects a zero or negative count.
     */
    public int getCountPerson() {
        return countPerson;
    }

    public String getDemandLabels() {
        return demandLabels;
    }

    public String getDemandOrigin() {
        return demandOrigin;
    }

    public String getEncryptCode() {
        return encryptCode;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    /**
     * An unset coordinate reads 0.0, which looks the same as a real zero longitude; the same holds
     * for endLt, startLg and startLt.
     */
    public double getEndLg() {
        return endLg;
    }

    public double getEndLt() {
        return endLt;
    }

    /**
     * A float, unlike the double used for estimateKm elsewhere, so the value keeps only about
     * seven significant digits.
     */
    public float getEstimateKm() {
        return estimateKm;
    }

    public int getEstimateTime() {
        return estimateTime;
    }

    public String getExtInfo() {
        return extInfo;
    }

    /**
     * The field notes list 1 and 2 as the valid values; a request whose order type was never set
     * carries 0, which is neither.
     */
    public int getMpType() {
        return mpType;
    }

    /**
     * The default 0 is the value listed for IOS, so a request whose origin was never set reads as
     * an IOS origin.
     */
    public int getOrigin() {
        return origin;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public String getStartCityCode() {
        return startCityCode;
    }

    public double getStartLg() {
        return startLg;
    }

    public double getStartLt() {
        return startLt;
    }

    /**
     * A String and numbered differently from origin: Android is "2" here but 1 in origin, so the
     * two fields cannot be copied into each other as they stand.
     */
    public String getTerminalType() {
        return terminalType;
    }

    public long getUseTime() {
        return useTime;
    }

    public String getWhoTel() {
        return whoTel;
    }

    public void setCountPerson(int countPerson) {
        this.countPerson = countPerson;
    }

    public void setDemandLabels(String demandLabels) {
        this.demandLabels = demandLabels;
    }

    public void setDemandOrigin(String demandOrigin) {
        this.demandOrigin = demandOrigin;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public void setEndLg(double endLg) {
        this.endLg = endLg;
    }

    public void setEndLt(double endLt) {
        this.endLt = endLt;
    }

    /**
     * A double distance must be cast to float on the way in; for example 12.3456789 is kept as
     * about 12.345679.
     */
    public void setEstimateKm(float estimateKm) {
        this.estimateKm = estimateKm;
    }

    public void setEstimateTime(int estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setMpType(int mpType) {
        this.mpType = mpType;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public void setStartLg(double startLg) {
        this.startLg = startLg;
    }

    public void setStartLt(double startLt) {
        this.startLt = startLt;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * No range check, so 0 (the default) is stored just like a real timestamp.
     */
    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }
}
