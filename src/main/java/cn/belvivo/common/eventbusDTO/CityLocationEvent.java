package cn.belvivo.common.eventbusDTO;

/**
 * The city of the start the official-car home located (its code and point), posted for pages
 * that follow the city.
 */
public class CityLocationEvent {
    public final String cityCode;
    public final double lat;
    public final double lng;

    public CityLocationEvent(String cityCode, double lat, double lng) {
        this.cityCode = cityCode;
        this.lat = lat;
        this.lng = lng;
    }
}
