/*
 * Holds an error flag, an int update flag and one UpdateInfo, each with a plain getter and setter.
 * @Keep stops code shrinking from removing or renaming the class or its members.
 */
package cn.belvivo.rideshare.driver.entity.driver.update;

import androidx.annotation.Keep;

@Keep
public class UpdateEntity {
    private boolean errorFlag;
    private int updateFlag;
    private UpdateInfo info;

    public boolean isErrorFlag() {
        return errorFlag;
    }

    public void setErrorFlag(boolean errorFlag) {
        this.errorFlag = errorFlag;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    /**
     * Returns the same UpdateInfo object that was set, not a copy, or null before any set.
     */
    public UpdateInfo getInfo() {
        return info;
    }

    public void setInfo(UpdateInfo info) {
        this.info = info;
    }
}
