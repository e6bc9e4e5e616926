package cn.belvivo.rideshare.entity.event;

/**
 * A change of a ride-share trip that other open pages follow (the invitation and match lists
 * close or drop a row): a fixed short code (-32767 to -32762) and the routes it is about. The
 * order pages post it with the setter forms they use; routes are kept as text, as the lists
 * compare them.
 */
public class OrderEvent {
    private int code;
    private String routeId;
    private String passengerRouteId;
    private String driverRouteId;
    private String message;

    public void setType(short code) {
        this.code = code;
    }

    public void setEventType(short code) {
        this.code = code;
    }

    public void setEventCode(short code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return code;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = String.valueOf(routeId);
    }

    public void setRouteIdText(String routeId) {
        this.routeId = routeId;
    }

    public String getPassengerRouteId() {
        return passengerRouteId;
    }

    public void setPassengerRouteId(String passengerRouteId) {
        this.passengerRouteId = passengerRouteId;
    }

    public void setPassengerRouteId(long passengerRouteId) {
        this.passengerRouteId = String.valueOf(passengerRouteId);
    }

    public void setDriverRouteId(long driverRouteId) {
        this.driverRouteId = String.valueOf(driverRouteId);
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
