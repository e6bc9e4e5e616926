package cn.belvivo.rideshare.order.detail.entity;

/**
 * The driver asked for navigation on the order page: the trip to navigate to, or none for the
 * trip the page shows.
 */
public class DriverNavigateEvent {
    private OrderTravelInfo travelInfo;

    public OrderTravelInfo getTravelInfo() {
        return travelInfo;
    }

    public void setTravelInfo(OrderTravelInfo travelInfo) {
        this.travelInfo = travelInfo;
    }
}
