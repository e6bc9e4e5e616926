/*
 * Holds four extra trip charges in cents: parking, toll, other and highway fees. They are stored
 * separately, with no total or unit conversion here. The setters accept any long, including
 * negatives.
 */
package cn.belvivo.common.travel.model;

public class BillAdditionalFee {

    private long parkFee;       //  停车费，单位分
    private long bridgeFee;     //  过路费，单位分
    private long otherFee;      //  其它，单位分
    private long highSpeedFee;  //  高速费，单位分

    public long getBridgeFee() {
        return bridgeFee;
    }

    public long getHighSpeedFee() {
        return highSpeedFee;
    }

    public long getOtherFee() {
        return otherFee;
    }

    public long getParkFee() {
        return parkFee;
    }

    public void setBridgeFee(long bridgeFee) {
        this.bridgeFee = bridgeFee;
    }

    public void setHighSpeedFee(long highSpeedFee) {
        this.highSpeedFee = highSpeedFee;
    }

    public void setOtherFee(long otherFee) {
        this.otherFee = otherFee;
    }

    public void setParkFee(long parkFee) {
        this.parkFee = parkFee;
    }
}
