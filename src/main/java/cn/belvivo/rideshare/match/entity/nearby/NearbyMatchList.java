/*
 * One row of a nearby-user match list, pairing a NearbyUserInfo with a NearbyUserRoute and tagging
 * the row as an item, an empty row or a bottom row. setType returns the instance for chaining.
 */
package cn.belvivo.rideshare.match.entity.nearby;

import androidx.annotation.Keep;

@Keep
public class NearbyMatchList {

    public static final int TYPE_EMPTY = -1;
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_BOTTOM = 99;

    private NearbyUserInfo userInfo;

    private NearbyUserRoute userRoute;

    /**
     * Rows built without setType count as normal items.
     */
    private int type = TYPE_ITEM;

    public int getType() {
        return type;
    }

    public NearbyUserInfo getUserInfo() {
        return userInfo;
    }

    public NearbyUserRoute getUserRoute() {
        return userRoute;
    }

    /**
     * Chaining allows, e.g., new NearbyMatchList().setType(TYPE_EMPTY).
     */
    public NearbyMatchList setType(int type) {
        this.type = type;
        return this;
    }

    public void setUserInfo(NearbyUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserRoute(NearbyUserRoute userRoute) {
        this.userRoute = userRoute;
    }
}
