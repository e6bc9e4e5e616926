/*
 * Carries four extra bill charges (bridge, highway, other and parking) as separate long values
 * with plain accessors; nothing here totals or checks them.
 */
package cn.belvivo.zy.model.api;

public class BillAdditionalFee {

    /** 大桥费 **/
    private long bridgeFee;

    /** 高速费 **/
    private long highSpeedFee;

    /** 其他费用 **/
    private long otherFee;

    /** 停车费 **/
    private long parkFee;

    /**
     * The empty constructor leaves every fee at 0, so a fee that was never set reads as 0 rather
     * than null.
     */
    public BillAdditionalFee() {
    }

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
