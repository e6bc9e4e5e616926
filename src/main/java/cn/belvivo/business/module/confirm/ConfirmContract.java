package cn.belvivo.business.module.confirm;

import java.util.ArrayList;

import cn.belvivo.business.dto.response.CallCarDTO;
import cn.belvivo.business.dto.response.EstimatePrice;
import cn.belvivo.business.dto.response.ServiceType;

/**
 * The confirm page of an official-car call: the car types of the start's city, the prices of the
 * route, and the call.
 */
public interface ConfirmContract {

    interface View2 {
        /** The city's car types; null: the city is not served. */
        void onServiceTypesLoaded(ArrayList<ServiceType> serviceTypes, String cityCode);

        /** The route's minutes and kilometres are known: the prices are asked for them. */
        void updateEstimateKm(int estimateTime, float estimateKm);

        void onEstimatePricesLoaded(ArrayList<EstimatePrice> estimatePrices);

        /** The prices could not be had: the loading views show their retry. */
        void hideLoading();

        void requestEstimateIfVisible(int orderType);

        void onOrderTypeChanged(int orderType);

        /** No free car of the type near the start: the user may book one instead. */
        void showNoCarDialog();

        void setContact(String name, String phone);

        void onRefreshing(boolean refreshing);

        /** The warning over the prices (e.g. no free car near); the call stays possible. */
        void showSecondTips(String topWarn);

        void hideSecondTips();

        /** The price is above what the company covers: the user is asked to agree. */
        void showNoMoneyDialog();

        void openWaitResponse(CallCarDTO callCarDTO);

        void openRemark();

        void stopLoading();
    }
}
