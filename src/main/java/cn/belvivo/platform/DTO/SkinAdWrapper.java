/*
 * Pairs an AdInfo with a HomeSkinDto so both travel as one object. Either constructor or the
 * setters fill them, and either one may stay null.
 */
package cn.belvivo.platform.DTO;

import cn.belvivo.common.DTO.AdInfo;

public class SkinAdWrapper {

    /**
     * Both fields are package-private, so classes in this package can read or assign them directly
     * without going through the accessors.
     */
    AdInfo adInfo;
    HomeSkinDto homeSkinDto;

    public SkinAdWrapper() {
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public HomeSkinDto getHomeSkinDto() {
        return homeSkinDto;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setHomeSkinDto(HomeSkinDto homeSkinDto) {
        this.homeSkinDto = homeSkinDto;
    }

    @Override
    public String toString() {
        return "SkinAdWrapper{" +
                ", adInfo=" + adInfo +
                ", homeSkinDto=" + homeSkinDto +
                '}';
    }

    public SkinAdWrapper(AdInfo adInfo, HomeSkinDto homeSkinDto) {
        this.adInfo = adInfo;
        this.homeSkinDto = homeSkinDto;
    }
}
