/*
 * Wraps one RsCarInfoEntity, which stays null until setCarInfo stores it; getCarInfo returns that
 * same reference.
 */
package cn.belvivo.rideshare.verify.entity.car;

import androidx.annotation.Keep;

/**
 * @description: 车辆信息
 */
@Keep
public class RsCarInfo {
    private RsCarInfoEntity carInfo;

    public RsCarInfoEntity getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(RsCarInfoEntity carInfo) {
        this.carInfo = carInfo;
    }
}
