/*
 * Loads and drives an order-finished screen, returning every result to the view V. loadOrderInfo
 * chains two requests: it fetches the rate detail, hands it to the view, and only then fetches the
 * order. The order is converted to an OrderInfo, the route is drawn, and the order is either bound
 * directly or passed through loadRateList. The driver menu is also requested when a cost city is
 * present. The other methods fetch the driver contact URL and submit a rating, and each request is
 * tied to this presenter through bindLifecycle(this).
 */
package cn.belvivo.valet.pages.order.over.base.base;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.adapter.DriverMenuAdapter;
import cn.belvivo.common.travel.model.ui.BaseRateContent;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.valet.convert.ModelAdapters;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.model.api.ApiRateDetailInfo;
import cn.belvivo.valet.model.api.ApiRateInfo;
import cn.belvivo.valet.model.ui.OrderInfo;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;

import rx.functions.Func1;

public class OrderOverPresenter<V extends VDOrderOverFragment> extends VDOrderOverBaseActivity {

    /**
     * Receives every outcome of the requests below, including load failures, menu data and rating
     * results.
     */
    public V view;
    /**
     * Created once in the constructor and shared by all the load and submit methods.
     */
    public VDOrderOverRepository orderApi;


    public OrderOverPresenter(V view) {
        this.view = view;
        orderApi = new VDOrderOverRepository();
    }

    public void loadOrderInfo(int orderType, long orderId) {
        // flatMap makes the order request wait for the rate detail, so setRateDetail is called
        // before any order handling.
        orderApi.getRateDetail(orderId+"").bindLifecycle(this).flatMap(new Func1<BaseEntity<ApiRateDetailInfo>, rx.Observable<BaseEntity<ApiOrder>>>() {
            @Override
            public rx.Observable<BaseEntity<ApiOrder>> call(BaseEntity<ApiRateDetailInfo> baseEntity) {
                view.setRateDetail(baseEntity.data);
                return orderApi.getOrder(orderId+"").e();
            }
        }).subscribe(new BaseBizSubscriber<ApiOrder>() {
            @Override
            protected void onCCSuccess(ApiOrder apiOrder) {
                // A null order, or one without order info, shows the same failed state as a
                // network failure.
                if(apiOrder != null && apiOrder.getOrderInfo()!=null){
                    // The conversion may yield null, which is treated as a failed load.
                    OrderInfo orderInfo = ModelAdapters.getOrderAdapter().convert(apiOrder);
                    if(orderInfo==null){
                        view.onLoadFailed();
                        return;
                    }
                    if(orderInfo!=null){
                        // The route is drawn from the start and end coordinates before the status
                        // decides how the order is shown.
                        view.drawRoute(orderInfo.getOrderStartLt(),orderInfo.getOrderStartLg(),orderInfo.getOrderEndLt(),orderInfo.getOrderEndLg());
                }
                    // 90: order already paid, load the rate list first
                    if(orderInfo.getRealOrderStatus() == 90){
                        // In this branch bindOrder is not called; the order is passed along and
                        // reaches the view through onRateDataLoaded together with the rate
                        // content.
                        loadRateList(orderId, apiOrder);
                    }else{
                        view.bindOrder(apiOrder);
                    }
                    // The menu request is made on both status branches, but only when the cost
                    // city is not empty.
                    if(!TextUtils.isEmpty(orderInfo.getCostCity())) {
                        loadDriverMenu(orderType, orderInfo.getCostCity(), orderId+"");
                    }
                } else {
                    view.onLoadFailed();
                }
            }

            @Override
            protected void onFailed(int errCode, String msg) {
                super.onFailed(errCode, msg);
                view.onLoadFailed();
            }
        });
        orderApi.getOrder(orderId+"").bindLifecycle(this).subscribe();
    }

    /**
     * 查询评分列表
     */
    public void loadRateList(long orderId, final ApiOrder apiOrder) {
        // Business errors and request failures both end in onLoadFailed, so the screen shows a
        // failed state in either case.
        orderApi.getRateList(21, 0).bindLifecycle(this).subscribe(new BaseBizSubscriber<List<ApiRateInfo>>() {
            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                super.onBizError(baseEntity);
                view.onLoadFailed();
                return true;
            }

            @Override
            protected void onFailed(int errCode, String msg) {
                super.onFailed(errCode, msg);
                view.onLoadFailed();
            }

            @Override
            protected void onCCSuccess(List<ApiRateInfo> apiRateInfoList) {
                BaseRateContent rateContent = ModelAdapters.getRateContentAdapter().convert(apiRateInfoList);
                // The converted rate content and the order are handed over together, so the view
                // gets both in one call.
                view.onRateDataLoaded(rateContent,apiOrder);
            }
        });
    }

    @Override
    public void start() {

    }

    /**
     *查询菜单
     */
    public void loadDriverMenu(int orderType, String costCity, String orderNO) {
        // Without a stored user, the menu request is still sent, using an empty token.
        User user = UserPrefs.getUser();
        String token = "";
        if (user != null) {
            token = user.getToken();
        }

        orderApi.getDriverMenu(costCity,orderNO,orderType,3, token).bindLifecycle(this).subscribe(new BaseBizSubscriber<List<DriverMenu>>() {
            @Override
            protected void onFailed(int errCode, String msg) {
                super.onFailed(errCode, msg);
                view.collapseMenu();
            }

            @Override
            protected void onCCSuccess(List<DriverMenu> driverMenus) {

                // A null or empty list collapses the menu, the same as a failed request.
                if(!CollectionUtils.isEmpty(driverMenus)){
                    List<DriverMenuInfo> driverMenuInfos =  new DriverMenuAdapter().convert(driverMenus);
                    view.setMenuData(driverMenuInfos);
                }else{
                    view.collapseMenu();
                }

            }

        });
    }

    /**
     * 查询司机电话号码
     */
    public void loadDriverPhone(long orderNo) {
        orderApi.getOrderText(orderNo).bindLifecycle(this).subscribe(new ActivityBizSubscriber<String>(view.getActivity(), true) {
            @Override
            protected void onCCSuccess(String s) {
                // An empty reply goes through this subscriber's own onFailed with a fixed message,
                // so openUrl only ever gets a non-empty string.
                if (TextUtils.isEmpty(s)) {
                    onFailed(-1, "获取司机联系方式失败，请重试！");
                    return;
                }
                view.openUrl(s);
            }
        });
    }

    /***
     * 订单评分
     */
    public void submitRate(long orderNo, final int starNum,final String content,final String rateDetailIds,String customerExtParam, int operateType) {
        orderApi.submitRate(orderNo + "", starNum,content,rateDetailIds,customerExtParam).bindLifecycle(this).subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // Codes 60006 and 60003 both count as a successful rating. 60003 also toasts the
                // server message when it has one, and any other code gets the default handling.
                if (baseEntity.code == 60006) {
                    view.rateSuccess();
                    return true;
                } else if (baseEntity.code == 60003){
                    view.rateSuccess();
                    if (!TextUtils.isEmpty(baseEntity.message)) {
                        ToastUtil.showMessage(baseEntity.message);
                    }
                    return true;
                } else {
                    return super.onBizError(baseEntity);
                }
            }

            @Override
            protected void onFailed(int errCode, String msg) {
                // The view is told the rating failed, and the failure message is shown as a toast.
                super.onFailed(errCode, msg);
                view.rateFail();
                ToastUtil.showMessage(msg);
            }

            @Override
            protected void onCCSuccess(String s) {
                view.rateSuccess();

            }
        });
    }
}
