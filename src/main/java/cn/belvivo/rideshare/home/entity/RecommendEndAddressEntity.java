/*
 * Serializable suggested destination: the address text, city code and coordinates. Latitude and
 * longitude are kept as strings, so any numeric use needs parsing by the reader, and nothing here
 * validates them.
 */
package cn.belvivo.rideshare.home.entity;

import java.io.Serializable;

public class RecommendEndAddressEntity implements Serializable {

   String endAddress;
   String endCityCode;
   String endLat;
   String endLon;

    public String getEndAddress() {
        return endAddress;
    }

    public String getEndCityCode() {
        return endCityCode;
    }

    public String getEndLat() {
        return endLat;
    }

    public String getEndLon() {
        return endLon;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndCityCode(String endCityCode) {
        this.endCityCode = endCityCode;
    }

    public void setEndLat(String endLat) {
        this.endLat = endLat;
    }

    public void setEndLon(String endLon) {
        this.endLon = endLon;
    }
}
