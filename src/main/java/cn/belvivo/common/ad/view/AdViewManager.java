/*
 * Fetches ads for a page through AdManager and lets UnionAdLoader fill in union ads. Each ad then
 * becomes a View chosen by its group type, link type and ext info, and ads and views go back
 * through an AdResultCallback. Each load call stores the request and its listeners in fields that
 * buildViews reads later, so buildViews needs a load to have set host first. A timer list is
 * passed into several built views and emptied by cancelTimers. State changes from views reach the
 * outside listener through innerListener.
 */
package cn.belvivo.common.ad.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.SdkLog;
import belvivo.sdk.track.EventTracker;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.AdManager;
import cn.belvivo.common.util.AdViewUtil;
import cn.belvivo.common.util.DimenUtil;
import cn.belvivo.common.travel.component.adview.view.AdBannerGroupView;
import cn.belvivo.common.travel.component.adview.view.AdCardView;
import cn.belvivo.common.travel.component.adview.view.AdCouponListView;
import cn.belvivo.common.travel.component.adview.view.AdCouponView;
import cn.belvivo.common.travel.component.adview.view.AdDynamicView;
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
import cn.belvivo.common.union.UnionAdChecker;
import cn.belvivo.common.union.UnionAdLoader;
import cn.belvivo.common.union.UnionAdNormalView;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.belvivo.common.ad.AdTypeMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * banner/group广告管理
 */
public class AdViewManager {

    /**
     * Set by each load call and read only when the response arrives, so with overlapping loads the
     * views are built from whichever request was stored last.
     */
    private AdRequest host;
    private Context context;
    /**
     * Passed into several views built below; cancelTimers cancels and clears whatever it holds.
     */
    private ArrayList<AdCountdown> timers;
    private boolean enabled;
    private AdStateCallback listener;
    private AdClickCallback clickCallback;
    private AdPacketCallback packetCallback;
    /**
     * Views get this instead of listener itself, so a listener set or replaced after they are
     * built still receives their changes, and a null listener drops them.
     */
    private AdStateCallback innerListener = new AdStateCallback() {
        @Override
        public void onStateChanged(boolean enabled) {
            if (listener != null) {
                listener.onStateChanged(enabled);
            }

        }
    };

    public AdViewManager(Context context) {
        this.context = context;
        timers = new ArrayList<>();
        enabled = true;
    }

    public void cancelTimers() {
        if (!CollectionUtils.isEmpty(this.timers)) {
            // Removing through the iterator keeps the loop valid while the list shrinks; calling
            // remove on the list inside a for-each would throw ConcurrentModificationException.
            Iterator<AdCountdown> iterator = this.timers.iterator();
            while (iterator.hasNext()) {
                AdCountdown timer = iterator.next();
                timer.cancelTimer();
                iterator.remove();
            }
        }
    }

    /**
     * The raw cast stores a list of any AdInfo subtype as List<AdInfo>; the stored list still
     * includes ads that produced no view.
     */
    private <AD extends AdInfo> AdLoadResult buildResult(List<AD> list, boolean needMarquee) {
        List<View> views = buildViews(list, needMarquee);
        AdLoadResult result = new AdLoadResult();
        result.setAds((List) list);
        result.setViews(views);
        return result;
    }

    /**
     * Only AdExtInfo beans with non-empty ext info are parsed; any other bean yields null, which
     * sends buildViews on to its link type checks.
     */
    private AdPacketExtInfo parsePacketExtInfo(AdInfo bean) {
        if (bean instanceof AdExtInfo) {
            AdExtInfo extInfo = (AdExtInfo) bean;
            if (!TextUtils.isEmpty(extInfo.getExtInfo())) {
                return JSON.parseObject(extInfo.getExtInfo(), AdPacketExtInfo.class);
            }
        }
        return null;
    }

