package cn.belvivo.rideshare.verify.home.usualrouteaddress;

import cn.belvivo.rideshare.contract.BaseView;
import cn.belvivo.rideshare.verify.entity.UsualRoutesAddressEntity;

import java.util.List;

/**
 * The commute-route page: the user's routes, none, or a failed load.
 */
public interface UsualRouteAddressView extends BaseView {
    void showUsualRoutes(List<UsualRoutesAddressEntity> addressList);

    void showEmpty();

    void showLoadError();
}
