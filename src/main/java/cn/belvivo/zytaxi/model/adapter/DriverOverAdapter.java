/*
 * Builds the driver and car summary shown after a trip from a TripOverInfo response. A null
 * response gives null. If the driver or car part is missing, its fields stay unset on an otherwise
 * non-null DriverInfo.
 */
package cn.belvivo.zytaxi.model.adapter;

import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.zytaxi.model.api.TripOverInfo;
import cn.belvivo.zytaxi.model.ui.DriverInfo;

public class DriverOverAdapter implements ModelAdapter<TripOverInfo, DriverInfo> {

    @Override
    public DriverInfo convert(TripOverInfo data) {

        if (data == null) {
            return null;
        }

        TripOverInfo.DriverBean driver = data.getDriver();
        TripOverInfo.CarBean car = data.getCar();
        DriverInfo info = new DriverInfo();
        if (driver != null) {
            // Concatenating with an empty string turns driverNo into text whatever its declared
            // type.
            info.setDriverNo("" + driver.getDriverNo());
            info.setDriverPhoto(driver.getPhoto());
            info.setDriverName(driver.getName());
        }

        if (car != null) {
            info.setCarNumber(car.getNumber());
            info.setCarColor(car.getColor());
            info.setCarBrand(car.getBrand());
            info.setCarType(car.getType());
        }

        return info;
    }
}
