package cn.belvivo.luxury.product.confirm.mvp;

import java.util.List;

import cn.belvivo.luxury.model.CallCarParams;
import cn.belvivo.luxury.model.ConfirmPriceModel;
import cn.belvivo.luxury.model.EstimateInfo;

/**
 * The luxury confirm page and its presenter: the estimate of the trip and the call.
 */
public interface EvaluationContract {

    interface EvaluationView {
        void onEstimateError();

        /**
         * The price cards, the estimates they were made from, the preselected card's price (yuan)
         * and the riders counted.
         */
        void onEstimateLoaded(List<ConfirmPriceModel> models, List<EstimateInfo> estimateList, float estimatePrice, int passengerCount);

        /** No luxury car serves the start's city. */
        void onCityNotOpen();

        /** The call went out: its demand waits for a driver. */
        void onDispatch(CallCarParams params, String phoneNum);

        void onSubmitFailed();

        /** The call was refused with a tip the user may answer by calling again. */
        void showCancelDialog(String tip);
    }
}
