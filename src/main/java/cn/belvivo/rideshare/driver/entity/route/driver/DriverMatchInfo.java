/*
 * Pairs a driver's route with that driver's details as one entry in a driver match list; either
 * part is null until its setter is called.
 */
package cn.belvivo.rideshare.driver.entity.route.driver;

import androidx.annotation.Keep;

@Keep
public class DriverMatchInfo {
    private DriverRoute driverRoute;
    private DriverInfo driverInfo;

    public DriverRoute getDriverRoute() {
        return driverRoute;
    }

    public void setDriverRoute(DriverRoute driverRoute) {
        this.driverRoute = driverRoute;
    }

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }
}
