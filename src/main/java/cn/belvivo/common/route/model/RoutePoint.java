/*
 * Pairs an address with an integer type that RouteUtils and AddressBubbleView branch on; both are
 * fixed at construction.
 */
package cn.belvivo.common.route.model;

import cn.belvivo.common.sqlDTO.AddressInfo;

public class RoutePoint {
    private AddressInfo info;

    private int type;

    public RoutePoint(AddressInfo info, int type) {
        this.info = info;
        this.type = type;
    }

    public AddressInfo getInfo() {
        return info;
    }

    public int getType() {
        return type;
    }
}
