/*
 * Holds a station's ids, city, tag, coordinates, adCode and adName on top of the row fields it
 * inherits. One object therefore serves both as a list row and as the station handed back between
 * screens.
 */
package cn.belvivo.autodrive.module.address.entity;

/**
 * A robotaxi station (pick-up or drop-off point) as poi-center answers it. Its label is "name".
 */
public class StationAddressItem extends AddressItem {

    private String poiId;
    private String stationId;
    private String areaId;
    private String cityCode;
    private String cityName;
    private String tag;
    /**
     * Coordinates are plain doubles, so a station whose coordinates were never set reads as 0
     * rather than null.
     */
    private double lat;
    private double lng;
    private boolean adsorb;
    private String adCode;
    private String adName;

    /**
     * Being Serializable through AddressItem, the whole station, including the inherited type and
     * name, can travel as an intent extra.
     */
    public String getPoiId() { return poiId; }
    public void setPoiId(String poiId) { this.poiId = poiId; }
    public String getStationId() { return stationId; }
    public void setStationId(String stationId) { this.stationId = stationId; }
    public String getAreaId() { return areaId; }
    public void setAreaId(String areaId) { this.areaId = areaId; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getTag() { return tag; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getAdName() { return adName; }
    public void setAdName(String adName) { this.adName = adName; }
    public void setTag(String tag) { this.tag = tag; }
    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }
    public double getLng() { return lng; }
    public void setLng(double lng) { this.lng = lng; }
    public boolean isAdsorb() { return adsorb; }
    public void setAdsorb(boolean adsorb) { this.adsorb = adsorb; }
}
