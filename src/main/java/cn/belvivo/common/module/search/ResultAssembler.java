/*
 * Runs on the presenter's executor and merges one search round once its sources have reported. It
 * waits on the round's latch and drops out if the presenter's version has moved on. It then reads
 * the shared results and failure flags, tags every entry with the keyword, builds SearchShowData
 * and posts a ResultDeliverTask to the main thread. Each source callback stores its result before
 * it counts the latch down, which is what makes those fields readable here.
 */
package cn.belvivo.common.module.search;

import android.text.TextUtils;

import belvivo.sdk.track.TrackUtil2;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.search.convert.AddressTextFormatter;
import cn.belvivo.common.module.search.dto.CommonAndHistory;
import cn.belvivo.common.module.search.dto.PromoCodeInfo;
import cn.belvivo.common.module.search.dto.SearchShowData;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class ResultAssembler implements Runnable {

    final SearchPresenter presenter;
    final CountDownLatch latch;
    final long version;
    final String keyword;
    final boolean showCommon;
    final int searchAction;
    /**
     * Filled from the needPromo argument of submitAggregation; searchWithPromo is the only caller
     * that passes true.
     */
    final boolean withDistance;
    final boolean selectable;

    ResultAssembler(SearchPresenter presenter, CountDownLatch latch, long version, String keyword, boolean showCommon, int searchAction, boolean withDistance, boolean selectable) {
        this.presenter = presenter;
        this.latch = latch;
        this.version = version;
        this.keyword = keyword;
        this.showCommon = showCommon;
        this.searchAction = searchAction;
        this.withDistance = withDistance;
        this.selectable = selectable;
    }

    @Override
    public void run() {
        try {
            // Waits at most 20 seconds; after a timeout the round goes on with whatever the
            // sources have stored so far. Cancelling the future interrupts this wait, and because
            // the cancelling caller has already advanced searchVersion through reset, the check
            // below ends the task.
            latch.await(20, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A newer reset or an already delivered round has changed searchVersion, so these results
        // belong to an old round and are not shown. A non-empty keyword still logs F1001636.
        if (presenter.searchVersion.get() != version) {
            if (!TextUtils.isEmpty(keyword)) {
                TrackUtil2.trackEvent("F1001636");
            }
            return;
        }
        // Marks this round as finished for the pending count that reset reads.
        presenter.pendingCount--;
        List<PromoCodeInfo> promoCodeInfoList = presenter.promoCodes;
        List<AddressInfo> recommendList = presenter.recommendList;
        List<AddressInfo> mapSearchList = presenter.mapSearchList;
        CommonAndHistory commonAndHistory = presenter.historyData;
        // Null lists are skipped. For map results the child POIs are tagged with the keyword as
        // well.
        if (recommendList != null) {
            for (AddressInfo addressInfo : recommendList) {
                addressInfo.setSearchKeyword(keyword);
            }
        }
        if (mapSearchList != null) {
            for (AddressInfo addressInfo : mapSearchList) {
                addressInfo.setSearchKeyword(keyword);
                List<AddressInfo> childList = addressInfo.getSubPois();
                if (childList != null && childList.size() > 0) {
                    for (AddressInfo child : childList) {
                        child.setSearchKeyword(keyword);
                    }
                }
            }
        }

        // The all-sources success event fires only when none of the three failure flags is set.
        if (!presenter.poiSearchFailed && !presenter.recommendFailed && !presenter.historyFailed) {
            if (presenter.isFirstRound()) {
                TrackUtil2.trackEvent("F000197");
            } else {
                TrackUtil2.trackEvent("F000196");
            }
        }
        boolean doShowCommon = showCommon;
        // A failed history load hides the common-address section even when the caller asked for
        // it.
        if (presenter.historyFailedFlag.get()) {
            doShowCommon = false;
        }
        SearchShowData data = new SearchShowData();
        if (promoCodeInfoList != null) {
            data.setPromoCodeInfoList(promoCodeInfoList);
        }
        data.setSearchAction(searchAction);

        // The raw lists go into temp data under fixed keys, and the common map is filled, before
        // buildDisplayData receives the data.
        Map<String, List<AddressInfo>> tempData = data.getTempData();
        tempData.put("temp_recommend", recommendList);
        tempData.put("temp_map_search", mapSearchList);
        if (commonAndHistory != null) {
            tempData.put("temp_history", commonAndHistory.getHisAddresses());
            data.setNotice(commonAndHistory.getNotice());
            //填充常用地址
            presenter.fillCommonMap(data, commonAndHistory);
        }
        AddressTextFormatter.buildDisplayData(data);
        // Distance is shown only for rounds flagged withDistance and only while a current location
        // exists.
        if (withDistance && AppSettings.getCurrentLocation() != null) {
            data.setShowDistance(true);
        }
        AddressTextFormatter.formatDisplayData(data);

        data.setKeyword(keyword);
        data.setShowCommon(doShowCommon);
        // selectable goes to the common section when that section is shown, and to the items
        // otherwise.
        if (doShowCommon) {
            data.setShowCommonSelect(selectable);
        } else {
            data.setShowItemSelect(selectable);
        }
        // An empty result with a keyword logs the same F1001636 event as a stale round. A
        // non-empty result logs its event only when no source failed.
        if (CollectionUtils.isEmpty(data.getData())) {
            if (!TextUtils.isEmpty(keyword)) {
                TrackUtil2.trackEvent("F1001636");
            }
        } else {
            if (!presenter.poiSearchFailed && !presenter.recommendFailed && !presenter.historyFailed) {
                if (presenter.isFirstRound()) {
                    TrackUtil2.trackEvent("F000198");
                } else {
                    TrackUtil2.trackEvent("F000206");
                }
            }
        }
        presenter.mainHandler.post(new ResultDeliverTask(this, data));
    }

}
