/*
 * Holds one load's output: the ad list, the views built from it and an optional sticky ad kept
 * apart from that list.
 */
package cn.belvivo.common.ad.view;

import android.view.View;

import cn.belvivo.common.DTO.AdInfo;

import java.util.List;

public class AdLoadResult {

    /**
     * Not index-aligned with ads, because skipped ads add no view and a merged group view may be
     * inserted.
     */
    private List<View> views;
    private List<AdInfo> ads;
    private AdInfo stickyAd;

    public List<AdInfo> getAds() {
        return ads;
    }

    public AdInfo getStickyAd() {
        return stickyAd;
    }

    public List<View> getViews() {
        return views;
    }

    public void setAds(List<AdInfo> ads) {
        this.ads = ads;
    }

    public void setStickyAd(AdInfo stickyAd) {
        this.stickyAd = stickyAd;
    }

    public void setViews(List<View> views) {
        this.views = views;
    }
}
