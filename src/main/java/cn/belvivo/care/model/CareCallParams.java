/*
 * Bundles the inputs for placing a call: an encrypted code string, start and end addresses,
 * estimated distance and duration, and the booked use time. It has only field accessors and does
 * no validation.
 */
package cn.belvivo.care.model;

import cn.belvivo.common.sqlDTO.AddressInfo;

import java.io.Serializable;

public class CareCallParams implements Serializable {
    private String encryptCode;

    private AddressInfo startAddress;

    private AddressInfo endAddress;

    /**
     * Numeric here, while CareCallCarInfo keeps its estimates as strings, so values passed between
     * them need conversion.
     */
    private float estimateKm;

    private int estimateTime;

    /**
     * A long that defaults to 0 when never set; unlike CareEstimateParams.getUseTime, this getter
     * does not substitute the current time.
     */
    private long useCarTime;//预约用车时间

    public String getEncryptCode() {
        return encryptCode;
    }

    public AddressInfo getEndAddress() {
        return endAddress;
    }

    public float getEstimateKm() {
        return estimateKm;
    }

    public int getEstimateTime() {
        return estimateTime;
    }

    public AddressInfo getStartAddress() {
        return startAddress;
    }

    public long getUseCarTime() {
        return useCarTime;
    }

    public void setEncryptCode(String encryptCode) {
        this.encryptCode = encryptCode;
    }

    public void setEndAddress(AddressInfo endAddress) {
        this.endAddress = endAddress;
    }

    public void setEstimateKm(float estimateKm) {
        this.estimateKm = estimateKm;
    }

    public void setEstimateTime(int estimateTime) {
        this.estimateTime = estimateTime;
    }

    public void setStartAddress(AddressInfo startAddress) {
        this.startAddress = startAddress;
    }

    public void setUseCarTime(long useCarTime) {
        this.useCarTime = useCarTime;
    }

}
