/*
 * Wraps the list of nearby drivers.
 */
package cn.belvivo.business.dto.response;

import java.util.ArrayList;
import java.util.List;

public class NearCar {
    private List<NearDriversBean> nearDrivers;

    public List<NearDriversBean> getNearDrivers() {
        // Returns a fresh empty list when unset. Adding to that result stores nothing, and the
        // field stays null.
        return nearDrivers == null?new ArrayList<>():nearDrivers;
    }

    public void setNearDrivers(List<NearDriversBean> nearDrivers) {
        this.nearDrivers = nearDrivers;
    }
}