    /**
     * Returns null for a null list. Views follow list order, but group types 8 and 9 get no view
     * of their own and may instead be merged into one AdGroupView after the loop.
     */
    public <AD extends AdInfo> List<View> buildViews(List<AD> list, boolean reStartMarquee) {
        if (list == null) {
            return null;
        }
        List<View> views = new ArrayList<>(list.size());
        int index7 = -1;
        int index8 = -1;
        AdInfo norm7 = null;
        AdInfo norm8 = null;
        // Records the last ad of group type 8 and of group type 9 with their indexes; if several
        // share a type, the later one wins.
        for (int i = 0; i < list.size(); i++) {
            AdInfo temp = list.get(i);
            if (temp.getGroupType() == 8) {
                index7 = i;
                norm7 = temp;
            }
            if (temp.getGroupType() == 9) {
                index8 = i;
                norm8 = temp;
            }
        }
        for (AD bean : list) {
            String conditionKey = "";
            boolean isDynamic = false;
            // Null or empty ext info leaves extJson null, so the ad keeps an empty conditionKey
            // and is not dynamic.
            JSONObject extJson = JSON.parseObject(bean.getExtInfo());
            if (extJson != null) {
                conditionKey = extJson.getString("conditionKey");
                isDynamic = extJson.getBooleanValue("isDynamic");
            }
            // The dynamic flag is checked before group type, so a group type 8 or 9 ad can become
            // an AdDynamicView and still take part in the merge below.
            if (isDynamic) {
                // Built with CommonUtil.getContext() rather than the manager's context.
                AdDynamicView view = new AdDynamicView(CommonUtil.getContext(), bean, conditionKey, host.getPageCode());
                view.setTag("dynamic");
                views.add(view);
                continue;
            }
            View view = null;
            if (bean.getGroupType() == 1) {
                // A union ad whose union data is still missing gets no view at all.
                if (UnionAdChecker.isUnionAd(bean)) {
                    if (bean.getUnionADData() == null) {
                        continue;
                    }
                    UnionAdNormalView normalView = new UnionAdNormalView(context);
                    normalView.bindData(context, bean);
                    view = normalView;
                } else {
                    AdPacketExtInfo packetExtInfo = parsePacketExtInfo(bean);
                    // A packet ext info with advert type 1 takes precedence over every link type
                    // check that follows.
                    if (packetExtInfo != null && packetExtInfo.getAdvertType() == 1) {
                        view = new AdPacketView(context, bean, packetExtInfo, packetCallback);
                    } else if (bean.getLinkType() == 6) {
                        view = new AdCouponView(context, bean, host.getPosition(), innerListener, timers);
                    } else if (bean.getLinkType() == 9) {
                        view = new AdCardView(context, bean, host.getPosition(), host.getSceneType(), innerListener, timers);
                    } else if (bean.getLinkType() == 12) {
                        view = new AdFriendView(context, bean, host.getSceneType(), innerListener, timers);
                    } else if (bean.getLinkType() == 15) {
                        try {
                            // If context is not an Activity the cast throws, the exception is
                            // printed and view stays null, so this ad is left out.
                            view = new AdMaliView((Activity) context, bean, host.getPosition(), host.getSceneType(), innerListener, timers);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (bean.getLinkType() == 16) {
                        String extInfo = bean.getExtInfo();
                        if (!TextUtils.isEmpty(extInfo)) {
                            JSONObject params = JSON.parseObject(extInfo);
                            String levelVipDetail = params.getString(AdSystemUserView.LEVEL_VIP_DETAIL_KEY);
                            String vipDetail = params.getString("vipDetail");
                            // levelVipDetail is checked first, so an ad carrying both keys gets
                            // AdSystemUserView; with neither key, or with empty ext info, no view
                            // is added.
                            if (!TextUtils.isEmpty(levelVipDetail)) {
                                view = new AdSystemUserView(context, bean, host.getAdType(), host.getPageCode(), host.getSceneType(), host.getPosition());
                            } else if (!TextUtils.isEmpty(vipDetail)) {
                                view = new AdSuperUserView(context, bean, host.getAdType(), host.getPageCode(), host.getSceneType());
                            }
                        }
                    } else if (bean.getLinkType() == 19) {
                        String extInfo = bean.getExtInfo();
                        if (!TextUtils.isEmpty(extInfo)) {
                            JSONObject params = JSON.parseObject(extInfo);
                            String levelVipDetail = params.getString(AdSystemUserView.LEVEL_VIP_DETAIL_KEY);
                            if (!TextUtils.isEmpty(levelVipDetail)) {
                                view = new AdSystemUserView(context, bean, host.getAdType(), host.getPageCode(), host.getSceneType(), host.getPosition());
                            }
                        }
                    } else if (bean.getLinkType() == 17) {    //领券中心
                        // This cast is not caught, so building a link type 17 ad requires the
                        // manager's context to be an Activity.
                        view = new AdCouponListView(((Activity) context), bean, host.getPosition(), host.getSceneType(), host.getPageCode(), host.getAdType());
                    } else {
                        view = new AdNormalView(context, bean, clickCallback);
                    }
                }
            } else if (bean.getGroupType() == 5) {
                view = new AdSlideGroupView(context, bean, host.getAdType(), host.getPageCode());
            } else if (bean.getGroupType() == 8 || bean.getGroupType() == 9) {
                // Combined after the loop instead of getting a view here.
                continue;
            } else if (bean.getGroupType() == 7) {
                view = new AdBannerGroupView(context, bean, true);
            } else {
                view = new AdGroupView(context, bean, host.getAdType(), host.getPageCode(), true);
            }

            if (view != null) {
                views.add(view);
            }
        }

        // Merges only when both recorded ads carry materials; the group 9 materials are appended
        // to the group 8 ad's own material list, so this call changes that ad object.
        boolean hasNewType = DimenUtil.hasMaterials(norm7);
        boolean hasThree = DimenUtil.hasMaterials(norm8);
        if (hasNewType && hasThree) {
            norm7.getMaterialList().addAll(norm8.getMaterialList());
            AdGroupView adGroupView = new AdGroupView(context, norm7, host.getAdType(), host.getPageCode(), true);
            // Inserts at the smaller index, clamped to the view count. For [union ad without data,
            // group 8, group 9] the indexes are 1 and 2, but views is empty, so the merged view
            // goes to position 0.
            if (index7 > -1 && index8 > -1) {
                // skipped ads leave fewer views than list entries
                views.add(Math.min(Math.min(index7, index8), views.size()), adGroupView);
            } else {
                views.add(0, adGroupView);
            }
        } else if (hasNewType || hasThree) {
            // With only one of the two carrying materials, an event is tracked and neither of
            // these ads gets a view.
            if (hasNewType) {
                EventTracker.track("F5702125");
            } else {
                EventTracker.track("F5702124");
            }
        } else {
            SdkLog.i("AdViewM", "没有新的1拖三样式物料");
        }
        // Runs AdViewUtil.stopMarquee on the finished list; both load paths pass true.
        if (reStartMarquee) {
            AdViewUtil.stopMarquee(views);
        }
        return views;
    }

    public void pause() {
        enabled = false;
    }

    public void resume() {
        enabled = true;
    }

    public void loadAds(AdRequest request, AdResultCallback callback) {
        this.host = request;
        this.clickCallback = request.getClickListener();
        this.packetCallback = request.getPacketListener();
        // Type 13 is requested as 1; any other type is sent unchanged as a decimal string.
        int type = request.getAdType();
        if (request.getAdType() == 13) {
            type = 1;
        }

        AdManager.getInstance().fetchGlobalAds(type + "", request.getPageCode(), request.getPosition(), new BaseBizSubscriber<List<AdDTO>>() {
            @Override
            protected void onFailed(int eCode, String message) {
                super.onFailed(eCode, message);
                // Failure reaches the caller as a null result, not an empty one.
                callback.onResult(null);
            }

            @Override
            protected void onCCSuccess(List<AdDTO> response) {
                List<AdInfo> list = null;
                // Takes the detail list of the first response entry whose position equals the
                // request's pageCode; with no match the list stays null.
                if (response != null && response.size() != 0) {
                    for (int i = 0; i < response.size(); i++) {
                        if (request.getPageCode().equals(response.get(i).getPosition())) {
                            list = response.get(i).getDetail();
                            break;
                        }
                    }
                }
                // 领券中心广告从列表中取出，单独返回
                AdInfo stickyAd = null;
                // For scene types 4 and 5, every group type 1, link type 17 ad is removed from the
                // response's own list, and the last one removed becomes stickyAd. For example, [N,
                // S1, S2] leaves [N] with stickyAd S2.
                if (!CollectionUtils.isEmpty(list) && (request.getSceneType() == 4 || request.getSceneType() == 5)) {
                    Iterator<AdInfo> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        AdInfo adInfo = iterator.next();
                        if (adInfo.getGroupType() == 1 && adInfo.getLinkType() == 17) {
                            iterator.remove();
                            stickyAd = adInfo;
                        }
                    }
                }


                final AdInfo finalStickyAd = stickyAd;
                // Views are built only after union data has loaded, since buildViews leaves out
                // union ads that still lack it.
                UnionAdLoader.load(list, new UnionAdLoader.UnionAdCallback() {
                    @Override
                    public <AD extends AdInfo> void onLoaded(List<AD> list) {
                        AdLoadResult result = buildResult(list, true);
                        result.setStickyAd(finalStickyAd);
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    /**
     * Follows the same flow as loadAds with four differences. The type goes through AdTypeMapper,
     * and the page type and the ext params as JSON are sent too. The whole response is used
     * without matching a position, and no sticky ad is taken out.
     */
    public void loadExtAds(AdRequest request, AdExtParams params, AdResultCallback callback) {
        this.host = request;
        this.clickCallback = request.getClickListener();
        this.packetCallback = request.getPacketListener();
        String type = AdTypeMapper.toTypeParam(request.getAdType());
        AdManager.getInstance().fetchExtInfos(type, request.getPageCode(), request.getPosition(), String.valueOf(request.getPageType()),
                JSON.toJSONString(params), new BaseBizSubscriber<List<AdExtInfo>>() {
                    @Override
                    protected void onFailed(int eCode, String message) {
                        super.onFailed(eCode, message);
                        callback.onResult(null);
                    }

                    @Override
                    protected void onCCSuccess(List<AdExtInfo> response) {
                        UnionAdLoader.load(response, new UnionAdLoader.UnionAdCallback() {
                            @Override
                            public <AD extends AdInfo> void onLoaded(List<AD> list) {
                                AdLoadResult result = buildResult(list, true);
                                callback.onResult(result);
                            }
                        });
                    }
                });
    }

    /**
     * Can be set before or after views exist, since views only hold innerListener.
     */
    public void setListener(AdStateCallback listener) {
        this.listener = listener;
    }
}
