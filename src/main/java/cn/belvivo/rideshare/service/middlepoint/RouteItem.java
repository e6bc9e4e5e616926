package cn.belvivo.rideshare.service.middlepoint;

import java.util.Objects;

/**
 * A pending trip whose position is reported to the middle-point service: the route (the driver's
 * or the passenger's, by type 2 or 1), its order, the user and the start time. Two items are equal
 * when all of these are, so a trip listed twice is kept once.
 */
class RouteItem {
    private final String routeId;
    private final String orderId;
    private final String userId;
    private final int type;
    private final long startTime;

    RouteItem(String routeId, String orderId, String userId, int type, long startTime) {
        this.routeId = routeId;
        this.orderId = orderId;
        this.userId = userId;
        this.type = type;
        this.startTime = startTime;
    }

    String getRouteId() {
        return routeId;
    }

    String getOrderId() {
        return orderId;
    }

    String getUserId() {
        return userId;
    }

    int getType() {
        return type;
    }

    long getStartTime() {
        return startTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RouteItem)) {
            return false;
        }
        RouteItem other = (RouteItem) o;
        return type == other.type && startTime == other.startTime && Objects.equals(routeId, other.routeId)
                && Objects.equals(orderId, other.orderId) && Objects.equals(userId, other.userId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(routeId, orderId, userId, type, startTime);
    }
}
