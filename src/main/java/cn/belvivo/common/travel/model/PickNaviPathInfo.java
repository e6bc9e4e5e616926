/*
 * Holds a route result: a list of Path entries, an overall time, a list of traffic-light
 * positions, the route's last point, and a queried waypoint with its distance to the end. Each
 * Path is split into Link segments that carry length, time, coordinates, traffic status, lane
 * ownership type and road class. Every field is only stored and returned, so nothing checks that a
 * Path's length or time equals the sum of its links' values. Route points use the imported
 * CaocaoLatLng type, while lightList uses the nested Point with plain double coordinates.
 */
package cn.belvivo.common.travel.model;

import belvivo.sdk.map.base.model.CaocaoLatLng;

import java.util.List;

public class PickNaviPathInfo {
    /**
     * Stored independently of paths, so nothing here requires it to appear among the links'
     * coordinates.
     */
    private CaocaoLatLng unknownLastPoint;//查询的最后一个途经点

    private CaocaoLatLng pathEndPoint;// 路线的最后一个点

    private int unknownLength;//查询的最后一个途经点到终点的距离

    /**
     * 定位点到终点的时间
     */
    private int time;

    /**
     * 定位点到终点的路线
     */
    private List<Path> paths;

    /**
     * 当前线路的红绿灯位置
     */
    private List<PickNaviPathInfo.Point> lightList;

    /**
     * The field is declared as PickNaviPathInfo.Point and returned as Point; both name the same
     * nested class.
     */
    public List<Point> getLightList() {
        return lightList;
    }

    public void setLightList(List<Point> lightList) {
        this.lightList = lightList;
    }

    public CaocaoLatLng getUnknownLastPoint() {
        return unknownLastPoint;
    }

    public void setUnknownLastPoint(CaocaoLatLng unknownLastPoint) {
        this.unknownLastPoint = unknownLastPoint;
    }

    /**
     * unknownLength and time are ints that default to 0 when never set, so a 0 cannot be told
     * apart from an unset value.
     */
    public int getUnknownLength() {
        return unknownLength;
    }

    public void setUnknownLength(int unknownLength) {
        this.unknownLength = unknownLength;
    }

    public CaocaoLatLng getPathEndPoint() {
        return pathEndPoint;
    }

    public void setPathEndPoint(CaocaoLatLng pathEndPoint) {
        this.pathEndPoint = pathEndPoint;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public List<Path> getPaths() {
        return paths;
    }

    public void setPaths(List<Path> paths) {
        this.paths = paths;
    }


    /**
     * A Path's length and time are fields separate from the Link values they cover, so if a link
     * changes, the caller must update these totals.
     */
    public static class Path {

        private int length;
        private int time;
        private List<Link> links;

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public List<Link> getLinks() {
            return links;
        }

        public void setLinks(List<Link> links) {
            this.links = links;
        }
    }

    public static class Link {

        private int length;
        private int time;
        /**
         * coords and latLngList are set independently. Nothing here parses the string into the
         * list, so filling only coords leaves getLatLngList returning null.
         */
        private String coords;
        private List<CaocaoLatLng> latLngList;
        /**
         * 路况状态
         */
        private int trafficStatus;
        /**
         * 车道属性
         */
        private int ownershipType;
        /**
         * 道路等级
         */
        private int roadClass;

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getCoords() {
            return coords;
        }

        public void setCoords(String coords) {
            this.coords = coords;
        }

        public List<CaocaoLatLng> getLatLngList() {
            return latLngList;
        }

        public void setLatLngList(List<CaocaoLatLng> latLngList) {
            this.latLngList = latLngList;
        }

        public int getTrafficStatus() {
            return trafficStatus;
        }

        public void setTrafficStatus(int trafficStatus) {
            this.trafficStatus = trafficStatus;
        }

        public int getOwnershipType() {
            return ownershipType;
        }

        public void setOwnershipType(int ownershipType) {
            this.ownershipType = ownershipType;
        }

        public int getRoadClass() {
            return roadClass;
        }

        public void setRoadClass(int roadClass) {
            this.roadClass = roadClass;
        }
    }

    /**
     * Plain double coordinates with no range check, so any latitude or longitude value is
     * accepted.
     */
    public static class Point {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
