package cn.belvivo.common.eventbusDTO;

/**
 * Posted by a business home when its start moved to another city: the city and the start's position.
 */
public class UpdateModuleEvent {
    private final String cityCode;
    private final double lat;
    private final double lng;

    public UpdateModuleEvent(String cityCode, double lat, double lng) {
        this.cityCode = cityCode;
        this.lat = lat;
        this.lng = lng;
    }
}
