package cn.belvivo.travel.eventbus;

/**
 * The home city changed (posted by TravelModule.onHomeCityChange): the coordinates travel as
 * strings, and TravelHomePageOne hands the whole object on to the H5 page as its answer.
 */
public class EventbusTravelChangeCityDto {
    private String cityCode;
    private String cityName;
    private String lat;
    private String lng;

    public EventbusTravelChangeCityDto(String cityCode, String cityName, String lat, String lng) {
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.lat = lat;
        this.lng = lng;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
