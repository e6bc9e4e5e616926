/*
 * One row of the passenger match list. It pairs a passenger with a route, and its type code marks
 * it as an item, empty placeholder, share row or bottom row. The empty and bottom variants each
 * carry one extra setting.
 */
package cn.belvivo.rideshare.match.entity.passenger;

import androidx.annotation.Keep;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this class.
 */
@Keep
public class PassengerMatchInfo {

    /**
     * Row kind codes go in type; the four values are distinct, so a list adapter can switch on
     * them.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_EMPTY = -1;
    public static final int TYPE_SHARE = 100;
    public static final int TYPE_BOTTOM = 99;
    /**
     * These codes go in emptyType, not in type.
     */
    public static final int EMPTY_TYPE_NO_IMG = 128;
    public static final int EMPTY_TYPE_NORMAL = 256;

    private PassengerInfo passengerInfo;
    private PassengerRoute passengerRoute;
    /**
     * Defaults to TYPE_ITEM, so a row built without setType counts as a normal item.
     */
    private int type = TYPE_ITEM;

    // 空页面图片是否显示
    private int emptyType = EMPTY_TYPE_NORMAL;

    // 是否显示广告图
    private boolean bottomAdShow = false;

    public int getEmptyType() {
        return emptyType;
    }

    public PassengerInfo getPassengerInfo() {
        return passengerInfo;
    }

    public PassengerRoute getPassengerRoute() {
        return passengerRoute;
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

    public void setEmptyType(int emptyType) {
        this.emptyType = emptyType;
    }

    public void setPassengerInfo(PassengerInfo passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    public void setPassengerRoute(PassengerRoute passengerRoute) {
        this.passengerRoute = passengerRoute;
    }

    /**
     * Returns this so a row can be created and typed in one expression, e.g. new
     * PassengerMatchInfo().setType(TYPE_EMPTY).
     */
    public PassengerMatchInfo setType(int type) {
        this.type = type;
        return this;
    }
}
