/*
 * Fetches the first ad for a page scene and city through AdManager and hands it to a listener. At
 * most one request is kept in flight: each loadAd call unsubscribes the previous subscription
 * before it starts a new one, and cancelAd drops the current one.
 */
package cn.belvivo.common.travelpanel;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.AdManager;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import rx.Subscription;

public class AdLoader {
    public interface AdListener {
        void onAdLoaded(AdInfo adInfo, String orderNo, String pageScene);
    }

    private Subscription subscription;

    public void loadAd(String pageScene, String cityCode, String orderNo, AdListener listener) {
        // With no listener there is nobody to deliver to, so no request is made and any earlier
        // request keeps running.
        if (listener == null) {
            return;
        }
        // A newer request replaces an older one, so a late reply for a previous order or scene
        // never reaches the listener.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = AdManager.getInstance().fetchGlobalAds(cityCode, pageScene, orderNo, new BaseBizSubscriber<List<AdDTO>>() {
            @Override
            protected void onCCSuccess(List<AdDTO> adDTOS) {
                AdInfo adInfo = null;
                // Only the first detail of the first DTO is used; when either list is empty,
                // adInfo stays null and the listener is still called with null.
                if (!CollectionUtils.isEmpty(adDTOS) && !CollectionUtils.isEmpty(adDTOS.get(0).getDetail())) {
                    adInfo = adDTOS.get(0).getDetail().get(0);

                }
                listener.onAdLoaded(adInfo, orderNo, pageScene);
            }
        });
    }

    public void cancelAd() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
