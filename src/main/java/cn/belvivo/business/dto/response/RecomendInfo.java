/*
 * Pairs a count kept as text with a list of HotPoint spots. The count is set separately and is
 * never derived from or checked against the list size.
 */
package cn.belvivo.business.dto.response;

import java.util.ArrayList;

/**
 * 推荐地点数据
 *
 */
public class RecomendInfo {

    private String count;
    private ArrayList<HotPoint> spots;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<HotPoint> getSpots() {
        return spots;
    }

    public void setSpots(ArrayList<HotPoint> spots) {
        this.spots = spots;
    }
}
