/*
 * Holds one city area record whose boundary is kept as a single string in lngLats and decoded into
 * a list of Polygon points only when getPloygon is called. Nothing is cached, so each call decodes
 * the string again and a new value from setLngLats takes effect on the next call. Each Polygon is
 * one point, with lg for longitude and lt for latitude.
 */
package cn.belvivo.autodrive.module.home.entity;

import android.text.TextUtils;

import belvivo.sdk.strategy.route.util.GzipUtil;

import cn.belvivo.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaPolygon {

    private String cityCode;
    private String cityName;
    private String id;
    private String lngLats;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getId() {
        return id;
    }

    public String getLngLats() {
        return lngLats;
    }

    /**
     * Returns an empty list when lngLats is null or empty. Entries that are blank or do not split
     * into exactly two parts are skipped, so "120.6,31.4;bad;120.7,31.5" yields two points. Any
     * exception, such as a bad number or a failed decompression, is printed and the points
     * gathered so far are returned, so the list can be partial.
     */
    public List<Polygon> getPloygon() {
        List<Polygon> polygonList = new ArrayList<>();
        if (!TextUtils.isEmpty(lngLats)) {
            try {
                // lngLats is compressed; points are "lng,lat" separated by ';'
                String latlng = GzipUtil.gzipDecompress(lngLats);
                String[] split = latlng.split(";");
                if (!CollectionUtils.isEmpty(split)) {
                    for (String s1 : split) {
                        if (!TextUtils.isEmpty(s1)) {
                            String[] s = s1.split(",");
                            if (s.length == 2) {
                                double lng = Double.parseDouble(s[0]);
                                double lat = Double.parseDouble(s[1]);
                                // The constructor takes latitude first, so the parsed lng,lat
                                // order is swapped here.
                                polygonList.add(new Polygon(lat, lng));
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return polygonList;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLngLats(String lngLats) {
        this.lngLats = lngLats;
    }

    /**
     * One boundary point, not a whole polygon; getPloygon returns a list of these in string order.
     */
    public static class Polygon {
        private double lg;
        private double lt;

        public Polygon() {

        }

        public double getLg() {
            return lg;
        }

        public double getLt() {
            return lt;
        }

        public void setLg(double lg) {
            this.lg = lg;
        }

        public void setLt(double lt) {
            this.lt = lt;
        }

        /**
         * Arguments are latitude then longitude, the reverse of the field declaration order.
         */
        public Polygon(double lt, double lg) {
            this.lg = lg;
            this.lt = lt;
        }
    }
}
