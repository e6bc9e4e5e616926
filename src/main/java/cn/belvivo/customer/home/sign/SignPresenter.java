package cn.belvivo.customer.home.sign;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import belvivo.sdk.router.Router;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.customer.home.HomeContract;
import cn.belvivo.customer.home.HomePresenter;
import cn.belvivo.embedment.core.SendDataUtil;

import java.util.HashMap;

/**
 * The sign-in icon of the 专车 home: an ad of the city shown as a small icon; a tap opens the
 * sign-in page the ad links to.
 */
public class SignPresenter {

    private final HomeContract.HomeContractView view;
    private final HomePresenter presenter;
    private Activity activity;
    private AdInfo signAd;

    public SignPresenter(HomeContract.HomeContractView view, HomePresenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /** Shows the ad's image in the icon; an ad without an image hides it. */
    public void showSignIcon(UXImageView iconView, AdInfo adInfo, HomePresenter presenter) {
        signAd = adInfo;
        if (iconView == null) {
            return;
        }
        if (adInfo == null || TextUtils.isEmpty(adInfo.getMaterialUrl())) {
            iconView.setVisibility(View.GONE);
            return;
        }
        iconView.setVisibility(View.VISIBLE);
        ImageLoader.from(iconView).url(adInfo.getMaterialUrl()).show();
        SendDataUtil.show("F040071", null, trackParams(adInfo));
    }

    /** Opens the page the sign-in ad links to. */
    public void onIconClick() {
        if (signAd == null || TextUtils.isEmpty(signAd.getLinkUrl()) || activity == null || activity.isFinishing()) {
            return;
        }
        Router.route(signAd.getLinkUrl());
        SendDataUtil.click("F040072", null, trackParams(signAd));
    }

    private static HashMap<String, String> trackParams(AdInfo adInfo) {
        HashMap<String, String> map = SendDataUtil.getCustomMap();
        map.put("BizId", "1");
        map.put("positionId", String.valueOf(adInfo.getPositionId()));
        map.put("campaignsId", String.valueOf(adInfo.getCampaignsId()));
        return map;
    }

    public void destroy() {
        activity = null;
        signAd = null;
    }
}
