/*
 * Callbacks through which ServiceOrderPresenter hands trip data, driver location, relay points,
 * rights and request results to the screen. It also provides the state checks the presenter uses
 * to stop polling.
 */
package cn.belvivo.zytaxi.product.service;

import android.app.Activity;

import cn.belvivo.common.order.base.TravelView;
import cn.belvivo.common.travel.model.TripServiceInfo;
import cn.belvivo.common.travel.model.UserRightsInfo;
import cn.belvivo.zytaxi.model.api.RelayLocation;
import cn.belvivo.zytaxi.model.ui.ServiceOrder;

import java.util.List;

public interface ServiceView extends TravelView<ServiceOrder> {

    /**  获取当前界面activity */
    Activity getActivity();

    /**
     *  更新司机的位置
     *  @param lat 司机纬度
     *  @param lng 司机经度
     */
    void updateDriverLocation(double lat, double lng);

    void showTripService(TripServiceInfo info);

    /**  是否已经被绑定到界面上 */
    boolean isAttached();

    /**  是否已销毁 */
    boolean isDestroyed();

    void showRelayPoints(List<RelayLocation.Point> points);

    void showNoRelayPoints();

    void showCancelFallback();

    /**
     * Called when a driver notice request succeeds, or when it fails with any code other than
     * 50063.
     */
    void onRequestDone();

    /**
     * Receives true and an empty string on success, and false with the server message on failure.
     */
    void onSubmitResult(boolean result, String error);

    void showUserRights(UserRightsInfo info);
}
