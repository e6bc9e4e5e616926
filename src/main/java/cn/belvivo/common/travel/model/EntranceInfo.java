/*
 * Pairs an on/off switch with an EntranceShareInfo payload and extends OriginDataAware. The switch
 * and the payload are set independently, so ext may be non-null while the switch is false.
 */
package cn.belvivo.common.travel.model;

import com.belvivo.rxretrofit.OriginDataAware;

public class EntranceInfo extends OriginDataAware {

    /**
     * 安全中心是否打开
     */
    private boolean entranceSwitch;
    /**
     * 安全中心需要的数据
     */
    private EntranceShareInfo ext;

    public EntranceShareInfo getExt() {
        return ext;
    }

    public boolean isEntranceSwitch() {
        return entranceSwitch;
    }

    public void setEntranceSwitch(boolean entranceSwitch) {
        this.entranceSwitch = entranceSwitch;
    }

    public void setExt(EntranceShareInfo ext) {
        this.ext = ext;
    }
}
