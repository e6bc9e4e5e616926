/*
 * Declares the home screen presenter's operations as package-private abstract methods on top of
 * the lifecycle presenter base. Subclasses in this package supply the logic; this class holds no
 * state and imposes no call order of its own.
 */
package cn.belvivo.platform.module.home;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;

import cn.belvivo.platform.DTO.QueryBizPullAdvertDTO;

public abstract class HomePresenter2 extends BaseLifeCyclePresenter {
    abstract void refreshRedPoint();

    abstract void queryRedCount();

    abstract void queryFeedBack(int action);

    abstract void queryTopContent(boolean firstLoad, String cityCode);

    abstract void startLocationUpdate();

    abstract void refreshCityData();

    abstract void queryUserProtocol();

    /**
     * reload tells whether the city's home data is queried again right away.
     */
    abstract void clearUserData(String cityCode, boolean reload);

    abstract void setTopFoldEnabled(boolean allow);

    abstract void showVipEntry();

    abstract void checkVersion();

    abstract void queryBizPullAdvert(String cityCode, QueryBizPullAdvertDTO params);

    abstract void queryVipUpgrade();

    abstract void loadMsgBar(String url, String versionName);
}
