/*
 * Bundles a RouteLocation with two ints, index and count, all fixed at construction. Nothing
 * checks that index is below count or that location is non-null.
 */
package cn.belvivo.rideshare.entity.event;

import cn.belvivo.rideshare.trip.entity.RouteLocation;

public class RouteLocationHolder
{
    private int index;
    private int count;

    private RouteLocation location;

    public RouteLocationHolder(int index, int count, RouteLocation location) {
        this.index = index;
        this.count = count;
        this.location = location;
    }

    public int getIndex() {
        return index;
    }

    public RouteLocation getLocation() {
        return location;
    }

    public int getCount() {
        return count;
    }
}
