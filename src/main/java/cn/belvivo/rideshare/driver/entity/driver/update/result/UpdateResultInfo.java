/*
 * Pairs one UpdateCarResult and one UpdateLicenseResult with a boolean check result. Both parts
 * start null and checkResult starts false until set. @Keep stops code shrinking from removing or
 * renaming the class or its members.
 */
package cn.belvivo.rideshare.driver.entity.driver.update.result;

import androidx.annotation.Keep;

@Keep
public class UpdateResultInfo {
    private UpdateCarResult carInfo;
    private UpdateLicenseResult driverInfo;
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
