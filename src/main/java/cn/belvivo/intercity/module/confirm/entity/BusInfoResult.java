/*
 * Wraps a single list of BusInfoItem entries. The getter returns the stored reference itself,
 * which is null until setBusInfos is called.
 */
package cn.belvivo.intercity.module.confirm.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class BusInfoResult {
    private List<BusInfoItem> busInfos;

    public List<BusInfoItem> getBusInfos() {
        return busInfos;
    }

    public void setBusInfos(List<BusInfoItem> busInfos) {
        this.busInfos = busInfos;
    }
}
