/*
 * Chooses and shows a sign icon from one of three sources, sends its clicks to the right
 * destination, and picks the city code used for loading adverts. updateSignAd tries an advert,
 * then an interactive task, then a doc content. showSignAd stores whichever source won in the
 * instance fields and nulls the other two. onSignAdClick later reads those fields in the same
 * order to decide where to navigate. Once registerPrefsListener has run, the preference listener
 * reloads adverts through the presenter whenever the stored living city changes. Show, exposure,
 * click and image-failure events are each reported through tracking calls.
 */
package cn.belvivo.signad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.ImageResultCallback;

import cn.belvivo.b.home.presenter.BaseHomePresenter;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.util.TravelTrackUtil;
import cn.belvivo.customer.model.InteractiveDto;
import cn.belvivo.customer.model.UmpMarketingInfo;
import cn.belvivo.customer.product.home.view.SignAdView;
import cn.belvivo.customer.provider.GetWelfareViewService;
import cn.belvivo.customer.util.TrackUtil2;
import cn.belvivo.customer.util.UrlUtil;

import java.util.HashMap;

public class SignAdManager {

    private BaseFragment fragment;
    private BaseHomePresenter adPresenter;

    /**
     * These three fields hold the last shown content. showSignAd sets exactly one of them and the
     * empty case clears all three, which keeps onSignAdClick's branch choice in step with what is
     * displayed.
     */
    private AdInfo adInfo;
    private InteractiveDto interactiveDto;
    private UmpMarketingInfo.DocContent docContent;
    private String liveCityCode;

    /**
     * Kept in a field, as is the listener, because SharedPreferences holds registered listeners
     * only weakly; a listener held nowhere else could be collected and stop firing.
     */
    private SharedPreferences prefs;


    public SignAdManager(BaseFragment fragment, BaseHomePresenter adPresenter) {
        this.fragment = fragment;
        this.adPresenter = adPresenter;
    }

