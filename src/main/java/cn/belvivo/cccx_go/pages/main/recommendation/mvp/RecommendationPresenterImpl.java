package cn.belvivo.cccx_go.pages.main.recommendation.mvp;

/**
 * The recommendation tab's presenter. No call of the Go API asks for an order in service, so the
 * tab is told there is none.
 */
public class RecommendationPresenterImpl extends RecommendationContract.Presenter {

    @Override
    public void start() {
    }

    @Override
    public void loadOrderInServing() {
        RecommendationContract.RecommendationView view = getAttachedView();
        if (view != null) {
            view.onOrderServing(null);
        }
    }
}
