/*
 * Tracks whether three vehicle images have uploaded, as boolean flags that start false and are set
 * one at a time. canshow combines two of those flags.
 */
package cn.belvivo.rideshare.driver.entity;

import androidx.annotation.Keep;

@Keep
public class CarImages {

    // 车辆照片上传成功
    private boolean isCarUpload;
    // 行驶证正面上传成功
    private boolean isForntUpload;
    // 行驶证反面上传成功
    private boolean isBackUpload;

    /**
     * True only when both licence-side flags are set. The car photo flag is not consulted: front
     * true and back false gives false, while both true gives true whatever isCarUpload holds.
     */
    public boolean canshow() {
        return isForntUpload && isBackUpload;
    }

    public boolean isCarUpload() {
        return isCarUpload;
    }

    public void setCarUpload(boolean carUpload) {
        isCarUpload = carUpload;
    }

    public boolean isForntUpload() {
        return isForntUpload;
    }

    public void setForntUpload(boolean forntUpload) {
        isForntUpload = forntUpload;
    }

    public boolean isBackUpload() {
        return isBackUpload;
    }

    public void setBackUpload(boolean backUpload) {
        isBackUpload = backUpload;
    }


}
