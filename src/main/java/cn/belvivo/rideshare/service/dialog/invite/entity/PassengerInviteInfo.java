/*
 * A passenger-side invitation model made of private fields and accessors. Title, subtitle, user
 * name, star, car brand, colour, icon tip, the two addresses, start time and driver route id have
 * setters. The portrait, vendor fields, ack time, match percent, share count, relative flag,
 * remarks, amounts and route id have only getters. @Keep stops code shrinking from removing or
 * renaming the class, so its field names stay as declared.
 */
package cn.belvivo.rideshare.service.dialog.invite.entity;

import androidx.annotation.Keep;

/**
 * An invitation a passenger received from a driver. Amounts are in fen, times in milliseconds.
 */
@Keep
public class PassengerInviteInfo {
    private String title;
    private String subtitle;
    private String userName;
    private String userStar;
    private String userPortrait;
    private String vendorAuthIcon;
    private int vendor;
    private String carBrand;
    private String carColor;
    private String iconTip;
    private String startAddress;
    private String endAddress;
    private long startTime;
    private long ackTime;
    private int matchPercent;
    private int sharePersonCount;
    private int hasRelative;
    /**
     * The getter hands back this list itself, not a copy, and it stays null until something fills
     * the field.
     */
    private java.util.List<cn.belvivo.rideshare.trip.entity.RouteRemark> msgNotifyList;
    /**
     * Both amounts are long values that stay 0 when never set, so a zero here cannot be told apart
     * from a missing amount.
     */
    private long needPayAmount;
    private long needRefundAmount;
    private String routeId;
    private String driverRouteId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserStar() {
        return userStar;
    }

    public void setUserStar(String userStar) {
        this.userStar = userStar;
    }

    public String getUserPortrait() {
        return userPortrait;
    }

    public String getVendorAuthIcon() {
        return vendorAuthIcon;
    }

    public int getVendor() {
        return vendor;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getIconTip() {
        return iconTip;
    }

    public void setIconTip(String iconTip) {
        this.iconTip = iconTip;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getAckTime() {
        return ackTime;
    }

    public int getMatchPercent() {
        return matchPercent;
    }

    public int getSharePersonCount() {
        return sharePersonCount;
    }

    /**
     * Returned as the raw int rather than a boolean, so callers compare the number themselves.
     */
    public int getHasRelative() {
        return hasRelative;
    }

    public java.util.List<cn.belvivo.rideshare.trip.entity.RouteRemark> getMsgNotifyList() {
        return msgNotifyList;
    }

    public long getNeedPayAmount() {
        return needPayAmount;
    }

    public long getNeedRefundAmount() {
        return needRefundAmount;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getDriverRouteId() {
        return driverRouteId;
    }

    /**
     * The driver's route id can be set after construction, while routeId has no setter.
     */
    public void setDriverRouteId(String driverRouteId) {
        this.driverRouteId = driverRouteId;
    }
}
