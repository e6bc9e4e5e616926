/*
 * Describes a driver's route as listed in a match result: vendor, free seats, route id, distances
 * to the start and end, match percent, start time, addresses, remarks, a relative flag and an auth
 * icon. Route ids arrive in two fields; setRouteId turns the id "0" into "", and getRouteId then
 * falls back to routeIdStr whenever routeId is null or empty. So reading the id through getRouteId
 * gives a usable value from whichever field was filled.
 */
package cn.belvivo.rideshare.match.entity.driver;

import android.text.TextUtils;

import androidx.annotation.Keep;

import cn.belvivo.rideshare.trip.entity.RouteRemark;

import java.util.List;

@Keep
public class DriverRoute {
    /**
     * vendor : 2
     * hasSeatNum : 3
     * routeId : 115264738
     * startDistance : 2684
     * endDistance : 1176
     * matchPercent : 95
     * startTime : 1729919400000
     * startAddress : 泰兴二村(地铁站)
     * endAddress : 虹桥机场T2航站楼
     */

    private int vendor;

    private int hasSeatNum;
    /**
     * Primary id; routeIdStr below is the fallback read by getRouteId.
     */
    private String routeId;
    private String routeIdStr;
    /**
     * Distances are long here, while NearbyUserRoute stores them as int.
     */
    private long startDistance;
    private long endDistance;
    private int matchPercent;
    private long startTime;
    private String startAddress;
    private String endAddress;
    private List<RouteRemark> msgNotifyList;

    /**
     * Raw integer flag, returned as stored with no mapping.
     */
    private int hasRelative;

    //司机认证标识
    private String vendorAuthIcon;

    public String getEndAddress() {
        return endAddress;
    }

    public long getEndDistance() {
        return endDistance;
    }

    public int getHasRelative() {
        return hasRelative;
    }

    public int getHasSeatNum() {
        return hasSeatNum;
    }

    public int getMatchPercent() {
        return matchPercent;
    }

    public List<RouteRemark> getMsgNotifyList() {
        // May be null when no remarks were set.
        return msgNotifyList;
    }

    public String getRouteId() {
        // Example: with routeId "0", the setter stores "", so this returns routeIdStr; with
        // routeId "115264738", that value is returned and routeIdStr is ignored.
        return TextUtils.isEmpty(routeId) ? routeIdStr : routeId;
    }

    public String getRouteIdStr() {
        // Raw value with no fallback, possibly null.
        return routeIdStr;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public long getStartDistance() {
        return startDistance;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getVendor() {
        return vendor;
    }

    public String getVendorAuthIcon() {
        return vendorAuthIcon;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndDistance(long endDistance) {
        this.endDistance = endDistance;
    }

    public void setHasRelative(int hasRelative) {
        this.hasRelative = hasRelative;
    }

    public void setHasSeatNum(int hasSeatNum) {
        this.hasSeatNum = hasSeatNum;
    }

    public void setMatchPercent(int matchPercent) {
        this.matchPercent = matchPercent;
    }

    public void setMsgNotifyList(List<RouteRemark> msgNotifyList) {
        this.msgNotifyList = msgNotifyList;
    }

    public void setRouteId(String routeId) {
        // TextUtils.equals accepts null, so a null id is stored as null and getRouteId still falls
        // back.
        if (TextUtils.equals("0", routeId)) {
            this.routeId = "";
        } else {
            this.routeId = routeId;
        }
    }

    public void setRouteIdStr(String routeIdStr) {
        this.routeIdStr = routeIdStr;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartDistance(long startDistance) {
        this.startDistance = startDistance;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVendor(int vendor) {
        this.vendor = vendor;
    }

    public void setVendorAuthIcon(String vendorAuthIcon) {
        this.vendorAuthIcon = vendorAuthIcon;
    }
}
