/*
 * Pairs a text value with an ad load result so the two travel together; the constructor sets both
 * at once, and either can later be replaced or set to null through its setter.
 */
package cn.belvivo.common.travel.model;

import cn.belvivo.common.ad.view.AdLoadResult;

public class MaliAndOverVipBanner {

    private String maliInfo;
    private AdLoadResult adResult;

    public MaliAndOverVipBanner(String maliInfo, AdLoadResult adResult) {
        this.maliInfo = maliInfo;
        this.adResult = adResult;
    }

    public AdLoadResult getAdResult() {
        return adResult;
    }

    public String getMaliInfo() {
        return maliInfo;
    }

    public void setAdResult(AdLoadResult adResult) {
        this.adResult = adResult;
    }

    public void setMaliInfo(String maliInfo) {
        this.maliInfo = maliInfo;
    }
}
