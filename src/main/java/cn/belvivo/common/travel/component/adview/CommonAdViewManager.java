/*
 * Requests ads for a configured scene and position, passes them through UnionAdLoader, and turns
 * each AdInfo into a View chosen by group type, link type and parsed extra JSON. Results come back
 * through AdLoadCallback as an AdResult, or null when the request fails. The config and its two
 * listeners live in fields that createAdViews reads; both load methods set them, and
 * buildAdResultFor puts back the config of the request being answered, then restores the earlier
 * values, so overlapping loads do not build views from each other's config. The shared adViews
 * list goes to several view types and is emptied by clearViews.
 */
package cn.belvivo.common.travel.component.adview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.AdRequestManager;
import cn.belvivo.common.travel.component.adview.view.AdCardView;
import cn.belvivo.common.travel.component.adview.view.AdCouponListView;
import cn.belvivo.common.travel.component.adview.view.AdCouponView;
import cn.belvivo.common.travel.component.adview.view.AdFriendView;
import cn.belvivo.common.travel.component.adview.view.AdGroupView;
import cn.belvivo.common.travel.component.adview.view.AdMaliView;
import cn.belvivo.common.travel.component.adview.view.AdNormalView;
import cn.belvivo.common.travel.component.adview.view.AdPacketView;
import cn.belvivo.common.travel.component.adview.view.AdSlideGroupView;
import cn.belvivo.common.travel.component.adview.view.AdSuperUserView;
import cn.belvivo.common.travel.component.adview.view.AdSystemUserView;
import cn.belvivo.common.travel.model.AdExtInfo;
import cn.belvivo.common.travel.model.AdExtParams;
import cn.belvivo.common.travel.model.AdPacketExtInfo;
import cn.belvivo.common.union.UnionAdLoader;
import cn.belvivo.common.union.UnionAdNormalView;
import cn.belvivo.common.union.UnionAdUtil;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.module.common.tools.ui.ad.AdViewUtils;
import lib.common.base.net.callback.BaseCallback;
import lib.common.base.util.text.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommonAdViewManager {

    private Context context;
    /**
     * Passed to the coupon, card, friend and Mali views; clearViews releases and removes whatever
     * entries it holds.
     */
    private ArrayList<AdViewItem> adViews;
    /**
     * Read only when an AdGroupView is built, so toggling later does not affect views already
     * built.
     */
    private boolean adEnabled;
    private AdConfig adConfig;
    private NormalAdListener normalListener;
    private PacketAdListener packetListener;
    private AdViewCallback callback;
    /**
     * Handed to views instead of callback; it reads the field at event time, so a callback set or
     * replaced later still gets events and a null one is skipped.
     */
    private AdViewCallback forwardListener = new AdViewCallback() {
        @Override
        public void onAdsEnabledChanged(boolean enabled) {
            if (CommonAdViewManager.this.callback != null) {
                CommonAdViewManager.this.callback.onAdsEnabledChanged(enabled);
            }
        }
    };

    public CommonAdViewManager(Context context) {
        this.context = context;
        adViews = new ArrayList<>();
        // Ads start enabled until disableAds is called.
        adEnabled = true;
    }

    public void disableAds() {
        adEnabled = false;
    }

    public void enableAds() {
        adEnabled = true;
    }

    public void setCallback(AdViewCallback callback) {
        this.callback = callback;
    }

    public void clearViews() {
        if (!CollectionUtils.isEmpty(adViews)) {
            // Removing through the iterator lets entries be dropped during the loop; each is
            // released before removal.
            Iterator<AdViewItem> iterator = adViews.iterator();
            while (iterator.hasNext()) {
                AdViewItem item = iterator.next();
                item.release();
                iterator.remove();
            }
        }
    }

    public void loadExtAds(AdConfig adConfig, AdExtParams adExtParams, AdLoadCallback loadCallback) {
        // Stored before the request; the response handler builds views from this call's config.
        this.adConfig = adConfig;
        this.normalListener = adConfig.getNormalListener();
        this.packetListener = adConfig.getPacketListener();
        // Scene is converted to a string as is; unlike loadAds, there is no 13-to-1 remapping on
        // this path.
        final String scene = StringUtil.fromInt(adConfig.getScene());
        // User type goes as a string and the extra params as one JSON string built by fastjson.
        AdRequestManager.getInstance().requestExtAds(scene, adConfig.getPosition(), adConfig.getCityId(), String.valueOf(adConfig.getUserType()),
                JSON.toJSONString(adExtParams),
                new BaseCallback<List<AdExtInfo>>() {
                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // A failed request yields a null result, so the callback must handle null.
                        loadCallback.onResult(null);
                    }

                    @Override
                    protected void onCCSuccess(List<AdExtInfo> ads) {

                        UnionAdLoader.load(ads, new UnionAdLoader.Callback() {
                            @Override
                            public <AD extends AdInfo> void onLoaded(List<AD> ads) {
                                // Uses the config passed to this call, not the field, which a
                                // later load may have replaced.
                                AdResult adResult = buildAdResultFor(adConfig, ads);
                                // This path sets no fallback ad on the result.
                                loadCallback.onResult(adResult);
                            }
                        });

                    }
                });
    }

    public void loadAds(AdConfig adConfig, AdLoadCallback loadCallback) {
        this.adConfig = adConfig;
        this.normalListener = adConfig.getNormalListener();
        this.packetListener = adConfig.getPacketListener();
        final int scene = adConfig.getScene();
        // scene 13 is requested as scene 1
        int sceneForSdk = scene == 13 ? 1 : scene;
        AdRequestManager.getInstance().requestAds(sceneForSdk + "", adConfig.getPosition(), adConfig.getCityId(), new BaseCallback<List<AdDTO>>() {
            @Override
            protected void onCCSuccess(List<AdDTO> adDTOS) {
                List<AdInfo> ads = null;
                // Takes the detail of the first DTO whose position equals the requested one; with
                // no match, ads stays null and the result has null views.
                if (adDTOS != null && adDTOS.size() != 0) {
                    for (int i = 0; i < adDTOS.size(); i++) {
                        if (adConfig.getPosition().equals(adDTOS.get(i).getPosition())) {
                            ads = adDTOS.get(i).getDetail();
                            break;
                        }
                    }
                }
                // for show types 4 and 5 the coupon list ad is taken out of the list and returned separately
                AdInfo linkAd = null;
                // The loop does not stop at a match: with two group-1, link-17 entries, both leave
                // the list and the later one becomes linkAd.
                if (!CollectionUtils.isEmpty(ads) && ((adConfig.getShowType() == 4) || (adConfig.getShowType() == 5))) {
                    Iterator<AdInfo> iterator = ads.iterator();
                    while (iterator.hasNext()) {
                        AdInfo item = iterator.next();
                        // This is the group and link type createAdViews would render as a coupon
                        // list view, so removing it keeps it out of the view list.
                        if ((item.getGroupType() == 1) && (item.getLinkType() == 17)) {
                            iterator.remove();
                            linkAd = item;
                        }
                    }
                }
                // Final copy so the anonymous callback can capture it.
                final AdInfo finallinkAd = linkAd;
                UnionAdLoader.load(ads, new UnionAdLoader.Callback() {
                    @Override
                    public <AD extends AdInfo> void onLoaded(List<AD> ads) {
                        AdResult adResult = buildAdResultFor(adConfig, ads);
                        // Set even when null, when no matching ad was found or show type is not 4
                        // or 5.
                        adResult.setFallbackAd(finallinkAd);
                        loadCallback.onResult(adResult);
                    }
                });
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                loadCallback.onResult(null);
            }
        });
    }

    private <AD extends AdInfo> AdResult buildAdResultFor(AdConfig config, List<AD> ads) {
        // Previous values are saved and restored in finally, even if building a view throws.
        AdConfig lastConfig = this.adConfig;
        NormalAdListener lastNormal = this.normalListener;
        PacketAdListener lastPacket = this.packetListener;
        this.adConfig = config;
        this.normalListener = config.getNormalListener();
        this.packetListener = config.getPacketListener();
        try {
            // Load results always pass true, so the built views go through AdViewUtils.setupViews.
            return buildAdResult(ads, true);
        } finally {
            this.adConfig = lastConfig;
            this.normalListener = lastNormal;
            this.packetListener = lastPacket;
        }
    }

    private <AD extends AdInfo> AdResult buildAdResult(List<AD> ads, boolean delayCallback) {
        List<View> views = createAdViews(ads, delayCallback);
        AdResult adResult = new AdResult();
        adResult.setAds(ads);
        adResult.setViews(views);
        return adResult;
    }

    /**
     * Reads the config and listeners currently in the fields; direct callers get whatever the last
     * load set.
     */
    public <AD extends AdInfo> List<View> createAdViews(List<AD> ads, boolean delayCallback) {
        if (ads == null) {
            return null;
        }
        // The result can be shorter than ads: link-16 or link-19 ads without the needed detail,
        // and Mali views that fail to build, add nothing.
        List<View> adViews = new ArrayList<>(ads.size());
        for (AD info : ads) {
            if (info.getGroupType() == 1) {
                // A union ad without union data is not built as one and falls through to the
                // branches below.
                if (UnionAdUtil.isUnionAd(info) && info.getUnionADData() != null) {
                    UnionAdNormalView union = new UnionAdNormalView(context);
                    union.bindData(context, info);
                    adViews.add(union);
                } else {
                    AdPacketExtInfo extInfo = parseExtInfo(info);
                    // A packet ad, ext JSON with advertType 1, wins over every link-type branch.
                    if (extInfo != null && extInfo.getAdvertType() == 1) {
                        adViews.add(new AdPacketView(context, info, extInfo, packetListener));
                    } else if (info.getLinkType() == 6) {
                        adViews.add(new AdCouponView(context, info, adConfig.getCityId(), forwardListener, this.adViews));
                    } else if (info.getLinkType() == 9) {
                        adViews.add(new AdCardView(context, info, adConfig.getCityId(), adConfig.getShowType(), forwardListener, this.adViews));
                    } else if (info.getLinkType() == 12) {
                        adViews.add(new AdFriendView(context, info, adConfig.getShowType(), forwardListener, this.adViews));
                    } else if (info.getLinkType() == 15) {
                        try {
                            // The context is cast to Activity; if the cast or construction throws,
                            // the error is printed and this ad is skipped.
                            adViews.add(new AdMaliView((Activity) context, info, adConfig.getCityId(), adConfig.getShowType(), forwardListener, this.adViews));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (info.getLinkType() == 16) {
                        String extJson = info.getExtInfo();
                        if (!TextUtils.isEmpty(extJson)) {
                            JSONObject jsonObject = JSON.parseObject(extJson);
                            // Link type 16 prefers the system-user detail over "vipDetail"; if
                            // both are empty, no view is added.
                            String systemUserDetail = jsonObject.getString(AdSystemUserView.DETAIL_KEY);
                            String superUserDetail = jsonObject.getString("vipDetail");
                            if (!TextUtils.isEmpty(systemUserDetail)) {
                                adViews.add(new AdSystemUserView(context, info, adConfig.getScene(), adConfig.getPosition(), adConfig.getShowType(), adConfig.getCityId()));
                            } else if (!TextUtils.isEmpty(superUserDetail)) {
                                adViews.add(new AdSuperUserView(context, info, adConfig.getScene(), adConfig.getPosition(), adConfig.getShowType()));
                            }
                        }
                    } else if (info.getLinkType() == 19) {
                        // Link type 19 uses only the system-user variant.
                        String extJson = info.getExtInfo();
                        if (!TextUtils.isEmpty(extJson)) {
                            JSONObject jsonObject = JSON.parseObject(extJson);
                            String systemUserDetail = jsonObject.getString(AdSystemUserView.DETAIL_KEY);
                            if (!TextUtils.isEmpty(systemUserDetail)) {
                                adViews.add(new AdSystemUserView(context, info, adConfig.getScene(), adConfig.getPosition(), adConfig.getShowType(), adConfig.getCityId()));
                            }
                        }
                    } else if (info.getLinkType() == 17) {
                        adViews.add(new AdCouponListView((Activity) context, info, adConfig.getCityId(),
                                adConfig.getShowType(), adConfig.getPosition(), adConfig.getScene()));
                    } else {
                        // Any other link type falls back to the normal view with the normal
                        // listener.
                        adViews.add(new AdNormalView(context, info, normalListener));
                    }
                }
            } else if (info.getGroupType() == 5) {
                // Group type 5 gets a slide group view; every other non-1 group type gets a plain
                // group view.
                adViews.add(new AdSlideGroupView(context, info, adConfig.getScene(), adConfig.getPosition()));
            } else {
                adViews.add(new AdGroupView(context, info, adConfig.getScene(), adConfig.getPosition(), adEnabled));
            }
        }
        if (delayCallback) {
            // setupViews runs on the whole list at once, after every view is built.
            AdViewUtils.setupViews(adViews);
        }
        return adViews;
    }

    private AdPacketExtInfo parseExtInfo(AdInfo info) {
        // Ads that are not AdExtInfo, or whose ext JSON is empty, yield null and never become
        // packet views.
        if (info instanceof AdExtInfo) {
            if (!TextUtils.isEmpty(((AdExtInfo) info).getExtInfo())) {
                return JSON.parseObject(((AdExtInfo) info).getExtInfo(), AdPacketExtInfo.class);
            }
        }
        return null;
    }
}
