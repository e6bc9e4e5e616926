/*
 * Pairs the order detail screen's view with its presenter. The presenter takes an order number and
 * requests order details, QR code verification, door-opening results, cancellation and
 * cancellation info. The view receives data and state changes back through callbacks for details,
 * route, vehicle location, rating, door lock/unlock progress, scan and cancel results.
 */
package cn.belvivo.autodrive.module.order;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.autodrive.module.home.entity.OrderDetailZip;
import cn.belvivo.autodrive.module.order.entity.AutoOrder;
import cn.belvivo.autodrive.module.order.entity.OrderVehicleLocation;
import cn.belvivo.autodrive.module.order.entity.line.OrderRoute;
import cn.belvivo.autodrive.module.order.entity.rate.EvaluateInfo;

import com.alibaba.fastjson.JSONObject;

public interface OrderDetailContract {

    /**
     * BaseView ties each view to this contract's Presenter type.
     */
    interface View extends BaseView<Presenter> {
        //获取订单详情
        void zipOrderDetail(OrderDetailZip result);

        void getOrderDetailCallback(AutoOrder result, boolean needLocusPoint);

        //获取地图导航路线
        void onQueryOrderRouteV2(OrderRoute list);

        //获取车辆位置
        void onQueryDriverLocation(OrderVehicleLocation vehicleLocation);

        //获取评分标签
        void onQueryEvaluateLabel(String result);

        //获取评分文案
        void onQueryRateInfo(EvaluateInfo info);

        //评价成功
        void rateSuccess();

        //评价失败
        void rateFail();

        void showDynamicDialog(JSONObject jsonObject, String driverPortrait);

        //显示解锁中
        void showOpenDoorLoadingView();

        //解锁成功
        void showOpenSuccessView(boolean isOpenSuccess);

        //锁车中
        void showLockingView();

        //锁车成功
        void showLockView();

        //显示打开车门
        void showOpenDoorView();

        //扫描成功
        void verifyQrCodeCallback(boolean success);

        //取消订单
        void cancelResult(boolean success, String msg, String flag);

        //显示取消弹窗
        void showCancelDynamicDialog(String cancelResult, String driverPortrait);
    }

    /**
     * Every method except getCancelInfo is package-private, so a concrete presenter has to sit in
     * this package to implement them.
     */
    abstract class Presenter extends BaseLifeCyclePresenter {
        //获取取消信息
        public abstract void getCancelInfo(String orderNo, String cancelReasonType, Long time);

        //获取扫码开门结果
        abstract void queryDoorResult(String orderNo, CaocaoLatLng baiduLatLng, int delayTime);

        //扫描
        abstract void verifyQrCode(String orderNo);

        //取消
        abstract void cancelOrder(String orderNo, String bizType);

        //获取详情
        abstract void getOrderDetail(String orderNo, boolean needLocusPoint);
    }
}
