package cn.belvivo.taxi.module.evaluation;

import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.taxi.DTO.TaxiOrder;

/**
 * The taxi rating page: what it asks of its presenter and what it is told.
 */
public interface EvaluationContract {

    abstract class EvaluationPresenter extends BasePresenter {
        public abstract void queryOrder(String orderNo);

        /** stars: the whole stars the user gave the driver. */
        public abstract void submitEvaluation(String orderNo, String stars, String driverNo);
    }

    interface EvaluationView {
        void onOrderLoaded(TaxiOrder order);

        void onRequestFailed(String message, int code);

        void onEvaluateSuccess();

        void onError(int code, String message);
    }
}
