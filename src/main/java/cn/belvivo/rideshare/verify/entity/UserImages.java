/*
 * Tracks upload flags for the front and back of an ID and the front of a licence, all false by
 * default, and offers two checks over them.
 */
package cn.belvivo.rideshare.verify.entity;

import androidx.annotation.Keep;

@Keep
public class UserImages {

    private boolean isFrontIdUpload;
    private boolean isBackIdUpload;

    /**
     * Same test as canShown: true only when all three flags are set, so front ID and back ID true
     * with licence false gives false.
     */
    public boolean isAllUpload() {
        return isFrontIdUpload && isBackIdUpload
                && isFrontLicenseUpload;
    }

    public boolean canShown() {
        return isFrontIdUpload && isBackIdUpload
                && isFrontLicenseUpload;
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

    private boolean isFrontLicenseUpload;



}
