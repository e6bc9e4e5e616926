/*
 * Mutable holder for the parameters of a nearby-point lookup. RecommendLoader reads every getter
 * and copies each value into its request map, so a new field here is only sent if a matching put
 * is added there.
 */
package cn.belvivo.autodrive.rp.data;

public class PointQuery {

    private String cityCode; //城市码
    /**
     * Starts as an empty string, while the other string fields stay null until they are set.
     */
    private String areaId = ""; //区域id
    /**
     * Coordinates default to 0.0 and are sent as they are if never set.
     */
    private double lng; //经度
    private double lat; //纬度
    private boolean needHistory; //是否需要返回历史记录
    private String pointType; //点位类型
    private String robotPointScene; //场景值

    /**
     * 区域ID
     */
    public String getAreaId() {
        return areaId;
    }

    /**
     * 城市编码
     */
    public String getCityCode() {
        return cityCode;
    }

    /**
     * 纬度
     */
    public double getLat() {
        return lat;
    }

    /**
     * 经度
     */
    public double getLng() {
        return lng;
    }

    /**
     * 点位类型
     */
    public String getPointType() {
        return pointType;
    }

    /**
     * 机器人点位使用场景
     */
    public String getRobotPointScene() {
        return robotPointScene;
    }

    /**
     * 是否需要返回历史记录
     */
    public boolean isNeedHistory() {
        return needHistory;
    }

    /**
     * Accepts null, which then replaces the empty default.
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setNeedHistory(boolean needHistory) {
        this.needHistory = needHistory;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public void setRobotPointScene(String robotPointScene) {
        this.robotPointScene = robotPointScene;
    }
}
