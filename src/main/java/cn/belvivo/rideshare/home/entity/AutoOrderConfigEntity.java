/*
 * Serializable auto-order settings: a match percentage, a numeric status, a list of accept-time
 * options with a position value, and a flag for showing the switch. Only isAutoOrderOpen
 * interprets a value; everything else is a plain accessor.
 */
package cn.belvivo.rideshare.home.entity;

import java.io.Serializable;
import java.util.List;

public class AutoOrderConfigEntity implements Serializable {
    int matchRoutePercent;
    int status;
    List<AcceptTimeEntity> timeRangeDTOList;
    int timeRangePosition;

    boolean showSwitch;

    /**
     * Only status 1 counts as open; 0, 2 or any other number reads as closed, while getStatus
     * still returns the raw value.
     */
    public boolean isAutoOrderOpen() {
        return status == 1;
    }

    public int getMatchRoutePercent() {
        return matchRoutePercent;
    }

    public int getStatus() {
        return status;
    }

    public List<AcceptTimeEntity> getTimeRangeDTOList() {
        return timeRangeDTOList;
    }

    public int getTimeRangePosition() {
        return timeRangePosition;
    }

    public boolean isShowSwitch() {
        return showSwitch;
    }

    public void setMatchRoutePercent(int matchRoutePercent) {
        this.matchRoutePercent = matchRoutePercent;
    }

    public void setShowSwitch(boolean showSwitch) {
        this.showSwitch = showSwitch;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeRangeDTOList(List<AcceptTimeEntity> timeRangeDTOList) {
        this.timeRangeDTOList = timeRangeDTOList;
    }

    public void setTimeRangePosition(int timeRangePosition) {
        this.timeRangePosition = timeRangePosition;
    }
}
