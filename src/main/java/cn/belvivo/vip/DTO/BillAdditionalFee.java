/*
 * Holds four separate extra trip charges (bridge, high-speed, parking and other) as plain long
 * fields with getters and setters. Nothing here sums them, checks their sign or fixes a unit, so
 * callers combine and validate them.
 */
package cn.belvivo.vip.DTO;

public class BillAdditionalFee {
    private long bridgeFee;
    private long highSpeedFee;
    private long otherFee;
    private long parkFee;

    public long getBridgeFee() {
        return bridgeFee;
    }

    public void setBridgeFee(long bridgeFee) {
        this.bridgeFee = bridgeFee;
    }

    public long getHighSpeedFee() {
        return highSpeedFee;
    }

    public void setHighSpeedFee(long highSpeedFee) {
        this.highSpeedFee = highSpeedFee;
    }

    public long getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(long otherFee) {
        this.otherFee = otherFee;
    }

    public long getParkFee() {
        return parkFee;
    }

    public void setParkFee(long parkFee) {
        this.parkFee = parkFee;
    }
}
