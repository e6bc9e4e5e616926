/*
 * Plain holder of three int fields and two String fields, each with a matching getter and setter
 * and no derivation or checks. Ints that were never set read 0 and strings read null, so a count
 * that was left out cannot be told apart from a real zero.
 */
package cn.belvivo.poly.model;

public class HotPointInfo {
    private int carpoolCount;
    private String fenceRecommendAboard;
    private int indexCount;
    private String lbsRecommendAboard;
    /**
     * Raw code with no constants defined for it in this class; the value is passed through
     * unchanged.
     */
    private int recommendType;

    public int getCarpoolCount() {
        return carpoolCount;
    }

    public String getFenceRecommendAboard() {
        return fenceRecommendAboard;
    }

    public int getIndexCount() {
        return indexCount;
    }

    public String getLbsRecommendAboard() {
        return lbsRecommendAboard;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setCarpoolCount(int carpoolCount) {
        this.carpoolCount = carpoolCount;
    }

    public void setFenceRecommendAboard(String fenceRecommendAboard) {
        this.fenceRecommendAboard = fenceRecommendAboard;
    }

    public void setIndexCount(int indexCount) {
        this.indexCount = indexCount;
    }

    public void setLbsRecommendAboard(String lbsRecommendAboard) {
        this.lbsRecommendAboard = lbsRecommendAboard;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }
}
