package cn.belvivo.business.dto.response;

/**
 * A free car near the start (NearCar's nearDrivers, Drivers' nearByDriverVOs): its driver and
 * where it is, which the home draws on the map.
 */
public class NearDriversBean {

    private String driverNo;
    private double lat;
    private double lng;

    public String getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
