/*
 * When a user is logged in, this routed service looks up that user's unfinished orders and may
 * open a lock-screen order page. request starts queryUnFinishOrder. Its success callback picks one
 * order and passes the order number to openLockOrderDetail. That method fetches lock-screen info
 * for the order and converts it. It navigates to the detail page only while the keyguard is
 * showing and the lock page is enabled. The two network calls are chained through callbacks, so
 * the second call never starts unless an order was selected.
 */
package cn.belvivo.common.travel.module.service.lock.provider;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;

import cn.belvivo.common.travel.component.lock.LockScreenUtils;
import cn.belvivo.common.travel.component.lock.LockStateChecker;
import cn.belvivo.common.travel.model.LockScreenInfo;
import cn.belvivo.common.travel.model.UnFinishOrder;
import cn.belvivo.common.travel.model.UnFinishOrderList;
import cn.belvivo.common.travel.model.adapter.LockInfoAdapter;
import cn.belvivo.common.travel.model.order.LockOrderInfo;
import cn.belvivo.common.travel.module.service.lock.LockApi;
import cn.belvivo.common.utils.CollectionUtils;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.Map;

/**
 * @Description: 锁屏查询未完成订单
 */

@Route(path = "/commonTravel/lockService", name = "锁屏查询未完成订单")
public class CustomerServiceLockUnFinishOrder extends UXService {

    /**
     * Nothing is prepared here; all work happens per request call.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public ServiceResult request(Map<String, Object> param) {
        // A logged-out user gets the same empty result without any query being sent. The returned
        // ServiceResult never carries data from the order lookup.
        if (UserHelper.isLogin()) {
            queryUnFinishOrder();
        }
        return new ServiceResult();
    }

    /**
     * 查询未完成订单
     */
    private void queryUnFinishOrder() {
        ApiCall.bind(RetrofitClient.getInstance()
                        .createService(EnvHelper.getBaseUrl(), LockApi.class)
                        .queryUnfinishedOrders())
                .subscribe(new BaseBizSubscriber<UnFinishOrderList>() {
                    @Override
                    protected void onCCSuccess(UnFinishOrderList t) {
                        // toUseOrder ends as the first qualifying order of type 1 if one exists,
                        // otherwise the last qualifying order. A null response or an empty list
                        // leaves it null.
                        UnFinishOrder toUseOrder = null;
                        if (t != null && !CollectionUtils.isEmpty(t.getUnfinishedOrderList())) {
                            // preSet turns true on the first type-1 match and freezes the choice
                            // from then on.
                            boolean preSet = false;
                            for (UnFinishOrder unfinishedOrder : t.getUnfinishedOrderList()) {
                                // Only orders with biz 13 and status 9, 12, 3 or 8 qualify. Other
                                // orders are skipped and never affect the choice.
                                if (unfinishedOrder.getBiz() == 13
                                        && (unfinishedOrder.getOrderStatus() == 9
                                        || unfinishedOrder.getOrderStatus() == 12
                                        || unfinishedOrder.getOrderStatus() == 3
                                        || unfinishedOrder.getOrderStatus() == 8)) {
                                    // 首个订单类型为1的订单优先，之后不再替换
                                    if (toUseOrder == null || !preSet) {
                                        // preSet is only set after toUseOrder is assigned, so the
                                        // guard above works out to !preSet. Example: qualifying
                                        // orders A (type 2), B (type 1), C (type 1) give B.
                                        // Qualifying orders A (type 2), D (type 3) give D.
                                        if (unfinishedOrder.getOrderType() == 1) {
                                            toUseOrder = unfinishedOrder;
                                            preSet = true;
                                        } else {
                                            toUseOrder = unfinishedOrder;
                                        }
                                    }
                                }
                            }
                        }

                        // When no order qualifies, nothing further happens and no lock-screen
                        // request is made.
                        if (toUseOrder != null) {
                            openLockOrderDetail(toUseOrder.getOrderNo() + "");
                        }
                    }
                });

    }

    /**
     * 打开锁屏页
     */
    private void openLockOrderDetail(String orderNo) {
        // A service instance is created for whatever base URL EnvHelper returns at call time.
        LockApi lockApi = RetrofitClient
                .getInstance()
                .createService(EnvHelper.getBaseUrl(), LockApi.class);
        ApiCall.bind(lockApi.queryLockInfo(orderNo))
                .subscribe(new BaseBizSubscriber<LockScreenInfo>() {
                    @Override
                    protected void onCCSuccess(LockScreenInfo t) {
                        // A null detail, or a group type of 2, ends the flow here and leaves the
                        // lock-page flag untouched.
                        if (t.getOrderDetailResponseDTO() != null
                                && t.getOrderDetailResponseDTO().getGroupType() != 2) {
                            // The flag is set as soon as the group-type check passes, before the
                            // keyguard check and whatever its outcome.
                            LockScreenUtils.setLockPageActive(true);
                            LockOrderInfo orderInfo = new LockInfoAdapter().convert(t);

                            KeyguardManager km = (KeyguardManager) CommonUtil.getContext()
                                    .getSystemService(Context.KEYGUARD_SERVICE);
                            // The page opens only when the device is in keyguard restricted input
                            // mode and LockStateChecker reports the lock page enabled. It opens in
                            // a new task, is excluded from recents, uses no transition animation,
                            // and receives the converted info under the key orderInfo.
                            if (km.inKeyguardRestrictedInputMode() && LockStateChecker.isLockPageEnabled()) {
                                Router.build("/commonTravel/lockOrderDetail")
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                                        .withSerializable("orderInfo", orderInfo)
                                        .withTransition(0, 0)
                                        .navigation();
                            }
                        }
                    }
                });
    }
}
