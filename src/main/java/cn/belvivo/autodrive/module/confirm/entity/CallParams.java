/*
 * Serializable holder of a trip's start and end, each kept as a CommonAddress and optionally as
 * the StationAddressItem it came from. The station setters also replace the matching CommonAddress
 * through AddressConverter. The plain address setters leave the station fields untouched, so after
 * setStart or setEnd a station set earlier can stay behind, no longer matching the address.
 */
package cn.belvivo.autodrive.module.confirm.entity;

import androidx.annotation.Keep;

import cn.belvivo.autodrive.entrance.schumacher.CommonAddress;
import cn.belvivo.autodrive.entrance.schumacher.AddressConverter;
import cn.belvivo.autodrive.module.address.entity.StationAddressItem;

import java.io.Serializable;

/**
 * Java serialization of this object fails at runtime unless CommonAddress and StationAddressItem
 * are serializable too.
 */
@Keep
public class CallParams implements Serializable {
    private CommonAddress end;
    private StationAddressItem endStation;
    private CommonAddress start;
    private StationAddressItem startStation;

    public CommonAddress getEnd() {
        return end;
    }

    public StationAddressItem getEndStation() {
        return endStation;
    }


    public CommonAddress getStart() {
        return start;
    }

    public StationAddressItem getStartStation() {
        return startStation;
    }

    public void setEnd(CommonAddress end) {
        this.end = end;
    }

    public void setStart(CommonAddress start) {
        this.start = start;
    }


    public void setEndStation(StationAddressItem endStation) {
        this.endStation = endStation;
        // Converting here keeps end in step with the station; a later setEnd overrides the
        // converted value.
        end = AddressConverter.fromStationAddressItem(endStation);
    }

    public void setStartStation(StationAddressItem startStation) {
        this.startStation = startStation;
        start = AddressConverter.fromStationAddressItem(startStation);
    }
}
