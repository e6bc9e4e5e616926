package cn.belvivo.autodrive.module.address.entity;

import java.util.List;

/**
 * A place found by the keyword search, with the robotaxi stations near it (nearest first).
 */
public class PoiSearchAddressItem extends AddressItem {

    private List<StationAddressItem> robotaxiPointDTOList;

    public List<StationAddressItem> getRobotaxiPointDTOList() {
        return robotaxiPointDTOList;
    }

    public void setRobotaxiPointDTOList(List<StationAddressItem> robotaxiPointDTOList) {
        this.robotaxiPointDTOList = robotaxiPointDTOList;
    }
}
