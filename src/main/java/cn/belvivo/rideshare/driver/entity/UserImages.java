/*
 * Records whether four identity images have uploaded: the front and back of an ID card and of a
 * driving licence. Each is a boolean flag that starts false, and each setter changes only its own
 * flag. Two query methods combine all four flags, so one missing side makes both report false.
 */
package cn.belvivo.rideshare.driver.entity;

import androidx.annotation.Keep;

@Keep
public class UserImages {

    // 身份证正面上传成功
    private boolean isFrontIdUpload;
    // 身份证反面上传成功
    private boolean isBackIdUpload;
    // 驾照正面上传成功
    private boolean isFrontLicenseUpload;
    // 驾照反面上传成功
    private boolean isBackLicenseUpload;

    /**
     * True only if all four flags are set. For example, with three true and the licence back still
     * false, it returns false.
     */
    public boolean isAllUpload() {
        return isFrontIdUpload && isBackIdUpload && isFrontLicenseUpload && isBackLicenseUpload;
    }

    /**
     * Runs the same four-flag conjunction as isAllUpload, so the two always return the same
     * answer.
     */
    public boolean canShown() {
        return isFrontIdUpload && isBackIdUpload && isFrontLicenseUpload && isBackLicenseUpload;
    }

    public boolean isFrontIdUpload() {
        return isFrontIdUpload;
    }

    public void setFrontIdUpload(boolean frontIdUpload) {
        isFrontIdUpload = frontIdUpload;
    }

    public boolean isBackIdUpload() {
        return isBackIdUpload;
    }

    public void setBackIdUpload(boolean backIdUpload) {
        isBackIdUpload = backIdUpload;
    }

    public boolean isFrontLicenseUpload() {
        return isFrontLicenseUpload;
    }

    public void setFrontLicenseUpload(boolean frontLicenseUpload) {
        isFrontLicenseUpload = frontLicenseUpload;
    }

    public boolean isBackLicenseUpload() {
        return isBackLicenseUpload;
    }

    public void setBackLicenseUpload(boolean backLicenseUpload) {
        isBackLicenseUpload = backLicenseUpload;
    }
}
