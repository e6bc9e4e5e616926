package cn.belvivo.autodrive.module.address.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of poi-center/queryKeyWordsPoint (the robotaxi keyword search): the places whose name
 * holds the words, each with the stations near it.
 */
public class AutoAddressInfo implements Serializable {

    private List<PoiSearchAddressItem> poiList;

    public List<PoiSearchAddressItem> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<PoiSearchAddressItem> poiList) {
        this.poiList = poiList;
    }
}
