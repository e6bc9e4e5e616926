/*
 * Builds the shared DriverInfo from the nested driver and car objects of an ApiOverJourney answer,
 * filling each part only when that part is present.
 */
package cn.belvivo.external.model.adapter;

import cn.belvivo.common.travel.model.adapter.ModelAdapter;
import cn.belvivo.external.model.api.ApiOverJourney;
import cn.belvivo.external.model.ui.DriverInfo;

/**
 * The driver and car of a finished partner order, for the finished page's driver panel.
 */
public class DriverAdapter implements ModelAdapter<ApiOverJourney, DriverInfo> {

    @Override
    public DriverInfo convert(ApiOverJourney data) {
        if (data == null) {
            return null;
        }
        // The result is non-null for any non-null input, even when both nested objects are absent.
        DriverInfo driver = new DriverInfo();
        ApiOverJourney.DriverInfo apiDriver = data.getDriverInfo();
        // A missing driver object leaves the driver fields at DriverInfo's defaults instead of
        // failing; the car block below is copied independently of it.
        if (apiDriver != null) {
            driver.setDriverNo(apiDriver.getDriverNo());
            driver.setDriverName(apiDriver.getName());
            driver.setDriverPhone(apiDriver.getPhone());
            driver.setDriverPhoto(apiDriver.getPhoto());
        }
        ApiOverJourney.CarInfo car = data.getCarInfo();
        if (car != null) {
            driver.setCarNumber(car.getCarNumber());
            driver.setCarBrand(car.getCarBrand());
            driver.setCarType(car.getCarType());
            driver.setCarColor(car.getCarColor());
        }
        return driver;
    }
}
