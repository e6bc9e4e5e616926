/*
 * Serializable holder for one accept-time option: an int range value paired with its display
 * string, set and read through plain accessors with no checks.
 */
package cn.belvivo.rideshare.home.entity;

import java.io.Serializable;

public class AcceptTimeEntity implements Serializable {

    int timeRange;

    String timeRangeSchema;

    public int getTimeRange() {
        return timeRange;
    }

    public String getTimeRangeSchema() {
        return timeRangeSchema;
    }

    public void setTimeRange(int timeRange) {
        this.timeRange = timeRange;
    }

    public void setTimeRangeSchema(String timeRangeSchema) {
        this.timeRangeSchema = timeRangeSchema;
    }
}
