/*
 * Wraps one row of a driver match list, pairing a DriverRoute with a DriverInfo and tagging the
 * row with a type. The type separates normal items from empty, share and bottom rows, and
 * emptyType picks a variant for an empty row. setType returns the instance so a placeholder row
 * can be built in one expression.
 */
package cn.belvivo.rideshare.match.entity.driver;

import androidx.annotation.Keep;

@Keep
public class DriverMatchInfo {

    /**
     * Row kinds; the four values are distinct, so each maps to one row layout.
     */
    public static final int TYPE_EMPTY = -1;
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SHARE = 100;
    public static final int TYPE_BOTTOM = 99;

    /**
     * Variants for an empty row; only read together with TYPE_EMPTY.
     */
    public static final int EMPTY_TYPE_NORMAL = 256;
    public static final int EMPTY_TYPE_NO_IMG = 128;

    private DriverRoute driverRoute;
    private DriverInfo driverInfo;

    /**
     * Rows built without setType count as normal items.
     */
    private int type = TYPE_ITEM;

    private int emptyType = EMPTY_TYPE_NORMAL;

    private boolean bottomAdShow = false;

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public DriverRoute getDriverRoute() {
        return driverRoute;
    }

    public int getEmptyType() {
        return emptyType;
    }

    public int getType() {
        return type;
    }

    public boolean isBottomAdShow() {
        return bottomAdShow;
    }

    public void setBottomAdShow(boolean bottomAdShow) {
        this.bottomAdShow = bottomAdShow;
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public void setDriverRoute(DriverRoute driverRoute) {
        this.driverRoute = driverRoute;
    }

    public void setEmptyType(int emptyType) {
        this.emptyType = emptyType;
    }

    /**
     * Chaining allows, e.g., new DriverMatchInfo().setType(TYPE_BOTTOM).
     */
    public DriverMatchInfo setType(int type) {
        this.type = type;
        return this;
    }
}
