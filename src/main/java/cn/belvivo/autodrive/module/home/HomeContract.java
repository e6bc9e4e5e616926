/*
 * Defines the home screen's view and presenter pair. The presenter fetches city, nearby-car,
 * fence, order and config data and reports back through the View callbacks. Several of those
 * callbacks receive null when a request fails.
 */
package cn.belvivo.autodrive.module.home;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;

import cn.belvivo.autodrive.module.confirm.entity.UnFinishOrderV2;
import cn.belvivo.autodrive.module.home.entity.AreaPolygon;
import cn.belvivo.autodrive.module.home.entity.CityOpenConfig;
import cn.belvivo.autodrive.module.home.entity.ConfigContent;
import cn.belvivo.autodrive.module.home.entity.OperationTime;
import cn.belvivo.autodrive.module.home.entity.OrderDetailZip;
import cn.belvivo.autodrive.module.order.entity.AutoOrder;

import java.util.ArrayList;
import java.util.List;

public interface HomeContract {

    /**
     * Each callback is invoked from the presenter's request subscribers once a result or failure
     * arrives.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 查询城市开通情况
         */
        void queryCityOpen(boolean cache, CityOpenConfig cityOpenConfig);

        /**
         * 显示附近车
         */
        void showNearCars(final ArrayList<CaocaoMapElement> elements, int nearCarsStatus, String timeStatusStr);

        /**
         * 获取附近车失败
         *
         * @param nearCarsStatus TimeStatus
         */
        void showNearCarsFail(String sortMsg, int nearCarsStatus);

        /**
         * 更新围栏
         */
        void showAreaPolygon(final List<AreaPolygon> list);

        /**
         * 查询未完成订单
         */
        void queryUnFinishCallback(final ArrayList<UnFinishOrderV2> list);

        /**
         * HomePresenter passes a null order together with the requested number on failure.
         */
        void getOrderDetailCallback(AutoOrder autoOrder, String orderNo);

        /**
         * Null when the combined request fails; single parts inside it may also be null.
         */
        void zipOrderDetail(OrderDetailZip orderDetailZip);

        /**
         * HomePresenter calls this only on success.
         */
        void queryConfigContentCallback(ConfigContent content);

        /**
         * Receives null on failure.
         */
        void queryOperationTimeCallback(OperationTime operationTime);

        void queryReserveUrlCallback(String url);

    }

    /**
     * queryConfigContent, queryReserveUrl and queryCityAreaList are package-private abstract
     * methods, so an implementing subclass has to sit in this package.
     */
    abstract class Presenter extends BaseLifeCyclePresenter {

        abstract void getNearByCars(double lat, double lng, String cityCode,int orderType);

        /**
         * Stops the nearby-car requests started by getNearByCars.
         */
        abstract void cancelNearByCars();

        //查询城市配置信息
        abstract void queryConfigContent();
        //查询预约地址
        abstract void queryReserveUrl();

        //查询城市围栏
        abstract void queryCityAreaList(String cityCode);

    }
}
