package cn.belvivo.cccx_go.pages.main.recommendation.mvp;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.dto.OrderInServingDTO;

/**
 * The recommendation tab and its presenter: the presenter tells the tab of the user's order in
 * service and of a service message.
 */
public interface RecommendationContract {

    interface RecommendationView {

        void onOrderServing(OrderInServingDTO orderInServingDTO);

        void onServiceMessage(String message);
    }

    abstract class Presenter extends BasePresenter<RecommendationView> {

        /** The tab it reports to, or null once it was destroyed (the tab attaches itself again). */
        public RecommendationView getAttachedView() {
            return getView();
        }

        /** Asks for the user's order in service; the answer goes to the attached tab. */
        public abstract void loadOrderInServing();
    }
}
