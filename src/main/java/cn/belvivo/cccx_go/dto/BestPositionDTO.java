/*
 * Wraps one location record, a Bean with address, city code and name, coordinates and a place
 * name. Setters on both classes return this, so a record can be built in one chain, and each
 * toString prints the fields.
 */
package cn.belvivo.cccx_go.dto;

public class BestPositionDTO {

    private Bean poi;

    @Override
    public String toString() {
        // Prints the nested poi through Bean.toString, or null when unset.
        return "BestPositionDTO{" +
                "poi=" + poi +
                '}';
    }

    public Bean getPoi() {
        return poi;
    }

    public BestPositionDTO setPoi(Bean poi) {
        this.poi = poi;
        return this;
    }

    /**
     * Static nested, so a Bean can be created without an outer BestPositionDTO.
     */
    public static class Bean {
        private String addr;
        private String cityCode;
        private String cityName;
        /**
         * Primitive doubles, so unset coordinates read as 0.0 rather than null.
         */
        private double lat;
        private double lng;
        private String locationName;

        @Override
        public String toString() {
            // Output starts with the outer class name and quotes lat and lng like strings, so a
            // full print looks like BestPositionDTO{poi=BestPositionDTO{addr='...', lat='30.5',
            // ...}}.
            return "BestPositionDTO{" +
                    "addr='" + addr + '\'' +
                    ", cityCode='" + cityCode + '\'' +
                    ", cityName='" + cityName + '\'' +
                    ", lat='" + lat + '\'' +
                    ", lng='" + lng + '\'' +
                    ", locationName='" + locationName + '\'' +
                    '}';
        }

        public String getAddr() {
            return addr;
        }

        public Bean setAddr(String addr) {
            this.addr = addr;
            return this;
        }

        public String getCityCode() {
            return cityCode;
        }

        public Bean setCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public String getCityName() {
            return cityName;
        }

        public Bean setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public double getLat() {
            return lat;
        }

        public Bean setLat(double lat) {
            this.lat = lat;
            return this;
        }

        public double getLng() {
            return lng;
        }

        public Bean setLng(double lng) {
            this.lng = lng;
            return this;
        }

        public String getLocationName() {
            return locationName;
        }

        public Bean setLocationName(String locationName) {
            this.locationName = locationName;
            return this;
        }
    }
}
