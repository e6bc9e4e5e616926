/*
 * Abstract network layer for the order-over pages. Subclasses supply the order, bill, rating
 * submit, trip and rating-info calls, while the flight, reward, activity page and driver menu
 * queries are shared here. Every call goes through one PayCoreService built per instance against
 * EnvHelper.getBaseCap() and comes back wrapped as an ApiCall. Callers such as OverPresenter bind
 * that ApiCall to a lifecycle and subscribe to it.
 */
package cn.belvivo.zytaxi.product.over.pay;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.zytaxi.api.PayCoreService;
import cn.belvivo.zytaxi.model.TaxiBillDetail;
import cn.belvivo.zytaxi.model.TaxiOrder;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.List;

import rx.Observable;

public abstract class OverApi {

    /**
     * It is assigned in the constructor, so subclass methods can use it once super() has run.
     */
    public final PayCoreService apiService;

    public OverApi() {
        apiService = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), PayCoreService.class);
    }

    /**
     * Wraps an Rx Observable as the ApiCall type that every query here returns.
     */
    protected static <T> ApiCall<T> wrapObservable(Observable<T> observable) {
        return ApiCall.from(observable);
    }

    /** The same wrapping under the name the subclasses call. */
    protected static <T> ApiCall<T> wrapCall(Observable<T> observable) {
        return wrapObservable(observable);
    }

    /**
     * 拉取订单详情
     */
    public abstract ApiCall<BaseEntity<TaxiOrder>> queryOrder(long orderNo, int orderType);

    /**
     * 获取出租车账单
     */
    public abstract ApiCall<BaseEntity<TaxiBillDetail>> queryBillDetail(long orderId);

    /**
     * 提交评价
     */
    public abstract ApiCall<BaseEntity<String>> submitRate(long orderNo, int score, String tags, String content, String subScores, int preAddDriverTipFlag);

    /**
     * 获取行程信息
     */
    public abstract ApiCall<BaseEntity<String>> queryTripInfo(long orderNo);

    /**
     * 获取评价信息
     */
    public abstract ApiCall<BaseEntity<String>> queryRateInfo(long orderNo);


    /**
     * 查询航班信息（会根据出发时间和航班号查询航班列表）
     */
    public ApiCall<BaseEntity<String>> queryFlightInfo(String fltNo, String fltTakeoffDate) {
        // fltTakeoffDate is passed on as given; OverPresenter sends it as a yyyy-M-d date in
        // GMT+8.
        return wrapObservable(apiService.acquireFlight(fltNo,fltTakeoffDate));
    }

    /**
     * 查询活动达到情况
     */
    public ApiCall<BaseEntity<String>> queryReward(String orderNo){
        return wrapObservable(apiService.queryAllOrderRewardRecord(orderNo));
    }

    /**
     * 查询活动页（底部美化页和弹窗播放器）
     */
    public ApiCall<BaseEntity<String>> queryActivityPage(String orderNo){
        return wrapObservable(apiService.queryUmpActivityInfo(orderNo));
    }

    /**
     * 查询司机服务菜单
     */
    public ApiCall<BaseEntity<List<DriverMenu>>> queryDriverMenu(String cityCode, String orderNo,int productLine,int busiPlatForm,String token){
        // The last argument to queryJourneyCardInfo is always 1 here, and callers cannot change
        // it.
        return wrapObservable( apiService.queryJourneyCardInfo(cityCode,orderNo,productLine,busiPlatForm,token,1));
    }

}
