package cn.belvivo.valet.model.api;

/**
 * The running fee of a valet order in service, taken from its trace (driving-order/orderTrace):
 * the distance driven (km, as the trace gives it), the minutes and the price so far (fen).
 */
public class ApiServiceBillInfo {

    private String distance;
    private int minute;
    private int price;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
