/*
 * Describes the vehicle serving an order: partner, brand, model, plate and image links, driver and
 * lease numbers, capability flags and service counters. Most getters return fields unchanged, but
 * getModel swaps a null or empty model for an empty string. The three Format getters pass the
 * good-evaluation count, the customer count and the mileage through the private formatAmount,
 * which shortens values of 10000 or more to a "w" unit. Mileage is first divided by 1000. The
 * capability flags stay ints and no boolean view is offered.
 */
package cn.belvivo.autodrive.module.order.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * @Description: 车辆信息
 */
@Keep
public class OrderVehicle implements Serializable {
    /**
     * 合作方/运力方id
     */
    private String partnerId;

    /**
     * 品牌
     */
    private String brand;

    /**
     * 车型
     */
    private String model;

    /**
     * 车牌号
     */
    private String vehicleNo;

    /**
     * 车牌号对应的链接
     */
    private String vehicleNoUrl;

    /**
     * 颜色
     */
    private String color;

    /**
     * 车辆图片
     */
    private String imageUrl;

    /**
     * 司机工号
     */
    private long driverNo;

    /**
     * 运力方名称
     */
    private String partnerName;

    /**
     * 好评数
     */
    private long goodEvaluateAmount;

    /**
     * 累计服务乘客数
     */
    private long customerAmount;

    /**
     * 行驶总里程
     */
    private long mileageAmount;

    /**
     * 车辆编号
     */
    private long leaseNo;

    /**
     * 车辆id
     */
    private String vehicleId;

    /**
     * 是否自动驾驶
     */
    private int canDriverLess;

    /**
     * 是否能开门
     */
    private int canOpenDoor;
    /**
     * 是否能解锁车门
     */
    private int canUnlockDoor;

    /**
     * 小车图标
     */
    private String smallCarIcon;

    /**
     * 车辆效果图
     */
    private String carEffectUrl;

    public String getPartnerId() {
        return partnerId;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        // TextUtils.isEmpty treats null and "" alike, so callers never get null here and can
        // display or concatenate the result directly.
        return TextUtils.isEmpty(model) ? "" : model;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleNoUrl() {
        return vehicleNoUrl;
    }

    public String getColor() {
        return color;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getDriverNo() {
        return driverNo;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public long getGoodEvaluateAmount() {
        return goodEvaluateAmount;
    }

    /**
     * Formats the raw count: for example, 35000 gives "3.5w" and 800 gives "800".
     */
    public String getGoodEvaluateAmountFormat() {
        return formatAmount(getGoodEvaluateAmount());
    }

    public long getCustomerAmount() {
        return customerAmount;
    }

    public String getCustomerAmountFormat() {
        return formatAmount(getCustomerAmount());
    }

    public long getMileageAmount() {
        return mileageAmount;
    }

    public String getMileageAmountFormat() {
        // Divides the mileage by 1000 to a whole number, rounding half up, before formatting. For
        // example, 1500 becomes 2, 1499 becomes 1, and 12345000 becomes 12345, which is shown as
        // "1.2w".
        BigDecimal divide = new BigDecimal(getMileageAmount()).divide(new BigDecimal(1000), 0, RoundingMode.HALF_UP);
        return formatAmount(divide.longValue());
    }

    public long getLeaseNo() {
        return leaseNo;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    /**
     * canDriverLess, canOpenDoor and canUnlockDoor are returned as raw ints. No getter here maps
     * them to true or false, so each caller interprets the value itself.
     */
    public int getCanDriverLess() {
        return canDriverLess;
    }

    public int getCanOpenDoor() {
        return canOpenDoor;
    }

    public int getCanUnlockDoor() {
        return canUnlockDoor;
    }

    public String getSmallCarIcon() {
        return smallCarIcon;
    }

    public String getCarEffectUrl() {
        return carEffectUrl;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleNoUrl(String vehicleNoUrl) {
        this.vehicleNoUrl = vehicleNoUrl;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDriverNo(long driverNo) {
        this.driverNo = driverNo;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setGoodEvaluateAmount(long goodEvaluateAmount) {
        this.goodEvaluateAmount = goodEvaluateAmount;
    }

    public void setCustomerAmount(long customerAmount) {
        this.customerAmount = customerAmount;
    }

    public void setMileageAmount(long mileageAmount) {
        this.mileageAmount = mileageAmount;
    }

    public void setLeaseNo(long leaseNo) {
        this.leaseNo = leaseNo;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setCanDriverLess(int canDriverLess) {
        this.canDriverLess = canDriverLess;
    }

    public void setCanOpenDoor(int canOpenDoor) {
        this.canOpenDoor = canOpenDoor;
    }

    public void setCanUnlockDoor(int canUnlockDoor) {
        this.canUnlockDoor = canUnlockDoor;
    }

    public void setSmallCarIcon(String smallCarIcon) {
        this.smallCarIcon = smallCarIcon;
    }

    public void setCarEffectUrl(String carEffectUrl) {
        this.carEffectUrl = carEffectUrl;
    }

    /**
     * 数量格式化，一万及以上以w为单位
     */
    private String formatAmount(long amount) {
        // Values below 10000, including zero and any negative number, are returned as plain digits
        // with no unit.
        if (amount < 10000) {
            return amount + "";
        } else {

            // Exact multiples of 10000 use integer division so no decimal shows: 20000 gives "2w"
            // and 1000000 gives "100w".
            if (amount % 10000 == 0) {
                return amount / 10000 + "w";
            } else {
                // Other values keep one decimal, rounded half up. For example, 12345 gives "1.2w"
                // and 12550 gives "1.3w". 19990 rounds to 2.0, giving "2.0w" rather than "2w".
                BigDecimal defaultPrice = new BigDecimal(amount);
                return defaultPrice.divide(new BigDecimal(10000), 1, RoundingMode.HALF_UP) + "w";
            }
        }
    }
}
