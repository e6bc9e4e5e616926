package cn.belvivo.rideshare.entity.event;

import cn.belvivo.rideshare.trip.entity.RouteLocation;

/**
 * An end address picked on the home for the given role: type 1 only records it among the address
 * tips, any other type also opens the publish page with it.
 */
public class AddressSelectEvent {
    private final int type;
    private final int roleType;
    private final RouteLocation location;

    public AddressSelectEvent(int type, int roleType, RouteLocation location) {
        this.type = type;
        this.roleType = roleType;
        this.location = location;
    }

    public int getType() {
        return type;
    }

    public int getRoleType() {
        return roleType;
    }

    public RouteLocation getLocation() {
        return location;
    }
}
