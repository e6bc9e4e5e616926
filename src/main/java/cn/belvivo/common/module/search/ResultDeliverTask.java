/*
 * Delivers one assembled SearchShowData to the fragment on the main thread, then closes the round
 * by advancing searchVersion.
 */
package cn.belvivo.common.module.search;

import android.text.TextUtils;

import cn.belvivo.common.module.search.dto.SearchShowData;

import belvivo.sdk.track.TrackUtil2;
import cn.belvivo.common.utils.CollectionUtils;

class ResultDeliverTask implements Runnable {

    final ResultAssembler assembler;
    final SearchShowData data;

    ResultDeliverTask(ResultAssembler assembler, SearchShowData data) {
        this.assembler = assembler;
        this.data = data;
    }

    @Override
    public void run() {
        // Checked again because a reset can run between the post and this run.
        if (assembler.presenter.searchVersion.get() != assembler.version) {
            if (!TextUtils.isEmpty(assembler.keyword)) {
                TrackUtil2.trackEvent("F1001636");
            }
            return;
        }
        if (assembler.presenter.view.getActivity() == null) {
            //页面可能已经被销毁
            return;
        }
        // With no address data and no promo codes, the view receives null instead of an empty
        // object.
        if (CollectionUtils.isEmpty(data.getData()) && CollectionUtils.isEmpty(data.getPromoCodeInfoList())) {
            assembler.presenter.view.onDataLoaded(null);
        } else {
            assembler.presenter.view.onDataLoaded(data);
        }
        assembler.presenter.trackResultShown(assembler.keyword, data);
        // After this increment, any other task carrying the same version is stale and isFirstRound
        // stops returning true.
        assembler.presenter.searchVersion.addAndGet(1);
    }

}
