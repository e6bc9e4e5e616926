/*
 * Kept bean for a price-estimate request, with a getter and a setter per field and no logic of its
 * own. Its field set overlaps CallCarParams but differs in names and types: coordinates are
 * startLg, startLt, endLg and endLt, and demandLabels is a String. Code filling one class from the
 * other therefore has to map fields by hand. Number fields default to 0 and String fields to null
 * when never set.
 */
package cn.belvivo.autodrive.module.confirm.entity;

import androidx.annotation.Keep;

@Keep
public class EstimateRequest {
    private int countPerson;
    /**
     * A String here but a long in CallCarParams, so a value that is not a number cannot be carried
     * over without failing to parse.
     */
    private String demandLabels;
    private String demandOrigin;
    /**
     * Of the classes shown, only this one has an encryptCode field.
     */
    private String encryptCode;
    private String endCityCode;
    /**
     * The end and start pairs default to 0.0, so an unset pair reads as 0.0, 0.0 rather than as
     * missing.
     */
    private double endLg;
    private double endLt;
    /**
     * A float and an int, while CallServiceParams stores the same-named values as Strings. Parsing
     * is needed in one direction, and the float keeps only about seven significant digits.
     */
    private float estimateKm;
    private int estimateTime;
    private String extInfo;
    private int mpType;
    private int origin;
    private String outOrderNo;
    private String startCityCode;
    private double startLg;
    private double startLt;
    private String terminalType;
    /**
     * A long, matching CallCarParams, so it can be copied across unchanged.
     */
    private long useTime;
    private String whoTel;

    /**
     * Getters return the stored values directly: 0 or 0.0 for unset numbers, null for unset
     * Strings.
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

    public double getEndLg() {
        return endLg;
    }

    public double getEndLt() {
        return endLt;
    }

    public float getEstimateKm() {
        return estimateKm;
    }

    public int getEstimateTime() {
        return estimateTime;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public int getMpType() {
        return mpType;
    }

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

    public String getTerminalType() {
        return terminalType;
    }

    public long getUseTime() {
        return useTime;
    }

    public String getWhoTel() {
        return whoTel;
    }

    /**
     * Setters overwrite the field with no validation, so any int, including negative or zero
     * values, is accepted as is.
     */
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

    /**
     * Each coordinate has its own setter; setting one value of a pair leaves the other unchanged.
     */
    public void setEndLg(double endLg) {
        this.endLg = endLg;
    }

    public void setEndLt(double endLt) {
        this.endLt = endLt;
    }

    /**
     * Accepts any float, including NaN or negative values, as nothing here checks the range.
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

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }
}
