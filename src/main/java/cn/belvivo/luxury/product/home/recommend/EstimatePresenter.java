/*
 * Asks the luxury backend for the recommend page's configuration, keyed by the current city's
 * code, and hands the result to the view. The view gets showError both when the call fails and
 * when it succeeds without a configuration. start does nothing, so the page must call loadConfig
 * itself.
 */
package cn.belvivo.luxury.product.home.recommend;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.luxury.api.LuxuryApi;
import cn.belvivo.luxury.model.LuxuryConfig;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

/**
 * Loads the luxury recommend page's configuration for the current city.
 */
public class EstimatePresenter extends BasePresenter {

    private final EvaluationContract.EvaluationView view;
    private final LuxuryApi api;

    public EstimatePresenter(EvaluationContract.EvaluationView view) {
        this.view = view;
        this.api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), LuxuryApi.class);
    }

    @Override
    public void start() {
        // The page loads its configuration when its view is created (reload).
    }

    public void loadConfig() {
        CityModel city = AppConfig.getCurrentCity();
        // With no current city the query still goes out, with an empty city code instead of being
        // skipped.
        ApiCall.wrap(api.queryRecommendConfig(city != null ? city.getCityCode() : "")).bind(this).subscribe(new BizSubscriber<LuxuryConfig>() {
            @Override
            protected void onCCSuccess(LuxuryConfig config) {
                if (config == null) {
                    view.showError();
                } else {
                    view.onConfigLoaded(config);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                view.showError();
            }
        });
    }
}
