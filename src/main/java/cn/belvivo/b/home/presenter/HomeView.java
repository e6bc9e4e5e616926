/*
 * Display contract for the home screen: the presenter calls these methods to show or clear
 * adverts, coupons, end address, nearby cars, abroad city and refresh state, and asks
 * isSupportVisible before delivering nearby-car results. Null arguments mean the area is cleared.
 */
package cn.belvivo.b.home.presenter;

import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.travel.model.AddressCouponInfo;
import cn.belvivo.customer.model.InteractiveDto;
import cn.belvivo.customer.model.UmpMarketingInfo;

import java.util.ArrayList;

public interface HomeView extends BaseView<BaseHomePresenter> {
    /**
     * 显示位置说明
     */
    void showPositionNotice(String notice);

    /**
     * 刷新完毕
     */
    void onRefreshFinished();

    /**
     * 显示底部优惠券
     */
    void showBottomCoupon(@Nullable AddressCouponInfo addressCouponSummary);

    /**
     * 刷新启动
     */
    void onRefreshStarted();

    /**
     * 显示顶部优惠券
     */
    void showTopCoupon(@Nullable AddressCouponInfo addressCouponSummary);

    /**
     * 显示终点地址
     */
    void showEndAddress(@Nullable String address, @Nullable String addressInfo);

    /**
     * 显示首页广告
     */
    void showAdvert(AdInfo adInfo, InteractiveDto interactiveInfo, UmpMarketingInfo.DocContent nomalInfo, String cityCode);


    /**
     * 当前是否显示
     */
    boolean isSupportVisible();

    /**
     * 使用车景加载完成
     */
    void onUseCarSceneLoaded();

    /**
     * The presenter passes the car count as the int argument and the drivers' guide tips as the
     * message.
     */
    void showNearCars(ArrayList<CaocaoMapElement> cars, int request, String message);

    /**
     * The presenter passes either a server message with 4 or null with 3.
     */
    void showNearCarsFail(String message, int request);

    /**
     * Called with three nulls to clear, or with the city name, code and center coordinates when
     * the location is abroad.
     */
    void showAbroadCity(String cityName, String cityCode, String centerLngLat);
}
