/*
 * Builds the driver and car card model from a finished trip's info by copying fields from its
 * driver and car parts.
 */
package cn.belvivo.zy.model.adapter;

import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.zy.model.api.TripOverInfo;
import cn.belvivo.zy.model.ui.DriverInfo;

public class DriverOverAdapter implements ModelAdapter<TripOverInfo, DriverInfo> {
    @Override
    public DriverInfo convert(TripOverInfo tripOverInfo) {
        if(tripOverInfo == null){
            return null;
        }
        TripOverInfo.DriverBean driverBean = tripOverInfo.getDriver();
        TripOverInfo.CarBean carBean = tripOverInfo.getCar();

        DriverInfo info = new DriverInfo();
        // Each part is optional: a missing driver or car leaves those fields unset, and any
        // non-null trip yields a non-null result.
        if(driverBean != null) {
            // Concatenation turns the driver number into its text form, as the UI model stores it
            // as a string.
            info.setDriverNo(driverBean.getDriverNo()+"");
            info.setDriverPhoto(driverBean.getPhoto());
            info.setDriverName(driverBean.getName());
        }
        if(carBean != null){
            info.setCarNumber(carBean.getNumber());
            info.setCarColor(carBean.getColor());
            info.setCarBrand(carBean.getBrand());
            info.setCarType(carBean.getType());
        }
        return info;
    }
}
