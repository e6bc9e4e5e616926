/*
 * Fetches ads for a slot on line BIZ_LINE, and puts the first ad's picture into an image view.
 * load always calls back: with the result on success, or with null on failure. show does nothing
 * for a null view, null ad, empty ad list or blank picture URL.
 */
package cn.belvivo.cccx_rent.pages.home.ad;

import android.text.TextUtils;
import android.view.View;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.AdManager;

/**
 * The rental's ad slots (business line 17): load asks the ad service for a slot's ads, show puts
 * the first ad's picture into a view.
 */
public final class AdLoader {
    static final String BIZ_LINE = "17";

    public interface AdCallback {
        void onAdLoaded(AdDTO ad);
    }

    private AdLoader() {
    }

    public static void load(String position, final AdCallback callback) {
        AdManager.getInstance().fetchAdDetail(BIZ_LINE, position, 1, 10, new BaseBizSubscriber<AdDTO>() {
            @Override
            protected void onCCSuccess(AdDTO result) {
                callback.onAdLoaded(result);
            }

            @Override
            protected void onFailed(int code, String message) {
                // Failure arrives as null, and show ignores a null ad, so a failed load leaves the
                // view as it was.
                callback.onAdLoaded(null);
            }
        });
    }

    public static void show(String position, AdDTO ad, UXImageView view) {
        // The view is never hidden here, so a view that starts hidden stays hidden when there is
        // nothing to show.
        if (view == null || ad == null || ad.getDetail() == null || ad.getDetail().isEmpty()) {
            return;
        }
        // Only the first ad is used, even if more are returned.
        AdInfo first = ad.getDetail().get(0);
        if (TextUtils.isEmpty(first.getMaterialUrl())) {
            return;
        }
        // Made visible only once a picture URL is known, right before loading it.
        view.setVisibility(View.VISIBLE);
        ImageLoader.with(view).load(first.getMaterialUrl()).show();
    }
}
