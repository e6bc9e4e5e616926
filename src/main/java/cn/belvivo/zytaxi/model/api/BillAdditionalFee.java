/*
 * Four extra charges, each stored separately as a long. The class never adds them up, so a total
 * must come from the four getters. For example, bridge 500 + high-speed 0 + other 0 + park 1000
 * gives 1500.
 */
package cn.belvivo.zytaxi.model.api;

/**
 * 账单附加（额外）费用
 */
public class BillAdditionalFee {
    /**
     * 过路过桥费，单位为分
     */
    private long bridgeFee;
    /**
     * 高速费，单位为分
     */
    private long highSpeedFee;
    /**
     * 其它费用，单位为分
     */
    private long otherFee;
    /**
     * 停车费，单位为分
     */
    private long parkFee;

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
