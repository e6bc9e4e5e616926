/*
 * Fetches a module's rankings and premium merchants through GoMoreApiClient, each request bound to
 * this presenter, and passes results or error messages to the attached view.
 */
package cn.belvivo.cccx_go.pages.banklist;

import cn.belvivo.cccx_go.api.GoMoreApiClient;
import cn.belvivo.cccx_go.dto.PremiumMerchantDto;
import cn.belvivo.cccx_go.dto.TodayRankDto;
import cn.belvivo.common.network.ApiCallback;

/**
 * Loads a module's rankings of today and its premium merchants from the backend.
 */
public class RankPresenterImpl extends RankContract.Presenter {

    /** Both lists are asked for by the page's views, which know the module. */
    @Override
    public void start() {
    }

    @Override
    public void loadTodayRank(String moduleName) {
        GoMoreApiClient.getTodayRank(moduleName).bind(this).execute(new ApiCallback<TodayRankDto>(false) {
            @Override
            protected void onCCSuccess(TodayRankDto result) {
                // The view may have been detached by the time the answer arrives; a null result is
                // dropped without telling the view, so the page keeps what it already shows.
                if (view != null && result != null) {
                    view.showTodayRank(result);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                // The base callback's own failure handling runs first, then the page gets the
                // message.
                super.onFailed(code, message);
                if (view != null) {
                    view.showTodayRankError(message);
                }
            }
        });
    }

    @Override
    public void loadPremiumMerchants(String moduleName) {
        GoMoreApiClient.getPremiumMerchantList(moduleName).bind(this).execute(new ApiCallback<PremiumMerchantDto>(false) {
            @Override
            protected void onCCSuccess(PremiumMerchantDto result) {
                if (view != null && result != null) {
                    // Only the merchant list of the result is passed on, not the rest of the dto.
                    view.showPremiumMerchants(result.getList());
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (view != null) {
                    view.showPremiumMerchantError(message);
                }
            }
        });
    }
}
