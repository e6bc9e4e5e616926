/*
 * Holds an error flag, an integer update flag and an UpdateInfo object. Each one is read and
 * written through a plain getter and setter that do no checks.
 */
package cn.belvivo.rideshare.verify.entity.update;

import androidx.annotation.Keep;

@Keep
public class UpdateEntity {
    private boolean errorFlag;
    private int updateFlag;
    /**
     * Null until setInfo is called, while errorFlag defaults to false and updateFlag to 0.
     */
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

    public UpdateInfo getInfo() {
        return info;
    }

    public void setInfo(UpdateInfo info) {
        this.info = info;
    }
}
