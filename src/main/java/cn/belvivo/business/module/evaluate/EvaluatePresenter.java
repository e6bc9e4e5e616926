/*
 * Loads the tags a trip can be rated with and sends the user's rating, reporting back to the
 * rating page. loadTags hands both tag maps and both texts to the view, or only ends loading when
 * there is nothing to show. submitEvaluate covers the page with a mask until the server answers.
 */
package cn.belvivo.business.module.evaluate;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.LinkedHashMap;

import belvivo.cccx.ui.ui.views.ToastUtil;
import cn.belvivo.business.api.BusinessApi;
import cn.belvivo.business.api.BusinessApis;
import cn.belvivo.business.dto.response.EvaluateTags;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * Presenter of the rating page: the tags a trip may be rated with, and the rating sent.
 */
public class EvaluatePresenter extends BasePresenter {

    private final EvaluateFragment view;
    private final BusinessApi api = BusinessApis.get();

    public EvaluatePresenter(EvaluateFragment view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void loadTags(String orderNo) {
        ApiCall.call(api.queryEvaluateTags(orderNo)).bind(this).subscribe(new BizSubscriber<EvaluateTags>(false) {
            @Override
            protected void onCCSuccess(EvaluateTags tags) {
                // With no body there are no tags to show, so the page only leaves its loading
                // state.
                if (tags == null) {
                    view.hideLoading();
                    return;
                }
                // A missing tag map becomes an empty LinkedHashMap, so showTags never gets a null
                // map. Note the order: the five-star text comes before the one-star text, unlike
                // the maps.
                view.showTags(tags.getOneStarTags() == null ? new LinkedHashMap<String, String>() : tags.getOneStarTags(),
                        tags.getFiveStarTags() == null ? new LinkedHashMap<String, String>() : tags.getFiveStarTags(),
                        tags.getFiveStarText(), tags.getOneStarText());
            }

            @Override
            protected void onFailed(int code, String message) {
                // A failed load only ends loading; no message is shown.
                view.hideLoading();
            }
        });
    }

    public void submitEvaluate(int score, String tagCodes, String tagNames, String orderNo, String comment) {
        // The mask goes up before the request, and both outcomes take it down. Any new outcome
        // must also call hideMask, or the page stays covered.
        view.showMask();
        ApiCall.call(api.evaluate(orderNo, score, tagCodes, tagNames, comment)).bind(this).subscribe(new BizSubscriber<String>(false) {
            @Override
            protected void onCCSuccess(String result) {
                view.hideMask();
                view.onSubmitted();
            }

            @Override
            protected void onFailed(int code, String message) {
                // On failure the page stays open and shows the server's message; onSubmitted runs
                // only on success.
                view.hideMask();
                ToastUtil.error(message);
            }
        });
    }
}
