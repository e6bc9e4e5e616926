/*
 * Lists nearby drivers, each with a number, coordinates and direction, plus a wait time in
 * minutes.
 */
package cn.belvivo.aide.entity;

import java.util.List;

public class NearbyDriversEntity {
    public int waitMinute;
    public List<Driver> driverGeoItemVOS;
    public static class Driver {
        public double direction;
        // 司机编号
        public long driverNo;
        // 司机的纬度
        public double lat;
        // 司机的经度
        public double lng;
    }
}
