package cn.belvivo.platform.module.home;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

import cn.belvivo.platform.DTO.QueryBizPullAdvertDTO;

/**
 * Home screen presenter operations that concrete presenters implement.
 */
public abstract class HomePresenter2 extends BaseLifeCyclePresenter {
    abstract void refreshRedPoint();

    abstract void queryRedCount();

    abstract void onTabSelected(int index);

    abstract void updateWeatherState(boolean isSuccess, String sceneCode);

    abstract void startLocationUpdate();

    abstract void stopLocationUpdate();

    abstract void checkUnreadMsg();

    /**
     * isUserSwitched tells a city chosen by the user apart from one set by other means.
     */
    abstract void handleCityChange(String newCityCode, boolean isUserSwitched);

    abstract void setTopFoldEnabled(boolean allow);

    abstract void showVipEntry();

    abstract void loadHomeData();

    abstract void loadAdvertByParams(String userId, QueryBizPullAdvertDTO params);

    abstract void loadAdvert();

    abstract void loadMsgBar(String cityCode, String position);
}
