package cn.belvivo.platform.DTO;

import androidx.annotation.Keep;

/**
 * Sent as the queryBizV3 member of QueryBizPullAdvertDTO: asks the bps system for the business
 * lines of a city, in the given skin.
 */
@Keep
public class QueryBizRequest {

    private String cityCode;
    private String originalSystemName;
    private String skinName;

    public String getCityCode() {
        return cityCode;
    }

    public String getOriginalSystemName() {
        return originalSystemName;
    }

    public String getSkinName() {
        return skinName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setOriginalSystemName(String originalSystemName) {
        this.originalSystemName = originalSystemName;
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }
}
