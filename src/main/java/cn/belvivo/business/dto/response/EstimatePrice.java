/*
 * One price estimate for a service type. It holds cost and real cost, derate amount, rate, rule
 * id, type and text, fixed price, and component fees for start, distance, time, long distance and
 * night, plus the service name. Each accessor only reads or writes its field, and no total is
 * computed here. So the components are never checked against costFee or realCostFee. CallBean
 * keeps one as mEstimatePrice, and CallBean.copy shares it rather than duplicating it.
 */
package cn.belvivo.business.dto.response;

import java.io.Serializable;

public class EstimatePrice implements Serializable{
    /**
     * Money fields mix types: costFee, derateAmount and fixedPrice are long, most other fees are
     * int, and longKm2Fee and travelKmFee are double. Any sum that includes a double field is
     * computed as double, so it can carry fractions.
     */
    private long costFee;
    private long derateAmount;
    private String derateDesc;
    private int derateRate;
    private int derateRuleId;
    private int derateType;
    private long fixedPrice;
    /**
     * Being double, these two can hold fractional amounts, unlike the int fee fields around them.
     */
    private double longKm2Fee;
    private int longKmFee;
    private int nightFee;
    private int realCostFee;
    private int serviceType;
    private String serviceName;
    private int startFee;
    private double travelKmFee;
    private int travelMinuteFee;

    public String getDerateDesc() {
        return derateDesc;
    }

    public void setDerateDesc(String derateDesc) {
        this.derateDesc = derateDesc;
    }

    public long getCostFee() {
        return costFee;
    }

    public void setCostFee(long costFee) {
        this.costFee = costFee;
    }

    public long getDerateAmount() {
        return derateAmount;
    }

    public void setDerateAmount(long derateAmount) {
        this.derateAmount = derateAmount;
    }

    public int getDerateRate() {
        return derateRate;
    }

    public void setDerateRate(int derateRate) {
        this.derateRate = derateRate;
    }

    public int getDerateRuleId() {
        return derateRuleId;
    }

    public void setDerateRuleId(int derateRuleId) {
        this.derateRuleId = derateRuleId;
    }

    public int getDerateType() {
        return derateType;
    }

    public void setDerateType(int derateType) {
        this.derateType = derateType;
    }

    public long getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(long fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public double getLongKm2Fee() {
        return longKm2Fee;
    }

    public void setLongKm2Fee(double longKm2Fee) {
        this.longKm2Fee = longKm2Fee;
    }

    public int getLongKmFee() {
        return longKmFee;
    }

    public void setLongKmFee(int longKmFee) {
        this.longKmFee = longKmFee;
    }

    public int getNightFee() {
        return nightFee;
    }

    public void setNightFee(int nightFee) {
        this.nightFee = nightFee;
    }

    public int getRealCostFee() {
        return realCostFee;
    }

    public void setRealCostFee(int realCostFee) {
        this.realCostFee = realCostFee;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getStartFee() {
        return startFee;
    }

    public void setStartFee(int startFee) {
        this.startFee = startFee;
    }

    public double getTravelKmFee() {
        return travelKmFee;
    }

    public void setTravelKmFee(double travelKmFee) {
        this.travelKmFee = travelKmFee;
    }

    public int getTravelMinuteFee() {
        return travelMinuteFee;
    }

    public void setTravelMinuteFee(int travelMinuteFee) {
        this.travelMinuteFee = travelMinuteFee;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }
}
