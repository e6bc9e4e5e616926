/*
 * Sends the zy cancel requests through OrderApi. orderParams builds the shared order fields.
 * queryCancelInfo and revokeOrder add their own fields, sign the map and send it. Results reach
 * the view as cancel info, a numbered failure, a cancel result or a status answer.
 * checkCancelStatus uses the order number alone and can switch the trip to a new order.
 */
package cn.belvivo.zy.cancel;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.router.Router;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.zy.api.OrderApi;
import cn.belvivo.zy.model.api.OrderCancelInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import java.util.HashMap;

/**
 * The zy cancel requests over OrderApi, written like the zytaxi and 专车 cancel presenters: what
 * cancelling costs (cp-order/UIsFreeRevoke/2.0), the cancel (cp-order/URevokeOrder/1.0), and the
 * order's cancel info checked again (cp-order/queryCancelInfo/1.0).
 */
public class CancelPresenterImpl extends CancelPresenter {

    private final CancelView view;
    private final OrderApi api;

    public CancelPresenterImpl(CancelView view) {
        this.view = view;
        // The API is created once per presenter, against the base cap host from EnvHelper.
        api = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), OrderApi.class);
    }

    @Override
    public void start() {
    }

    /**
     * Builds the fields both signed requests share.
     */
    private static HashMap<String, String> orderParams(String orderNo, String driverNo, String groupCancel, String groupNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // The order and driver numbers are always put, even when null or empty.
        params.put("driverNo", driverNo);
        // An empty or null group field is left out of the map, not sent as blank.
        if (!TextUtils.isEmpty(groupCancel)) {
            params.put("groupCancel", groupCancel);
        }
        if (!TextUtils.isEmpty(groupNo)) {
            params.put("groupNo", groupNo);
        }
        // The coordinates are added only when a current location is known, so a request can go out
        // without lg and lt.
        if (AppSettings.getCurrentLocation() != null) {
            params.put("lg", String.valueOf(AppSettings.getCurrentLocation().getLng()));
            params.put("lt", String.valueOf(AppSettings.getCurrentLocation().getLat()));
        }
        return params;
    }

    /** The dialog's flag (OrderStatusInfo.isEnabled) has no request field of its own here. */
    @Override
    public void queryCancelInfo(String orderNo, String driverNo, String groupCancel, String groupNo,
                                Long waitPickedUpTime, Float waitPickedUpDistance, boolean enabled) {
        HashMap<String, String> params = orderParams(orderNo, driverNo, groupCancel, groupNo);
        if (waitPickedUpTime != null) {
            params.put("waitPickedUpTime", String.valueOf(waitPickedUpTime));
        }
        if (waitPickedUpDistance != null) {
            params.put("waitPickedUpDistance", String.valueOf(waitPickedUpDistance));
        }
        // Signing runs after the last put, so every field is already in the map when it is signed.
        RequestSigner.sign(params);
        ApiCall.create(api.checkFreeRevoke(params)).bindLifeCycle(this).execute(new BaseBizSubscriber<OrderCancelInfo>() {
            @Override
            protected void onCCSuccess(OrderCancelInfo info) {
                if (info == null) {
                    // A successful response with no body is reported the same way as a business
                    // error, with failure code 2.
                    view.onRequestFailed(2);
                } else {
                    view.showCancelInfo(info);
                }
            }

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // The view is told first, and the base handling still runs because super's result
                // is returned.
                view.onRequestFailed(2);
                return super.onBizError(baseEntity);
            }

            @Override
            protected boolean onHttpOrDataRevertError(int code, String message) {
                // Transport and data conversion errors are reported as failure code 1, which tells
                // them apart from code 2.
                view.onRequestFailed(1);
                return super.onHttpOrDataRevertError(code, message);
            }
        });
    }

    @Override
    public void revokeOrder(String orderNo, String driverNo, String groupCancel, String groupNo) {
        HashMap<String, String> params = orderParams(orderNo, driverNo, groupCancel, groupNo);
        // Only this request carries revokeType, and it is always "1".
        params.put("revokeType", "1");
        RequestSigner.sign(params);
        // DialogSubscriber is given the view's activity.
        ApiCall.create(api.revokeOrder(params)).bindLifeCycle(this).execute(new DialogSubscriber<String>(view.getActivity()) {
            @Override
            protected boolean onBizError(BaseEntity entity) {
                // As in the other cancel presenters: 50009 the order can't be cancelled, 50010 it is
                // cancelled without a fee, 50011 try again.
                String code = String.valueOf(entity.code);
                if ("50009".equals(code)) {
                    view.cancelResult(false, "0", "0");
                } else if ("50010".equals(code)) {
                    view.cancelResult(true, "0", "0");
                } else if ("50011".equals(code)) {
                    ToastUtil.showMessage(entity.message);
                } else {
                    // Any other code is left to the base handling; the codes above return true.
                    return super.onBizError(entity);
                }
                return true;
            }

            @Override
            protected void onFailed(int errCode, String errMessage) {
                // Every failure surfaces only as a toast of the error message.
                ToastUtil.showMessage(errMessage);
            }

            @Override
            protected void onCCSuccess(String s) {
                // A null body produces no result for the view.
                if (s == null) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(s);
                // For a body {"isFreeRevoke":1,"orderNo":"N1"} the view gets true, "1" and "N1";
                // if isFreeRevoke is missing, getIntValue gives 0, so "0" is passed.
                view.cancelResult(true, jsonObject.getIntValue("isFreeRevoke") + "", jsonObject.getString("orderNo"));
            }
        });
    }

    /**
     * The order revoked into a new one switches the trip to that order (as the in-trip page's check
     * does); any other answer tells the view its status was checked.
     */
    @Override
    public void checkCancelStatus(String orderNo) {
        // This request is neither signed nor given the shared fields; it sends only the order
        // number.
        ApiCall.create(api.queryCancelInfo(orderNo)).bindLifeCycle(this).execute(new BaseBizSubscriber<CancelInfo>() {
            @Override
            protected void onCCSuccess(CancelInfo info) {
                // All three conditions must hold: a null info, another page type or an empty new
                // number all fall through to onStatusChecked.
                if (info != null && info.getRevokePageType() == 1 && !TextUtils.isEmpty(info.getNewOrderNo())) {
                    // The new order number is appended as the last query value of the switchOrder
                    // route, with biz 13.
                    Router.dispatch("caocaoApp://commonTravel/switchOrder?biz=13&orderNo=" + info.getNewOrderNo());
                    // The view is told after the route has been dispatched.
                    view.onOrderSwitched();
                } else {
                    view.onStatusChecked();
                }
            }
        });
    }
}
