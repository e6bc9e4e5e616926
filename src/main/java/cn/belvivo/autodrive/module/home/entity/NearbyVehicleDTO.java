/*
 * Serializable wrapper that pairs a list of NearbyVehicle entries with an int pickUpRemainTime.
 * The list is null until set, since nothing initialises it.
 */
package cn.belvivo.autodrive.module.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 附近车辆
 */
public class NearbyVehicleDTO implements Serializable {

    private List<NearbyVehicle> nearVehicleList;
    /**
     * No unit is defined here, and a new instance holds 0.
     */
    private int pickUpRemainTime;

    public List<NearbyVehicle> getNearVehicleList() {
        return nearVehicleList;
    }

    public int getPickUpRemainTime() {
        return pickUpRemainTime;
    }

    public void setNearVehicleList(List<NearbyVehicle> nearVehicleList) {
        this.nearVehicleList = nearVehicleList;
    }

    public void setPickUpRemainTime(int pickUpRemainTime) {
        this.pickUpRemainTime = pickUpRemainTime;
    }
}
