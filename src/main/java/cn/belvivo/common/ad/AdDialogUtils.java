/*
 * Shows a dialog of ads and turns its callbacks into analytics events and server reports.
 * showAdDialog wires HomeAdDialog's close, click and show callbacks, and a carousel page-selection
 * listener. Clicks and selections build the same tracking map, send it through TrackUtil2, then
 * call reportAdEvent, which forwards to AdManager.reportAdTrace. A process-wide set of traces
 * limits selection reports (event type 1) to one per trace, while click (2) and show (3) reports
 * are sent every time. A click routes to the ad link at once, or, for a logged-out user on a link
 * that needs login, posts a RetryConfig whose onHide callback routes later.
 */
package cn.belvivo.common.ad;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.utils.AppLinkUtil;
import cn.belvivo.common.utils.AppLinkUtil2;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdDialogUtils {

    /**
     * Traces already reported with event type 1; static, so it lasts for the whole process, and
     * the shown code never removes entries. HashSet accepts null, so every ad with a null trace
     * shares one entry.
     */
    private static Set<String> reportedTraces = new HashSet<>();

    //上报弹窗广告事件
    public static void reportAdEvent(AdInfo adInfo, String bizline, int eventType) {
        // A logged-out call returns before the trace is recorded, so the same ad can still be
        // reported once after the user logs in.
        if (!UserPrefs.isLogin()) {
            return;
        }

        // Only selection events are deduplicated: when the carousel loops back to an ad already
        // shown, onAdSelected fires again but returns here.
        if (eventType == 1) {
            String trace = adInfo.getCurAdvertDetailTrace();
            if (reportedTraces.contains(trace)) {
                return;
            }
            reportedTraces.add(trace);
        }

        // The report uses the fallback city code from AppSettings, not the ad's own city code that
        // the tracking map uses.
        String cityCode = AppSettings.getFallbackCityCode();
        AdManager.getInstance().reportAdTrace(adInfo, bizline, cityCode, eventType);
    }

    public static Dialog showAdDialog(int bizId,
                                      Activity activity,
                                      List<AdInfo> adInfos,
                                      final OnAdDialogCloseListener closeListener) {

        // The dialog owns both listeners; bizId and adInfos are captured, so every event from this
        // dialog reports under the same bizline string.
        HomeAdDialog dialog = new HomeAdDialog(activity, adInfos, new HomeAdDialog.AdDialogListener() {
            @Override
            public void onClose() {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }

            @Override
            public void onAdClick(int position, AdInfo adInfo) {
                // The click and selection handlers build identical maps and differ only in the
                // event id passed to TrackUtil2.
                java.util.HashMap<String, String> track = new java.util.HashMap<>();
                track.put("advertisement", adInfo.getPositionId() + "");
                track.put("BizId", bizId + "");
                track.put("city", adInfo.getCityCode());
                track.put("positionCode", adInfo.getPosition());
                track.put("campaignsId", adInfo.getCampaignsId() + "");
                String extInfo = adInfo.getExtInfo();
                // A parse failure or a non-JSON extInfo is swallowed, and the event is still
                // tracked without deliverStrategy and algoVersion.
                try {
                    if (!TextUtils.isEmpty(extInfo)) {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(extInfo);
                        String deliverStrategy = jsonObject.getString("deliverStrategy");
                        String algoVersion = jsonObject.getString("algoVersion");
                        if (!TextUtils.isEmpty(deliverStrategy)) {
                            track.put("deliverStrategy", deliverStrategy);
                        }
                        if (!TextUtils.isEmpty(algoVersion)) {
                            track.put("algoVersion", algoVersion);
                        }
                    }
                } catch (Exception e) {

                }
                track.put("real_time", "true");
                TrackUtil2.trackClick("E181105", null, track);
                // Both link checks take the raw link URL; the direct-link test is made first and
                // wins even when login would otherwise be required.
                boolean isDirectLink = AppLinkUtil.isDirectLink(adInfo.getLinkUrl());
                boolean isNoLoginLink = AppLinkUtil2.isNoLoginLink(adInfo.getLinkUrl());

                if (isDirectLink) {
                    Router.dispatch(adInfo.getLinkUrl());
                } else if (isNoLoginLink || UserPrefs.isLogin()) {
                    Router.dispatch(adInfo.getLinkUrl());
                } else {
                    // 未登录时先走登录，完成后再跳转
                    RetryConfig config = new RetryConfig(0, 2);
                    // The dispatch is deferred to onHide, so it only happens when whoever handles
                    // this EventBus event runs that callback.
                    config.setOnHide(new Runnable() {
                        @Override
                        public void run() {
                            Router.dispatch(adInfo.getLinkUrl());
                        }
                    });
                    EventBus.getDefault().post(config);
                }

                // Runs for every routing branch, but reportAdEvent returns early for logged-out
                // users, so a logged-out click is tracked but not reported to the server.
                reportAdEvent(adInfo, bizId + "", 2);
            }

            @Override
            public void onShow() {
                try {
                    // The show report always names the first ad; the catch covers an empty list,
                    // where get(0) throws.
                    reportAdEvent(adInfos.get(0), bizId + "", 3);
                } catch (Throwable ignored) {

                }
            }
        }, new CCCXHomeView.OnAdPageChangeListener() {
            @Override
            public void onAdSelected(int position, AdInfo adInfo) {
                // Carousel pages keep changing while the app is in the background, so those
                // selections are neither tracked nor reported.
                if (!ActivityStateMonitor.isAppOnForeground()) {
                    Logger3.i("AdDialogUtils", "处于后台，广告轮播不响应埋点和报告");
                    return;
                }
                java.util.HashMap<String, String> track = new java.util.HashMap<>();
                track.put("advertisement", adInfo.getPositionId() + "");
                track.put("BizId", bizId + "");
                track.put("city", adInfo.getCityCode());
                track.put("positionCode", adInfo.getPosition());
                track.put("campaignsId", adInfo.getCampaignsId() + "");
                String extInfo = adInfo.getExtInfo();
                try {
                    if (!TextUtils.isEmpty(extInfo)) {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(extInfo);
                        String deliverStrategy = jsonObject.getString("deliverStrategy");
                        String algoVersion = jsonObject.getString("algoVersion");
                        if (!TextUtils.isEmpty(deliverStrategy)) {
                            track.put("deliverStrategy", deliverStrategy);
                        }
                        if (!TextUtils.isEmpty(algoVersion)) {
                            track.put("algoVersion", algoVersion);
                        }
                    }
                } catch (Exception e) {

                }
                track.put("real_time", "true");
                TrackUtil2.trackShow("E181104", null, track);
                // Event type 1 goes through the per-trace deduplication in reportAdEvent, so each
                // ad's selection is sent to the server at most once per process.
                reportAdEvent(adInfo, bizId + "", 1);
            }
        });
        // The shown dialog is returned so the caller can dismiss it; closing it only notifies
        // closeListener.
        dialog.show();
        return dialog;
    }

    public interface OnAdDialogCloseListener {
        void onClose();
    }
}
