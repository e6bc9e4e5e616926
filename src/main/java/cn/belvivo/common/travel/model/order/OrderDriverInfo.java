/*
 * Groups the driver details attached to an order: identity number, name, contact, photo, rating,
 * tags, service count and a nested extra-info object. Each field is read and written on its own,
 * with no validation and no derived values.
 */
package cn.belvivo.common.travel.model.order;

import cn.belvivo.common.travel.model.DriverTag;

import java.io.Serializable;
import java.util.List;

public class OrderDriverInfo implements Serializable {
    /**
     * A double that reads 0.0 when unset; this class does not fix whether it is a fraction or a
     * score.
     */
    private double driverEvaluateRate;
    private String driverName;
    private long driverNo;
    private String driverPhone;
    private String driverPhoto;
    private List<DriverTag> driverTags;
    /**
     * Reads 0 when unset. A count above Integer.MAX_VALUE cannot be held here.
     */
    private int driverTotalServiceNum;
    /**
     * Null until set, so callers must null-check it before reading its icon, title or click flag.
     */
    private OrderDriverExtInfo extInfo;

    public double getDriverEvaluateRate() {
        return driverEvaluateRate;
    }

    public String getDriverName() {
        return driverName;
    }

    public long getDriverNo() {
        return driverNo;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getDriverPhoto() {
        return driverPhoto;
    }

    public List<DriverTag> getDriverTags() {
        return driverTags;
    }

    public int getDriverTotalServiceNum() {
        return driverTotalServiceNum;
    }

    public OrderDriverExtInfo getExtInfo() {
        return extInfo;
    }

    public void setDriverEvaluateRate(double driverEvaluateRate) {
        this.driverEvaluateRate = driverEvaluateRate;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverNo(long driverNo) {
        this.driverNo = driverNo;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    public void setDriverTags(
            List<DriverTag> driverTags) {
        // Keeps the given list reference, not a copy; null is stored as given.
        this.driverTags = driverTags;
    }

    public void setDriverTotalServiceNum(int driverTotalServiceNum) {
        this.driverTotalServiceNum = driverTotalServiceNum;
    }

    public void setExtInfo(OrderDriverExtInfo extInfo) {
        this.extInfo = extInfo;
    }
}
