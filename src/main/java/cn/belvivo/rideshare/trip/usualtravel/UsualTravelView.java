package cn.belvivo.rideshare.trip.usualtravel;

import java.util.List;

import cn.belvivo.rideshare.contract.BaseView;

/**
 * The home's usual-route strip (UsualRouteAddressModuleLayout), answered by UsualTravelPresenterImpl.
 */
public interface UsualTravelView extends BaseView {

    void onUsualTravelsLoaded(boolean success, String errorMsg, List<UsualTravelInfo> models);
}
