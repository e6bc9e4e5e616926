/*
 * Carries the list of nearby stations that the address search turns into type 1 rows; the list may
 * be null, which that search checks.
 */
package cn.belvivo.autodrive.module.address.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of poi-center/queryNearPoint: the robotaxi stations near a place.
 */
public class HistoryAddressInfo implements Serializable {

    private List<StationAddressItem> nearByPointList;

    public List<StationAddressItem> getNearByPointList() {
        return nearByPointList;
    }

    public void setNearByPointList(List<StationAddressItem> nearByPointList) {
        this.nearByPointList = nearByPointList;
    }
}
