/*
 * Serializable carrier for a collected-driver lookup: use time, order type, whether other drivers
 * are acceptable, city code, start coordinates, the EstimatePriceInfo list, the currently selected
 * CollectDriverInfo entries and a source code. All values come in through a single nine-argument
 * constructor, and afterwards they are read or replaced through plain accessors.
 */
package cn.belvivo.customer.model.confirm;

import java.io.Serializable;
import java.util.List;

/**
 * The nine-argument constructor is the only one, so there is no no-argument constructor.
 * Frameworks that create objects by reflection through a default constructor cannot build this
 * class.
 */
public class CollectDriverParams implements Serializable {
    //用车时间
    private long useTime;
    private boolean acceptOtherDriver;
    private int orderType;
    private double startLng;
    private double startLat;
    private String cityCode;
    private List<EstimatePriceInfo> estimatePriceInfoList;
    private List<CollectDriverInfo> selectedDriverNo;

    /**
     * The argument order differs from the field order. acceptOtherDriver comes after orderType,
     * and startLng comes before startLat. Both coordinates are doubles, so swapping them compiles
     * without error: a call passing (31.2, 121.5) stores 31.2 as startLng.
     */
    public CollectDriverParams(long useTime, int orderType, boolean acceptOtherDriver, String cityCode, double startLng, double startLat, List<EstimatePriceInfo> estimatePriceInfoList, List<CollectDriverInfo> selectedDriverNo, int source) {
        this.useTime = useTime;
        this.orderType = orderType;
        this.startLng = startLng;
        this.startLat = startLat;
        this.cityCode = cityCode;
        this.acceptOtherDriver = acceptOtherDriver;
        this.estimatePriceInfoList = estimatePriceInfoList;
        this.selectedDriverNo = selectedDriverNo;
        this.source = source;
    }

    //来源
    private int source;

    public String getCityCode() {
        return cityCode;
    }

    public List<EstimatePriceInfo> getEstimatePriceInfoList() {
        return estimatePriceInfoList;
    }

    public int getOrderType() {
        return orderType;
    }

    /**
     * Returns the CollectDriverInfo list as passed in, not a copy, so changes through it affect
     * this object.
     */
    public List<CollectDriverInfo> getSelectedDriverNo() {
        return selectedDriverNo;
    }

    public int getSource() {
        return source;
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public long getUseTime() {
        return useTime;
    }

    public boolean isAcceptOtherDriver() {
        return acceptOtherDriver;
    }

    public void setAcceptOtherDriver(boolean acceptOtherDriver) {
        this.acceptOtherDriver = acceptOtherDriver;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setEstimatePriceInfoList(List<EstimatePriceInfo> estimatePriceInfoList) {
        this.estimatePriceInfoList = estimatePriceInfoList;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setSelectedDriverNo(List<CollectDriverInfo> selectedDriverNo) {
        this.selectedDriverNo = selectedDriverNo;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }
}
