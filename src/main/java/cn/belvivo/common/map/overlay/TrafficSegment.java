/*
 * A traffic run along a path: the point index where it starts and its congestion level, ordered by
 * start.
 */
package cn.belvivo.common.map.overlay;

public class TrafficSegment implements Comparable<TrafficSegment> {
    private Integer startIndex;//路径起始索引
    private int level;//拥堵等级

    @Override
    public int compareTo(TrafficSegment o) {
        // A segment whose start was never set holds null and throws here.
        return this.getStartIndex().compareTo(o.getStartIndex());
    }

    public Integer getStartIndex() {
        return startIndex;
    }

    public int getLevel() {
        return level;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
