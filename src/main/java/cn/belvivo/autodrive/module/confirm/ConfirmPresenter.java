/*
 * Drives the order-confirmation screen: it requests a price estimate between two stations, falls
 * back to a local drive-route calculation when the estimate has no options, and submits the order.
 * Server business errors and failure codes are turned into dialogs, toasts or callbacks on the
 * ConfirmContract.View held in mView, which is the only channel back to the screen. Each network
 * call is bound to the presenter with bind(this) before subscribing. When an order fails because
 * one is still open, the flow runs on to queryUnFinish and showUnFinishDialog, whose confirm
 * action finishes the current screen. mUseCarProtocolDialog is the only other state and keeps a
 * single licence dialog on screen.
 */
package cn.belvivo.autodrive.module.confirm;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.Router;
import belvivo.sdk.strategy.base.route.CaocaoRoute;
import belvivo.sdk.strategy.base.route.CaocaoRouteResult;
import belvivo.sdk.strategy.base.route.CaocaoStrategyQuery;
import belvivo.sdk.strategy.base.route.OnCaocaoRouteListener;
import belvivo.sdk.strategy.route.RouteFacade;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.api.AutoDriveModel;
import cn.belvivo.autodrive.util.ForegroundTracker;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.autodrive.module.address.entity.StationAddressItem;
import cn.belvivo.autodrive.module.confirm.entity.CallCarParams;
import cn.belvivo.autodrive.module.confirm.entity.CallParams;
import cn.belvivo.autodrive.module.confirm.entity.DriverRoute;
import cn.belvivo.autodrive.module.confirm.entity.EstimatePriceInfo;
import cn.belvivo.autodrive.module.confirm.entity.EstimateRequest;
import cn.belvivo.autodrive.module.confirm.entity.OrderEstimateV2;
import cn.belvivo.autodrive.module.confirm.entity.OrderInfo;
import cn.belvivo.autodrive.module.confirm.entity.UnFinishOrderV2;
import cn.belvivo.autodrive.module.order.dialog.UseCarOtherProtocolDialog;
import cn.belvivo.autodrive.module.order.entity.AdUseCarInfo;
import cn.belvivo.autodrive.module.order.util.JumpOrderUtil;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.util.ObjectMapUtil;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ConfirmPresenter extends ConfirmContract.Presenter {
    /**
     * Log tag shared by every Logger3 and Logger2 call in this presenter.
     */
    private String TAG = "ConfirmFP";
    /**
     * Set once by the constructor and used by every callback below, so it must be non-null before
     * any request is started.
     */
    private ConfirmContract.View mView;
    /**
     * Kept so that showExternalLimitDialog can check isShowing and avoid stacking a second licence
     * dialog; it is replaced each time a new one is built.
     */
    private UseCarOtherProtocolDialog mUseCarProtocolDialog;

    protected ConfirmPresenter(ConfirmContract.View view) {
        this.mView = view;
    }

    /**
     * Starts no request; work begins only when the screen calls startEstimatePriceV2 or callCarV2.
     */
    @Override
    public void start() {

    }

    /**
     * Empty body; the contract still declares this method.
     */
    @Override
    @Deprecated
    void estimatePrice(final EstimateRequest params, CaocaoRouteResult caocaoRouteResult, DriverRoute driverRoute) {
    }

    /**
     * item and endItem must be non-null, since getName is called on both for the log line before
     * any request. A result with at least one ordered estimate goes to showEstimateInfoV2;
     * anything else shows a failure and asks calCaocaoRoute for a route instead.
     */
    public void startEstimatePriceV2(String uid, final StationAddressItem item, final StationAddressItem endItem) {
        Logger3.i(TAG, "开始预估：" + item.getName() + "  -  " + endItem.getName());
        AutoDriveModel.estimatePrice(uid, item, endItem)
                .bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // Code 90005 is consumed here by calling cityNotOpen and returning true, so the
                // base subscriber does not handle it as well; any other code is left to super.
                switch (baseEntity.code) {
                    case 90005:
                        mView.cityNotOpen();
                        return true;

                    default:
                        break;
                }
                return super.onBizError(baseEntity);
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                // Only errCode 2002 passes the server message to the view; any other failure shows
                // the failure state with empty text, e.g. errCode 500 gives "".
                mView.showLoadingFail((errCode == 2002) ? errMsg : "");

                TrackUtil2.trackEvent("F400003");
            }

            @Override
            protected void onCCSuccess(String response) {
                Logger2.log(TAG, "onCCSuccess:" + response);
                // The raw response is parsed again here; a null result or an empty
                // ordered-estimate list both lead to the fallback below.
                EstimatePriceInfo estimatePriceInfo = JSON.parseObject(response, EstimatePriceInfo.class);
                Logger2.log(TAG, "onCCSuccess1:" + JSON.toJSONString(estimatePriceInfo));
                if (null != estimatePriceInfo && !CollectionUtils.isEmpty(estimatePriceInfo.getOrderedEstimateInfo())) {
                    Logger2.log(TAG, "onCCSuccess3:");

                    // Both the parsed object and the raw JSON string are handed to the view.
                    mView.showEstimateInfoV2(estimatePriceInfo, response);
                    return;
                }
                Logger2.log(TAG, "onCCSuccess2:");

                TrackUtil2.trackEvent("F400004");
                mView.showLoadingFail("");
                // Fallback: the route is calculated with no via points and no driver route, so the
                // view gets a route without a price.
                calCaocaoRoute(item, endItem, 1, "", null, null);
            }
        });
    }

    @Deprecated
    public void calCaocaoRoute(StationAddressItem item, StationAddressItem endItem, int orderType,
                               String userId, List<CaocaoLatLng> centerPoints, DriverRoute driverRoute) {
        Logger3.i(TAG, "calCaocaoRoute 兜底");
        // The query uses the start and end coordinates, group type 1, biz 1, order type 1 and the
        // start item's city code; the user id comes from the stored user and is null when none is
        // stored.
        CaocaoRoute caocaoRoute = RouteFacade.createRoute();
        String firstuserId = null != UserPrefs.getUser() ? UserPrefs.getUser().getId() : null;
        CaocaoStrategyQuery caocaoStrategyQuery = new CaocaoStrategyQuery()
                .startPoint(new CaocaoLatLng(item.getLat(), item.getLng()))
                .endPoint(new CaocaoLatLng(endItem.getLat(), endItem.getLng()))
                .setGroupType(1)
                .biz(1)
                .userId(firstuserId)
                .orderType(1)
                .cityCode(item.getCityCode());
        // Via points are added in list order; a null or empty list gives a direct start-to-end
        // route.
        if (!CollectionUtils.isEmpty(centerPoints)) {
            for (CaocaoLatLng caocaoLatLng : centerPoints) {
                caocaoStrategyQuery.addCenterPoint(caocaoLatLng);
            }
        }
        // The result arrives through the listener: null leads to showLoadingFail(""), any other
        // result to showEstimateFailCaocaoRoute.
        caocaoRoute.calculateDriveRoute(CommonUtil.getContext(), EnvHelper.getBaseCap(),
                caocaoStrategyQuery,
                new OnCaocaoRouteListener() {
                    @Override
                    public void onDriveRouteSearched(@Nullable CaocaoRouteResult routeResult) {
                        if (routeResult == null) {
                            mView.showLoadingFail("");
                            return;
                        } else {
                            mView.showEstimateFailCaocaoRoute(routeResult);
                        }
                    }
                });
    }

    @Override
    @Deprecated
    void callCar(final CallCarParams params, final CaocaoRouteResult routeResult) {
        // The params object is flattened to a map so optional fields can be dropped before
        // sending: whoTel and whoName go together when whoTel is empty or missing, and countPerson
        // goes when it is 0.
        Map<String, Object> map = ObjectMapUtil.toMap(params);

        if (!CollectionUtils.isMapEmpty(map)) {
            // The String cast and the unboxing of countPerson throw if a key is missing or holds
            // another type; the catch only logs, and the map is sent as far as it was changed.
            try {
                if (TextUtils.isEmpty(((String) map.get("whoTel")))) {
                    map.remove("whoTel");
                    map.remove("whoName");
                }

                if (((Integer) map.get("countPerson")) == 0) {
                    map.remove("countPerson");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        AutoDriveModel.callGenericDemand(map)
                .bind(this)
                .subscribe(new ActivityBizSubscriber<String>(ForegroundTracker.getTopActivity()) {

                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        // callCarFail is reported for every business error before the switch, so
                        // the view resets even when a dialog then takes over.
                        mView.callCarFail();
                        switch (baseEntity.code) {
                            case 110005:
                                // 110005, 90036 and 90011 are consumed only when the entity
                                // carries a message to show; with an empty message they fall
                                // through to super.
                                if (showMessageDialog(baseEntity)) {
                                    return true;
                                }
                                break;

                            case 90043:
                                // 90043 is always consumed; the distance dialog is filled from the
                                // errorData fields.
                                showDistanceWarnDialog(baseEntity);
                                return true;

                            case 90036:
                            case 90011:
                                if (showMessageDialog(baseEntity)) {
                                    return true;
                                }
                                break;

                            case 90010:     //有未完成订单
                                // The order list in the error data only gates a fresh query of
                                // open orders, which supplies the dialog.
                                showUnFinishOrder(baseEntity);
                                return true;

                            case 90018:
                                // 90018 shows a dialog whose right button opens the trip list.
                                showThreeDialog();
                                return true;


                            default:

                                break;
                        }
                        return super.onBizError(baseEntity);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        mView.callCarFail();

                        ToastUtil.showMessage(errMsg);
                    }

                    @Override
                    protected void onCCSuccess(String response) {
                        // demandNo is read from the response JSON and passed with the original
                        // params to the view.
                        String demandNo = JSON.parseObject(response).getString("demandNo");
                        mView.callCarSuccess(params, demandNo);
                        // The route is uploaded only after a successful call and only when one was
                        // given, wrapped in a one-element list.
                        if (null != routeResult) {
                            ArrayList<CaocaoRouteResult> caocaoRouteResults = new ArrayList<>();
                            caocaoRouteResults.add(routeResult);
                            RouteFacade.createPathUploader().uploadPaths(EnvHelper.getBaseCap(), 1, caocaoRouteResults);
                        }
                    }
                });
    }

    public void callCarV2(final CallCarParams params, CallParams callParams, List<OrderEstimateV2> estimateList, final List<AdUseCarInfo> mExternalList) {
        // The request is built by hand: useTime is the current clock in milliseconds, orderType
        // and origin are the constant 1, and UserHelper.getUserInfo() and both stations in
        // callParams must be non-null.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderType", 1);
        map.put("useTime", System.currentTimeMillis());
        map.put("cityCode", params.getCostCity());
        map.put("cityName", params.getCityName());
        map.put("chineseCityName", params.getChineseCityName());
        map.put("customerNo", params.getUid());
        map.put("customerName", UserHelper.getUserInfo().getName());
        map.put("areaId", params.getAreaId());
        map.put("origin", 1);
        map.put("startStationId", callParams.getStartStation().getStationId());
        map.put("startLg", callParams.getStartStation().getLng());
        map.put("startLt", callParams.getStartStation().getLat());
        map.put("startName", callParams.getStartStation().getName());
        map.put("startAddr", callParams.getStartStation().getAddress());
        map.put("endLg", callParams.getEndStation().getLng());
        map.put("endLt", callParams.getEndStation().getLat());
        map.put("endName", callParams.getEndStation().getName());
        map.put("endAddr", callParams.getEndStation().getAddress());
        map.put("endStationId", callParams.getEndStation().getStationId());


        // In debug mode, or when no current location is stored, the customer coordinates are
        // copied from the start station; only a non-debug build with a known location sends the
        // device position.
        if (null != AppSettings.getCurrentLocation()) {
            if (EnvHelper.isDebugMode()) {
                map.put("customerLg", callParams.getStartStation().getLng());
                map.put("customerLt", callParams.getStartStation().getLat());
            } else {
                map.put("customerLg", AppSettings.getCurrentLocation().getLng());
                map.put("customerLt", AppSettings.getCurrentLocation().getLat());
            }
        } else {
            //定位异常，就用当前地点当自己的位置
            map.put("customerLg", callParams.getStartStation().getLng());
            map.put("customerLt", callParams.getStartStation().getLat());
        }


        // Only options whose isSelected is exactly "1" are sent, each as partnerId and
        // estimatePrice. Long.valueOf needs an integer string: "1250" becomes 1250, while "12.5"
        // throws NumberFormatException. A non-empty list with none selected sends "[]"; a null or
        // empty list omits the key.
        if (!CollectionUtils.isEmpty(estimateList)) {
            ArrayList<JSONObject> callServiceTypes = new ArrayList<>();
            for (OrderEstimateV2 orderEstimateV2 : estimateList) {
                if (TextUtils.equals(orderEstimateV2.getIsSelected(), "1")) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("partnerId", orderEstimateV2.getPartnerId());
                    jsonObject.put("estimatePrice", Long.valueOf(orderEstimateV2.getPrice()));
                    callServiceTypes.add(jsonObject);
                }
            }
            map.put("callServiceTypesJson", JSON.toJSONString(callServiceTypes));
        }
        // The agreed licences key is left out when the list is null or empty.
        if (!CollectionUtils.isEmpty(mExternalList)) {
            map.put("agreedLicencesJson", JSON.toJSONString(mExternalList));
        }
        AutoDriveModel.callOrder(map).bind(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        switch (baseEntity.code) {

                            // For 102000, data is cast to a String holding JSON whose errorData
                            // carries a licences array; the licence dialog appears only if every
                            // level parses, but the error is always consumed and callCarFail is
                            // always reported.
                            case 102000:
                                String orderEstimate = (String) baseEntity.data;
                                JSONObject jsonObject = JSON.parseObject(orderEstimate);
                                if (jsonObject != null) {
                                    String errorData = jsonObject.getString("errorData");
                                    if (errorData != null) {
                                        JSONObject jsonObject1 = JSON.parseObject(errorData);
                                        if (jsonObject1 != null) {
                                            List<AdUseCarInfo> licencesList = JSON.parseArray(jsonObject1.getString("licences"), AdUseCarInfo.class);
                                            showExternalLimitDialog(licencesList);
                                        }
                                    }
                                }
                                mView.callCarFail();
                                return true;

                            default:
                                break;
                        }
                        return super.onBizError(baseEntity);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);

                        TrackUtil2.trackEvent("F400005");

                        // Each known code gets its own dialog, except 2005, which queries the open
                        // orders; unknown codes toast errMsg only when it is non-empty.
                        switch (errCode) {
                            case 2001:
                                showSingleDialog("您的起点和终点不在同一区域");
                                break;

                            case 2002:
                                showSingleDialog("您的起点和终点相同，无法下单");
                                break;

                            case 2021:
                            // 2021 and 2024 share one dialog that differs only in its message; the
                            // click listener is empty, so the button just closes it.
                            case 2024: {
                                String message = errCode == 2021
                                        ? "抱歉，所选车型已暂停服务"
                                        : "抱歉，当前无法为您提供服务";
                                DialogUtil.showSingle(ForegroundTracker.getTopActivity(), message, "1111", "知道了",
                                        new DialogUtil.SingleClickListener() {
                                            @Override
                                            public void onClicked() {
                                            }
                                        });
                                break;
                            }

                            case 2026:
                                showSingleDialog(errMsg);
                                break;

                            case 2005:
                                queryUnFinish();
                                break;

                            case 2006:
                                showSingleDialog("您的位置离上车点距离过远，暂无法下单");
                                break;

                            case 2007:
                                showSingleDialog("当前无法为您提供服务，当前时间不在我们的服务时间，感谢您的理解和配合!");
                                break;

                            default:
                                if (!TextUtils.isEmpty(errMsg)) {
                                    ToastUtil.showMessage(errMsg);
                                }


                                break;
                        }

                        // Runs after whichever branch above: every failure is tracked with its
                        // message and code as a string, then reported to the view as callCarFail.
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("param1", errMsg);
                        hashMap.put("param2", errCode + "");
                        TrackUtil2.trackEventWithParams("AC000039", null, hashMap);
                        mView.callCarFail();
                    }

                    @Override
                    protected void onCCSuccess(String response) {
                        // Parsing is guarded so that a malformed response only logs; in that case
                        // callCarSuccess is not called.
                        try {
                            String orderNo = JSON.parseObject(response).getString("orderNo");
                            mView.callCarSuccess(params, orderNo);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    public void queryUnFinish() {
        // Asks for the current user's open orders, passing the single type value 67; a null or
        // empty answer is only logged and no dialog appears.
        AutoDriveModel.getUnfinishedOrders(UserHelper.getUserInfo().getId(), new Integer[]{67})
                .bind(this).subscribe(new BaseBizSubscriber<ArrayList<UnFinishOrderV2>>() {
            @Override
            protected void onCCSuccess(ArrayList<UnFinishOrderV2> response) {
                if (response == null || response.size() < 1) {
                    Logger3.i(TAG, "叫单有未完成订单，却查询不到");
                    return;
                }
                showUnFinishDialog(response);
            }
        });
    }

    /**
     * Parses the unfinished-order list from the error data and, when it holds orders, looks up the
     * open orders so the unfinished-order dialog is shown to the user.
     */
    private void showUnFinishOrder(BaseEntity baseEntity) {
        Object orderEstimate = baseEntity.data;
        // Null or empty data makes this a no-op; otherwise the data string must be JSON with an
        // unFinishedOrderList array.
        if (orderEstimate != null && !TextUtils.isEmpty(orderEstimate.toString())) {
            JSONObject jsonObject = JSON.parseObject(orderEstimate.toString());
            String orderList = jsonObject.getString("unFinishedOrderList");
            List<OrderInfo> info = JSON.parseArray(orderList, OrderInfo.class);
            if (!CollectionUtils.isEmpty(info)) {
                String demandNo = null;
                for (OrderInfo orderInfo : info) {
                    String currentDemandNo = orderInfo.getDemandNo();
                    if (!TextUtils.isEmpty(currentDemandNo)) {
                        currentDemandNo.equals(demandNo);
                    }
                    demandNo = currentDemandNo;
                }
                // The dialog content comes from this fresh query, not from the list parsed above.
                queryUnFinish();
            }
        }
    }

    /**
     * Each nested level (data, errorData, the parsed object) is checked in turn, and a missing one
     * ends the method without showing anything; the three text fields are passed through even when
     * null.
     */
    private void showDistanceWarnDialog(BaseEntity baseEntity) {
        if (baseEntity != null && baseEntity.data != null &&
                !TextUtils.isEmpty(baseEntity.data.toString())) {
            JSONObject jsonObject = JSON.parseObject(baseEntity.data.toString());
            if (jsonObject != null) {
                String errorData = jsonObject.getString("errorData");
                if (!TextUtils.isEmpty(errorData)) {
                    JSONObject errorDataObj = JSON.parseObject(errorData);
                    if (errorDataObj != null) {
                        String distance = errorDataObj.getString("originLocalTooFarDistance");
                        String noticeText = errorDataObj.getString("originLocalTooFarNotice");
                        String tipText = errorDataObj.getString("originLocalTooFarText");

                        mView.showDistanceWarnDialog(distance, noticeText, tipText);
                    }

                }
            }
        }
    }

    /**
     * 弹出外地限行提示弹窗
     */
    private void showExternalLimitDialog(final List<AdUseCarInfo> mExternalList) {
        // Nothing is shown for a null or empty list, or while an earlier licence dialog is still
        // visible.
        if (CollectionUtils.isEmpty(mExternalList)) {
            return;
        }
        if (mUseCarProtocolDialog != null && mUseCarProtocolDialog.isShowing()) {
            return;
        }
        mUseCarProtocolDialog = new UseCarOtherProtocolDialog(ForegroundTracker.getTopActivity(), mExternalList,
                new UseCarOtherProtocolDialog.UseCarProtocolDialogListener() {
                    @Override
                    public void onAgreement() {
                        // Agreeing hands the same licence list back to the view; refusing does
                        // nothing here.
                        mView.onAgreement(mExternalList);
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
        mUseCarProtocolDialog.show();
        Logger2.log("showExternalLimitDialog", "show dialog");
    }


    private void showThreeDialog() {


        // All three texts come from string resources; only the right button has an action, which
        // opens the trip route "/menu/trip".
        DialogUtil.show(ForegroundTracker.getTopActivity(), CommonUtil.getContext().getString(R.string.ad_confirm_warn_have_three_order), CommonUtil.getContext().getString(R.string.ad_confirm_warn_know), CommonUtil.getContext().getString(R.string.ad_confirm_warn_go_trip), new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                Router.navigate("/menu/trip");
            }
        });
    }

    private void showUnFinishDialog(ArrayList<UnFinishOrderV2> list) {
        // The dialog gets no context argument; its confirm action closes the current screen
        // through the view.
        JumpOrderUtil.showUnFinishDialog(null, list, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mView.finishCurrent();
                return null;
            }
        });
    }

    /**
     * Returns true only when a dialog was actually shown, so callers can let the base subscriber
     * handle codes that have no message.
     */
    private boolean showMessageDialog(BaseEntity baseEntity) {
        if (baseEntity != null && !TextUtils.isEmpty(baseEntity.message)) {
            DialogUtil.showSingle(ForegroundTracker.getTopActivity(), baseEntity.message,
                    CommonUtil.getContext().getString(R.string.ad_confirm_warn_know), null);
            return true;
        }
        return false;
    }

    /**
     * The dialog is attached to whichever activity ForegroundTracker reports as topmost.
     */
    private void showSingleDialog(String message) {
        DialogUtil.showSingle(ForegroundTracker.getTopActivity(), message);
    }
}
