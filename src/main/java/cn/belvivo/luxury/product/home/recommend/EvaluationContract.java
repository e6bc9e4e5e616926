package cn.belvivo.luxury.product.home.recommend;

import cn.belvivo.luxury.model.LuxuryConfig;

/**
 * The luxury recommend page and its presenter: the page's configuration.
 */
public interface EvaluationContract {

    interface EvaluationView {
        void showError();

        void onConfigLoaded(LuxuryConfig luxuryConfig);
    }
}
