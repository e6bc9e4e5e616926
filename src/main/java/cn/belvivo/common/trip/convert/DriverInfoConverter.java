/*
 * Builds the same DriverAndCarInfo display model from two different order models, TripInfo and
 * BaseOverJourney. Each method returns null for null input; otherwise it returns a new object
 * filled only from the sections that are present. A missing driver, car, bill or order section
 * leaves its fields at their defaults. Both methods set notInsetPoint to true for driver number 0
 * or 1 and to false for any other number, but they read that number from different places.
 * fromTripInfo also copies the collect flags, a tag image and a title parsed from JSON.
 * fromOverJourney copies the provider tag and icon and the order status, and parses the grade from
 * a string.
 */
package cn.belvivo.common.trip.convert;

import android.text.TextUtils;

import cn.belvivo.common.travel.model.DriverAndCarInfo;
import cn.belvivo.common.travel.model.TripInfo;
import cn.belvivo.common.travel.model.ui.BaseOverJourney;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * @description: 司机和车辆信息
 */

public class DriverInfoConverter {

    public static DriverAndCarInfo fromTripInfo(TripInfo orderDetail) {
        if (orderDetail == null) {
            return null;
        }

        TripInfo.DriverBean driver = orderDetail.getDriver();
        TripInfo.CarBean car = orderDetail.getCar();

        DriverAndCarInfo driverAndCarInfo = new DriverAndCarInfo();
        if (driver != null) {
            driverAndCarInfo.setDriverName(driver.getName());
            driverAndCarInfo.setDriverCount(driver.getTotalService());
            driverAndCarInfo.setDriverGrade(driver.getEvaluateRate());
            driverAndCarInfo.setDriverPhoto(driver.getPhoto());
            // Only the first bottom tag supplies the tag image; a null first entry leaves it
            // unset.
            if (driver.getDriverPhotoBottomTags() != null && driver.getDriverPhotoBottomTags().size() > 0) {
                TripInfo.DriverTagImg driverTagImg = driver.getDriverPhotoBottomTags().get(0);
                if (driverTagImg != null) {
                    driverAndCarInfo.setDriverTagImage(driverTagImg.getPendantUrl());
                }
            }
        }
        // The collect flags are copied even when the driver section is absent.
        driverAndCarInfo.setCollectDriverShow(orderDetail.isCollectDriverShow());
        driverAndCarInfo.setCollectStatus(orderDetail.isCollectStatus());
        // The bill-based notInsetPoint rule is nested inside this car check, so a trip without car
        // info leaves notInsetPoint unset even when a bill exists.
        if (car != null) {
            driverAndCarInfo.setCarBrand(car.getBrand());
            driverAndCarInfo.setCarColor(car.getColor());
            driverAndCarInfo.setCarNumber(car.getNumber());
            driverAndCarInfo.setCarType(car.getType());
            // Reads getBill() only when it is present, like the order-number step below; a
            // missing bill leaves notInsetPoint unset. Driver numbers 0 and 1 set
            // notInsetPoint to true.
            if (orderDetail.getBill() != null) {
                if (orderDetail.getBill().getDriverNo() == 0 || orderDetail.getBill().getDriverNo() == 1) {
                    driverAndCarInfo.setNotInsetPoint(true);
                } else {
                    driverAndCarInfo.setNotInsetPoint(false);
                }
            }
        }

        if (orderDetail.getBill() != null) {
            // The order number comes from the bill and is turned into text; for example, 12345
            // becomes "12345".
            driverAndCarInfo.setOrderNo(String.valueOf(orderDetail.getBill().getOrderNo()));
        }

        // orderFunctionDTO holds JSON text, and only its displayTitle is read. Any exception
        // during parsing or reading is printed and caught, which leaves the title unset.
        if (!TextUtils.isEmpty(orderDetail.getOrderFunctionDTO())) {
            try {
                JSONObject jsonObj = JSON.parseObject(orderDetail.getOrderFunctionDTO());
                driverAndCarInfo.setFlowerGiveTitle(jsonObj.getString("displayTitle"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return driverAndCarInfo;
    }


    public static DriverAndCarInfo fromOverJourney(BaseOverJourney orderDetail) {

        if (orderDetail == null) {
            return null;
        }

        BaseOverJourney.DriverInfo driver = orderDetail.getDriverInfo();
        BaseOverJourney.CarInfo car = orderDetail.getCarInfo();

        DriverAndCarInfo driverAndCarInfo = new DriverAndCarInfo();
        if (driver != null) {
            driverAndCarInfo.setTagName(driver.getProviderName());
            driverAndCarInfo.setTagImage(driver.getProviderIcon());
            driverAndCarInfo.setDriverName(driver.getName());
            driverAndCarInfo.setDriverCount(driver.getTotalService());
            try {
                // The rating arrives here as text; for example, "4.9" becomes 4.9f. A null or
                // non-numeric value throws, the exception is printed, and the grade keeps its
                // default.
                driverAndCarInfo.setDriverGrade(Float.parseFloat(driver.getEvaluateRate()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            driverAndCarInfo.setDriverPhoto(driver.getPhoto());

            // Reads the driver's own number rather than the bill's, and runs whenever driver info
            // exists, whether or not car info does.
            if (driver.getDriverNo() == 0 || driver.getDriverNo() == 1) {
                driverAndCarInfo.setNotInsetPoint(true);
            } else {
                driverAndCarInfo.setNotInsetPoint(false);
            }
        }
        if (car != null) {
            driverAndCarInfo.setCarBrand(car.getCarBrand());
            driverAndCarInfo.setCarColor(car.getCarColor());
            driverAndCarInfo.setCarNumber(car.getCarNumber());
            driverAndCarInfo.setCarType(car.getCarType());
        }
        // Only this path copies the order status.
        if (orderDetail.getOrderInfo() != null) {
            driverAndCarInfo.setOrderNo(String.valueOf(orderDetail.getOrderInfo().getOrderNo()));
            driverAndCarInfo.setOrderStatus(orderDetail.getOrderInfo().getOrderStatus());
        }
        return driverAndCarInfo;
    }
}
