/*
 * Combines a vehicle result, a driver result and a boolean check flag into one object, with plain
 * getters and setters.
 */
package cn.belvivo.rideshare.verify.entity.update.result;

import androidx.annotation.Keep;

/**
 * @Description: 修改差异返回结果
 */
@Keep
public class UpdateResultInfo {
    private UpdateCarResult carInfo;
    private UpdateLicenseResult driverInfo;
    /**
     * Primitive boolean, so it reads false unless set true. carInfo and driverInfo read null when
     * unset.
     */
    private boolean checkResult;

    public UpdateCarResult getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(UpdateCarResult carInfo) {
        this.carInfo = carInfo;
    }

    public UpdateLicenseResult getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(UpdateLicenseResult driverInfo) {
        this.driverInfo = driverInfo;
    }

    public boolean isCheckResult() {
        return checkResult;
    }

    public void setCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
    }
}
