/*
 * View callback that receives the driver position fetched by fetchDriverLocation.
 */
package cn.belvivo.rideshare.order.detail.presenter;

import cn.belvivo.rideshare.order.detail.entity.VendorDriverLocation;

public interface DriverLocationView extends TravelStatusView {

    void onDriverLocation(VendorDriverLocation driverLocation);

}
