/*
 * Wraps a list of RouteRemark, stored and returned under the name msgNotifyList, keeping the
 * reference as given.
 */
package cn.belvivo.rideshare.trip.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class RouteRemarkList {

    private List<RouteRemark> msgNotifyList;

    public List<RouteRemark> getMsgNotifyList() {
        return msgNotifyList;
    }

    public void setMsgNotifyList(List<RouteRemark> msgNotifyList) {
        this.msgNotifyList = msgNotifyList;
    }
}
