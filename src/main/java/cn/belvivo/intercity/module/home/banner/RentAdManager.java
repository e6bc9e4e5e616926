/*
 * Fetches ads for the rental business line and renders a single ad into an image view. queryAd
 * asks AdService for one position in the current city, keeps only results whose business line
 * matches, and passes each match to the AdCallback. handleJump takes the first item of an ad,
 * records a show event, loads its image and attaches a click handler. The click handler records
 * the click and opens the link, deferring through the login gate when signed out. IcHomeBannerView
 * also uses the biz line and local image type constants.
 */
package cn.belvivo.intercity.module.home.banner;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.StatTracker;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.AdService;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.http.ResultCallback;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.intercity.util.LoginGate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class RentAdManager {
    public static final String RENT_BIZ_LINE = "17";
    public static final String BANNER_HOME_POSITION = "111";//首页banner
    public static final String BANNER_HOME_BUBBLE_POSITION = "113";//首页气泡
    public static final String BANNER_RESERVE_SUCCESS_POSITION = "133";//预约成功页
    /**
     * Compared with AdInfo.getImgType in the banner click handler. Items carrying this value are
     * not clickable.
     */
    public static final int IMG_TYPE_LOCAL = -10086;

    /**
     * @param position 广告位置
     */
    public static void queryAd(String position, final AdCallback callBack) {
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            protected void onCCSuccess(Object result) {
                // This cast assumes the service delivers a List of AdDTO.
                List<AdDTO> list = (List<AdDTO>) result;
                dispatchAds(list);
            }

            protected void dispatchAds(List<AdDTO> list) {
                // A null or empty result means the callback is never invoked.
                if (list == null || list.size() <= 0) {
                    return;
                }

                for (int i = 0; i < list.size(); i++) {
                    AdDTO adDTO = list.get(i);
                    // The business line is matched ignoring case. Each matching element gets its
                    // own callback, so two matches produce two calls. A null callback skips them
                    // all.
                    if (adDTO.getBizline().equalsIgnoreCase(RENT_BIZ_LINE) && callBack != null) {
                        callBack.onAdLoaded(list.get(i));
                    }
                }
            }
        };
        String cityCode = AppConfig.getCityCode();
        // The city code is read at request time, and no extra query parameters are sent.
        AdService.getInstance().queryAd(RENT_BIZ_LINE, position, cityCode, new HashMap<String, String>(), resultCallback);
    }

    /**
     * 广告点击跳转
     */
    public static void handleJump(final String position, AdDTO data, UXImageView uxImageView) {
        // Only the first detail item is used. With no details, nothing is recorded and the image
        // view is left as it was.
        if (data.getDetail() != null && data.getDetail().size() > 0) {
            final AdInfo info = data.getDetail().get(0);
            final Map<String, String> param = new HashMap<>();
            param.put("param1", RENT_BIZ_LINE);
            param.put("param2", info.getCityCode());
            param.put("param3", info.getPositionId() + "");
            param.put("param4", info.getCampaignsId() + "");

            // The event ids depend on the position. Bubble position "113" uses M000146 and
            // M000147, and any other position uses M000148 and M000149. For example, "133"
            // (reserve success) records M000148.
            StatTracker.onShow(position.equalsIgnoreCase(BANNER_HOME_BUBBLE_POSITION) ? "M000146" : "M000148", null, param);
            final String materialUrl = info.getMaterialUrl();
            final String linkUrl = info.getLinkUrl();
            // Both URLs are required. Otherwise the show event has already been recorded, but the
            // view stays hidden or unchanged and gets no click listener.
            if (!TextUtils.isEmpty(materialUrl) && !TextUtils.isEmpty(linkUrl)) {
                uxImageView.setVisibility(View.VISIBLE);
                ImageLoader.with(uxImageView).load(materialUrl).show();
                uxImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatTracker.onClick(position.equalsIgnoreCase(BANNER_HOME_BUBBLE_POSITION) ? "M000147" : "M000149", null, param);
                        final String url = H5Launcher.buildUrl(linkUrl);
                        if (!LoginManager.isLogin()) {
                            LoginGate.runAfterLogin(new Runnable() {
                                @Override
                                public void run() {
                                    Router.open(url);
                                }
                            });
                        } else {
                            Router.open(url);
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives each ad from queryAd whose business line matches.
     */
    public interface AdCallback {
        void onAdLoaded(AdDTO adDTO);
    }
}
