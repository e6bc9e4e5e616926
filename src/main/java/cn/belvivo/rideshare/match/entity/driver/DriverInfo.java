/*
 * Describes one driver in a match list: id, name, icon, rating, car brand and colour, an auth
 * icon, and two local flags for whether the driver was seen and invited. Brand and colour getters
 * never return null, while the other String getters pass stored values through unchanged, so those
 * may be null. setHasSeen returns the instance for chaining, unlike the other setters.
 */
package cn.belvivo.rideshare.match.entity.driver;

import androidx.annotation.Keep;

@Keep
public class DriverInfo {
    /**
     * star : 5
     * carBrand : 乐道L60
     * carColor : 白色
     */

    private long userId;
    private String userName;
    private String userIcon;
    private String star;
    private String carBrand;
    private String carColor;
    private String vendorAuthIcon;

    /**
     * Both flags default to false until set.
     */
    private boolean hasSeen;
    private boolean hasInvited;

    public String getCarBrand() {
        // A null brand becomes "", so callers can join brand and colour, e.g. "乐道L60" + " " +
        // "白色", without a null check; colour below follows the same rule.
        return carBrand == null ? "" : carBrand;
    }

    public String getCarColor() {
        return carColor == null ? "" : carColor;
    }

    public String getStar() {
        // Rating is kept as a String, e.g. "5", and is returned as stored, possibly null.
        return star;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getVendorAuthIcon() {
        return vendorAuthIcon;
    }

    public boolean isHasInvited() {
        return hasInvited;
    }

    public boolean isHasSeen() {
        return hasSeen;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setHasInvited(boolean hasInvited) {
        this.hasInvited = hasInvited;
    }

    /**
     * Returning this allows chaining, e.g. info.setHasSeen(true).getUserId().
     */
    public DriverInfo setHasSeen(boolean hasSeen) {
        this.hasSeen = hasSeen;
        return this;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVendorAuthIcon(String vendorAuthIcon) {
        this.vendorAuthIcon = vendorAuthIcon;
    }
}
