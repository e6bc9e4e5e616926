package cn.belvivo.cccx_go.pages.main.recommendation.presenter;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.cccx_go.dto.OrderInServingDTO;
import cn.belvivo.cccx_go.pages.main.recommendation.mvp.RecommendationContract;

/**
 * The recommendation tab's order state: refresh asks the tab's presenter for the user's order in
 * service, which comes back through the tab (showOrderInServing); clear forgets it (a user who
 * logged out); a service message is shown as a toast. The tab (view) hears of the order from its
 * presenter, so it is not kept here.
 */
public class RecommendationPresenter {

    private final RecommendationContract.Presenter presenter;
    private OrderInServingDTO orderInServing;

    public RecommendationPresenter(RecommendationContract.RecommendationView view, RecommendationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void refresh() {
        if (presenter != null) {
            presenter.loadOrderInServing();
        }
    }

    public void clear() {
        orderInServing = null;
    }

    public void showOrderInServing(OrderInServingDTO orderInServingDTO) {
        orderInServing = orderInServingDTO;
    }

    public void showServiceMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showMessage(message);
        }
    }
}
