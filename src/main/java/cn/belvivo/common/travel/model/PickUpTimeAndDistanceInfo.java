/*
 * Plain mutable holder with no logic that groups an array of city codes, a list of FixInfo entries
 * and a list of string-array time periods; setters keep the exact array and list references passed
 * in and getters return them, so a change made through either side is seen by both.
 */
package cn.belvivo.common.travel.model;

import java.util.List;

// 接驾距离时间信息
public class PickUpTimeAndDistanceInfo {

    private String[] cityCode;//开放城市CODE
    /**
     * A List of FixInfo, not a map, despite the name; it stays null until setEstimateTimeMap is
     * called.
     */
    private List<FixInfo> estimateTimeMap;
    private List<String[]> useTimeRange;//开放接驾距离使用时间段

    public String[] getCityCode() {
        return cityCode;
    }

    public List<FixInfo> getEstimateTimeMap() {
        return estimateTimeMap;
    }

    public List<String[]> getUseTimeRange() {
        return useTimeRange;
    }

    public void setCityCode(String[] cityCode) {
        this.cityCode = cityCode;
    }

    public void setEstimateTimeMap(List<FixInfo> estimateTimeMap) {
        this.estimateTimeMap = estimateTimeMap;
    }

    public void setUseTimeRange(List<String[]> useTimeRange) {
        this.useTimeRange = useTimeRange;
    }

    /**
     * Static nested holder of three ints and a float, each zero until set; nothing checks that
     * estimateStart is below estimateEnd.
     */
    public static class FixInfo {

        private int estimateEnd;

        private int estimateFix;

        private int estimateStart;

        private float fixRatio;

        public int getEstimateEnd() {
            return estimateEnd;
        }

        public int getEstimateFix() {
            return estimateFix;
        }

        public int getEstimateStart() {
            return estimateStart;
        }

        public float getFixRatio() {
            return fixRatio;
        }

        public void setEstimateEnd(int estimateEnd) {
            this.estimateEnd = estimateEnd;
        }

        public void setEstimateFix(int estimateFix) {
            this.estimateFix = estimateFix;
        }

        public void setEstimateStart(int estimateStart) {
            this.estimateStart = estimateStart;
        }

        public void setFixRatio(float fixRatio) {
            this.fixRatio = fixRatio;
        }
    }
}