    private SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Reacts only to the living-city key, and only while the fragment is visible and the
            // user is logged in, so changes made in the background do not trigger a reload.
            if (fragment != null && fragment.isSupportVisible() && UserPrefs.isLogin()
                    && "live_citycode".equals(key) && sharedPreferences != null) {
                adPresenter.loadAdvertByCity(resolveCityCode("生活城市回调"));
            }
        }
    };

    /**
     * Prefers the user's living city, falls back to the current location's city, and otherwise
     * returns "0000"; every outcome is tracked with the caller's from label and the chosen type.
     * Because lastLoc starts as "0000", a missing location still takes the second branch and
     * returns "0000" there. The third branch is reached only when a location exists with an empty
     * city code. Example: living city "0000" and location city "310100" give "310100".
     */
    public static String resolveCityCode(String from) {
        String livingCityCode = "0000";
        if (UserPrefs.getUser() != null) {
            livingCityCode = UserPrefs.getUser().getLiveCityCode();
        }
        String lastLoc = "0000";
        if (AppSettings.getCurrentLocation() != null) {
            lastLoc = AppSettings.getCurrentLocation().getCityCode();
        }

        HashMap<String, String> map = TravelTrackUtil.newParams();
        map.put("from", from);
        // A living city equal to "0000" counts as unset, the same as an empty one.
        if (!TextUtils.isEmpty(livingCityCode) && !"0000".equals(livingCityCode)) {
            map.put("type", "生活城市");
            map.put("cityCode", livingCityCode);
            TravelTrackUtil.trackEventWithParams("F050501", map);
            return livingCityCode;
        } else if (!TextUtils.isEmpty(lastLoc)) {
            map.put("type", "定位城市");
            map.put("cityCode", lastLoc);
            TravelTrackUtil.trackEventWithParams("F050501", map);
            return lastLoc;
        } else {
            map.put("type", "兜底");
            map.put("cityCode", "0000");
            TravelTrackUtil.trackEventWithParams("F050501", map);
            return "0000";
        }
    }

    /**
     * liveCityCode is stored first because onSignAdClick needs it to append to advert links. The
     * branch order sets the priority: an advert with a material URL wins over an interactive
     * bubble picture, which wins over a doc content icon. An exception inside, such as from a null
     * interactive info, is printed and stops the update at that point.
     */
    public void updateSignAd(SignAdView signAdView, AdInfo adInfo, InteractiveDto interactiveDto,
                             UmpMarketingInfo.DocContent docContent, String liveCityCode) {
        this.liveCityCode = liveCityCode;
        try{
            if (adInfo != null  && !TextUtils.isEmpty(adInfo.getMaterialUrl())) {
                showSignAd(signAdView, adInfo, null, null, adInfo.getMaterialUrl());
            } else if (interactiveDto != null && !TextUtils.isEmpty(interactiveDto.getInteractiveInfo().getHomePageBubblePic())) {
                showSignAd(signAdView, null, interactiveDto, null, interactiveDto.getInteractiveInfo().getHomePageBubblePic());
            } else if (docContent != null && !TextUtils.isEmpty(docContent.getIconUrl())) {
                showSignAd(signAdView, null, null, docContent, docContent.getIconUrl());
            } else {
                // With nothing to show, all three fields are cleared, so a later click does
                // nothing.
                this.adInfo = null;
                this.interactiveDto = null;
                this.docContent = null;
                signAdView.setDocContent(null);
                signAdView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Set after the try block, so the click listener is installed even when showing failed.
        signAdView.setOnReceiveClickListener(new SignAdView.ReceiveClickListener() {
            @Override
            public void onReceiveClick() {
                onSignAdClick();
            }
        });
    }

    private void showSignAd(SignAdView signAdView, AdInfo adInfo, InteractiveDto interactiveDto,
                            UmpMarketingInfo.DocContent docContent, String url) {
        GetWelfareViewService.setWelfareView(signAdView.getIvSignIcon());
        this.adInfo = adInfo;
        this.interactiveDto = interactiveDto;
        this.docContent = docContent;
        signAdView.setVisibility(View.VISIBLE);
        // Loads the icon with disk and memory caching; only a failed load is acted on, by
        // reporting its URL.
        ImageLoader.from(signAdView.getIvSignIcon())
                .diskCache(true)
                .memoryCache(true)
                .url(url)
                .resultCallback(new ImageResultCallback() {
                    @Override
                    public void onResult(boolean isSuccess, String url, String msg) {
                        if (!isSuccess) {
                            onImageLoadFailed(url);
                        }
                    }
                })
                .show();

        // docContent is null for advert and interactive sources, which clears any doc text left
        // over from an earlier update.
        signAdView.setDocContent(docContent);

        // Exposure is tracked for advert and interactive sources only; a doc content icon sends no
        // show event. These calls use the fully qualified SDK TrackUtil2, not the imported
        // customer one.
        if (adInfo != null) {
            HashMap<String, String> adExtInfoMap = new HashMap<>();
            adExtInfoMap.put("advertisement", adInfo.getPositionId() + "");
            adExtInfoMap.put("BizId", "1");
            adExtInfoMap.put("city", adInfo.getCityCode() + "");
            adExtInfoMap.put("positionId", adInfo.getPositionId() + "");
            adExtInfoMap.put("positionCode", "126");
            adExtInfoMap.put("campaignsId", adInfo.getCampaignsId() + "");
            belvivo.sdk.track.TrackUtil2.trackShow("F048201", null, adExtInfoMap);
        } else if (interactiveDto != null) {
            HashMap<String, String> adExtInfoMap = new HashMap<>();
            adExtInfoMap.put("task_status", interactiveDto.getTaskStatus() + "");
            adExtInfoMap.put("subTaskStatus", interactiveDto.getSubTaskStatus() + "");
            adExtInfoMap.put("newcomer_from", "2");
            belvivo.sdk.track.TrackUtil2.trackExposure("F1002312", null, adExtInfoMap);
        }
    }

    private static void onImageLoadFailed(String url) {
        HashMap<String, String> params = TrackUtil2.newTrackParams();
        params.put("imageURL", url);
        TrackUtil2.trackEventWithParams("F000031", params);
    }

    /**
     * Only hides the view and clears its doc content. The stored advert, interactive and doc
     * fields stay as they were, so onSignAdClick would still act on them if called.
     */
    public void hideSignAd(SignAdView signAdView) {
        try {
            signAdView.setVisibility(View.GONE);
            signAdView.setDocContent(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same priority as updateSignAd. The advert branch also needs a non-empty
     * liveCityCode, which it appends to the link as a parameter before dispatching. Without that
     * code an advert falls through to the other branches, but those fields are null after an
     * advert was shown, so nothing happens.
     */
    public void onSignAdClick() {
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getLinkUrl())
                && !TextUtils.isEmpty(liveCityCode)) {
            try {
                String linkUrl = adInfo.getLinkUrl();
                HashMap<String, String> map = new HashMap<>();
                map.put("liveCityCode", liveCityCode);
                linkUrl = UrlUtil.appendParams(linkUrl, map);
                Router.dispatch(linkUrl);

                HashMap<String, String> adExtInfoMap = new HashMap<>();
                adExtInfoMap.put("advertisement", adInfo.getPositionId() + "");
                adExtInfoMap.put("BizId", "1");
                adExtInfoMap.put("city", adInfo.getCityCode() + "");
                adExtInfoMap.put("positionId", adInfo.getPositionId() + "");
                adExtInfoMap.put("positionCode", "126");
                adExtInfoMap.put("campaignsId", adInfo.getCampaignsId() + "");
                TrackUtil2.trackEventWithParams("F048202", adExtInfoMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (interactiveDto != null && !TextUtils.isEmpty(interactiveDto.getInteractiveInfo().getJumpUrl())) {
            String url = interactiveDto.getInteractiveInfo().getJumpUrl();
            Router.dispatch(UrlUtil.appendParams(url, new HashMap<>()));
            HashMap<String, String> adExtInfoMap = new HashMap<>();
            adExtInfoMap.put("task_status", interactiveDto.getTaskStatus() + "");
            adExtInfoMap.put("subTaskStatus", interactiveDto.getSubTaskStatus() + "");
            adExtInfoMap.put("newcomer_from", "2");
            TrackUtil2.trackEventWithParams("F1002313", adExtInfoMap);
        } else if (docContent != null && !TextUtils.isEmpty(docContent.getJumpUrl())) {
            Router.dispatch(docContent.getJumpUrl());
            Tracker.track("F5742666");
        }
    }

    public void registerPrefsListener(Activity activity) {
        // A null activity skips registration, leaving living-city changes unobserved.
        if (activity != null) {
            prefs = activity.getSharedPreferences("UserConfig002", Context.MODE_PRIVATE);
            prefs.registerOnSharedPreferenceChangeListener(prefsListener);
        }
    }

}
