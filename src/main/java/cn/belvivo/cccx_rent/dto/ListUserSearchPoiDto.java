package cn.belvivo.cccx_rent.dto;

import java.io.Serializable;
import java.util.List;

/**
 * The places the user picked before in a city (rent/listUserSearchPoi), latest first.
 */
public class ListUserSearchPoiDto implements Serializable {
    private List<SearchPoiDTO> searchPoi;

    public List<SearchPoiDTO> getSearchPoi() {
        return searchPoi;
    }

    public void setSearchPoi(List<SearchPoiDTO> searchPoi) {
        this.searchPoi = searchPoi;
    }

    /** One place: its name, address, city and where it lies. */
    public static class SearchPoiDTO implements Serializable {
        private String poiName;
        private String address;
        private String cityCode;
        private String cityName;
        private double lat;
        private double lng;

        public String getPoiName() {
            return poiName;
        }

        public void setPoiName(String poiName) {
            this.poiName = poiName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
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
}
