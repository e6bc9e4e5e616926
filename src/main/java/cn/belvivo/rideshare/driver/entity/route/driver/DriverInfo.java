/*
 * Describes the driver shown in a match: car brand and colour, star, icon, id, name and whether an
 * invite was already sent. Only the two car getters guard against null.
 */
package cn.belvivo.rideshare.driver.entity.route.driver;

import androidx.annotation.Keep;

@Keep
public class DriverInfo {
    private String carBrand;
    private String carColor;
    private String star;
    private String userIcon;
    private long userId;
    private String userName;
    private boolean hasInvited;

    public boolean isHasInvited() {
        return hasInvited;
    }

    public void setHasInvited(boolean hasInvited) {
        this.hasInvited = hasInvited;
    }

    /**
     * Returns "" instead of null so a missing car brand can be displayed or concatenated without a
     * null check; the stored field itself stays null.
     */
    public String getCarBrand() {
        return carBrand == null ? "" : carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarColor() {
        return carColor == null ? "" : carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    /**
     * star is held as a String, not a number, and is returned unchanged, so it may be null.
     */
    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
