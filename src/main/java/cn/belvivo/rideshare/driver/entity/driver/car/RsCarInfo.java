/*
 * Wrapper holding one RsCarInfoEntity under carInfo. The getter returns null until setCarInfo
 * stores one.
 */
package cn.belvivo.rideshare.driver.entity.driver.car;

import androidx.annotation.Keep;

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
