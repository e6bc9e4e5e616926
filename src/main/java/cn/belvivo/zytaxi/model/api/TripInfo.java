/*
 * Snapshot of a running fare: price, distance, minutes and a time value. Each setter replaces the
 * old value rather than adding to it.
 */
package cn.belvivo.zytaxi.model.api;

/**
 * 打车页面匀速计费时实时返回数据
 */

public class TripInfo {
    //当前价格，单位分
    private int price;
    //当前里程，单位米
    private float distance;
    /**
     * No unit is recorded for currentTime; it is a long passed through unchanged.
     */
    private long currentTime;
    //分钟数
    private int minute;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getPrice() {
        return price;
    }

    /**
     * float holds about seven significant digits, so whole metre values stay exact only up to
     * 16777216.
     */
    public float getDistance() {
        return distance;
    }

    public int getMinute() {
        return minute;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
