/*
 * Holds recommendation data as a plain bean: the fenceRecommendAboard and lbsRecommendAboard
 * texts, the recommendType code, and two counts, indexCount and carpoolCount. It has no logic. The
 * int fields read 0 until set, and the text fields read null.
 */
package cn.belvivo.customer.model;

public class HotPointInfo {

    private String fenceRecommendAboard;
    private String lbsRecommendAboard;
    private int recommendType;
    private int indexCount;
    private int carpoolCount;

    public String getFenceRecommendAboard() {
        return fenceRecommendAboard;
    }

    public void setFenceRecommendAboard(String fenceRecommendAboard) {
        this.fenceRecommendAboard = fenceRecommendAboard;
    }

    public String getLbsRecommendAboard() {
        return lbsRecommendAboard;
    }

    public void setLbsRecommendAboard(String lbsRecommendAboard) {
        this.lbsRecommendAboard = lbsRecommendAboard;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public int getIndexCount() {
        return indexCount;
    }

    public void setIndexCount(int indexCount) {
        this.indexCount = indexCount;
    }

    public int getCarpoolCount() {
        return carpoolCount;
    }

    public void setCarpoolCount(int carpoolCount) {
        this.carpoolCount = carpoolCount;
    }
}
