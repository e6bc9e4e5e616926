package cn.belvivo.common.travel.model;

import cn.belvivo.common.DTO.AdInfo;

/**
 * An ad of an ad slot's extra info (see AdManager.fetchExtInfos); it is shown like any other ad.
 */
public class AdExtInfo extends AdInfo {
    /** Kind of the extra ad; 8 is a red packet shown in the service bar. */
    private int extType;

    public int getExtType() {
        return extType;
    }

    public void setExtType(int extType) {
        this.extType = extType;
    }
}
