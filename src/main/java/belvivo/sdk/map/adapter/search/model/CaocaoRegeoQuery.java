package belvivo.sdk.map.adapter.search.model;

/**
 * 逆地理编码请求：the point to resolve and the distance (metres) within which nearby POIs count.
 */
public class CaocaoRegeoQuery {
    private double lat;
    private double lng;
    private int judgeDistance;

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

    public int getJudgeDistance() {
        return judgeDistance;
    }

    public void setJudgeDistance(int judgeDistance) {
        this.judgeDistance = judgeDistance;
    }
}
