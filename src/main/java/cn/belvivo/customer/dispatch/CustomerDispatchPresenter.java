/*
 * Presenter logic for a customer dispatch screen that fetches orders and demands through
 * DispatchApi and hands each result to CustomerDispatchFragment. A dispatch request enters at
 * dispatchByBizType, loads or builds an order, then goes through startRouteEstimate, optional
 * drive-route planning and requestEstimate, and ends in fragment.updateTogetherEstimate. Delayed
 * and repeating work (demand state checks, priority checks, queue and rank polling) runs on one
 * static Handler. The Runnables read presenter fields that are written just before each post, so
 * the latest values win. Revocation, cut-line queries and simultaneous demand creation are
 * one-shot requests whose server error codes select the fragment reaction.
 */
package cn.belvivo.customer.dispatch;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.log.Logger2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.model.order.OrderMidwayInfo;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.customer.confirm.common.route.RouteParams;
import cn.belvivo.customer.confirm.common.route.RouteResult;
import cn.belvivo.customer.model.CallOrderResult;
import cn.belvivo.customer.model.CutLineQualifyInfo;
import cn.belvivo.customer.model.DemandState;
import cn.belvivo.customer.model.DispatchOrder;
import cn.belvivo.customer.model.EstimateResponse;
import cn.belvivo.customer.model.OrderQueueCutLineInfo;
import cn.belvivo.customer.model.QueueInfoOfDemand;
import cn.belvivo.customer.model.RankAndEstimate;
import cn.belvivo.customer.model.UnFinishOrderInfo;
import cn.belvivo.customer.util.OrderStateUtil;
import cn.belvivo.estimate.callback.EstimateCallback;
import cn.belvivo.estimate.callback.RouteCallback;
import cn.belvivo.estimate.lifecycle.param.RouteRequest;
import cn.belvivo.estimate.route.RouteEntry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every subscription is bound with bindLifecycle(this), so the presenter itself is the lifecycle
 * owner for all network calls it starts.
 */
public class CustomerDispatchPresenter extends DispatchBase {
    /**
     * Receives every UI callback; all branches in this class end in a call on this fragment or a
     * toast.
     */
    private CustomerDispatchFragment dispatchFragment;

    private DispatchApi dispatchApi;

    /**
     * Creates its own DispatchApi, so each presenter issues requests independently of other
     * instances.
     */
    protected CustomerDispatchPresenter(CustomerDispatchFragment mFragment) {
        this.dispatchFragment = mFragment;
        this.dispatchApi = new DispatchApi();
    }

    /**
     * Loads the full order with getVipOrder, retried up to two more times. A null order resets the
     * together dialog. The bizType argument is passed on as startRouteEstimate's type, which
     * requestEstimate later uses as the passenger count when it is non-zero. isOtherCall is always
     * false on this path.
     */
    private void dispatchByOrderNo(long billNo, int bizType, String orderNo, String otherPhone) {
        dispatchApi.getVipOrder(billNo + "").retry(2).bindLifecycle(this).subscribe(new BaseBizSubscriber<VipOrder>(){

            @Override
            protected void onCCSuccess(VipOrder vipOrder) {
                if(vipOrder == null) {
                    dispatchFragment.resetTogetherDialog();
                    return;
                }
                startRouteEstimate(vipOrder, bizType, orderNo, false, otherPhone);
            }
        });
    }

    /**
     * Same flow as dispatchByOrderNo, but the order is looked up with getOrderBrief using a call
     * number string instead of a bill number.
     */
    private void dispatchByCallNo(String callNo, int bizType, String orderNo, String otherPhone) {
        dispatchApi.getOrderBrief(callNo).retry(2).bindLifecycle(this).subscribe(new BaseBizSubscriber<VipOrder>(){

            @Override
            protected void onCCSuccess(VipOrder vipOrder) {
                if(vipOrder == null) {
                    dispatchFragment.resetTogetherDialog();
                    return;
                }
                startRouteEstimate(vipOrder, bizType, orderNo, false, otherPhone);
            }
        });
    }

    /**
     * A null order is ignored silently. The detail screen opens only while the fragment is both
     * support-visible and resumed; otherwise the result is only logged and dropped.
     */
    private void showOrderInFragment(String billNo) {

        dispatchApi.getOrderBrief(billNo).retry(2).bindLifecycle(this).subscribe(new BaseBizSubscriber<VipOrder>() {

            @Override
            protected void onCCSuccess(VipOrder vipOrder) {
                if (vipOrder != null) {
                    if (dispatchFragment.isSupportVisible() && dispatchFragment.isResumed()) {
                        DispatchNavigator.showOrderDetail(dispatchFragment, vipOrder, true);
                    } else {
                        Logger2.info("mDispatchFragment", "resultmDispatchFragment");
                    }
                }
            }
        });

    }

    /**
     * Null and empty strings both count as having no text.
     */
    private boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Runs after a revoke request fails. When success is true the fragment handles it through
     * onRevokeFailed; when false the server message is only toasted.
     */
    private void handleRevokeFailure(String message, boolean success) {
        if (success) {
            this.dispatchFragment.onRevokeFailed();
        } else {
            ToastUtil.showMessage(message);
        }
    }

    /**
     * Shared by queryRankAndEstimate and QueryPollTask. Each of the three nested fields arrives as
     * a JSON string and is parsed separately. A missing or empty field becomes null, so
     * updateQueueStatus must accept any combination of nulls.
     */
    private void handleEstimateResult(String result) {
        JSONObject joRet = JSON.parseObject(result);
        String rankEstimateStr = joRet.getString("rankEstimate");
        String cutLineStr = joRet.getString("orderQueueCutLineInfo");
        String qualifyStr = joRet.getString("cutLineQualifyInfo");
        RankAndEstimate rankEstimate = !TextUtils.isEmpty(rankEstimateStr) ? JSON.parseObject(rankEstimateStr, RankAndEstimate.class) : null;
        OrderQueueCutLineInfo queueCutLineInfo = !TextUtils.isEmpty(cutLineStr) ? JSON.parseObject(cutLineStr, OrderQueueCutLineInfo.class) : null;
        CutLineQualifyInfo qualifyInfo = !TextUtils.isEmpty(qualifyStr) ? JSON.parseObject(qualifyStr, CutLineQualifyInfo.class) : null;
        dispatchFragment.updateQueueStatus(rankEstimate, queueCutLineInfo, qualifyInfo);
    }

    /**
     * Asks the server for the dispatch order number of a bill. The base failure handling runs
     * first, then the code picks the reaction.
     */
    private void fetchDispatchOrderNo(long billNo, String orderNo) {
        dispatchApi.getDispatchOrderNo(billNo + "").bindLifecycle(this).subscribe(new ActivityBizSubscriber<String>(dispatchFragment.getActivity()) {
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // Code 90016 shows the existing order as a bizType 1 order; codes 60016 to 60019
                // end dispatch as unsuccessful; 50060 pops back with the message. Any other code
                // shows the no-driver dialog keyed by billNo with a null demand number, and toasts
                // the message.
                if (code == 90016) {
                    dispatchToOrder(1, billNo);
                } else if (code == 60016 || code == 60017 || code == 60018 || code == 60019) {
                    dispatchFragment.finishDispatch(false);
                } else if (code == 50060) {
                    popBackWithMessage(message);
                } else {
                    dispatchFragment.showNoDriverDialog(null, billNo, orderNo);
                    ToastUtil.showMessage(message);
                }
            }

            @Override
            protected void onCCSuccess(String response) {
                // getLongValue yields 0 when the key is absent, and dispatchToOrder later treats
                // an order number of 0 as empty.
                final long orderNo = JSON.parseObject(response).getLongValue("orderNo");
                dispatchFragment.onOrderCreated(orderNo);
            }
        });
    }

    /**
     * Revokes by order number. revokeType is fixed to "0", and the coordinates use the lg and lt
     * keys. revokeByDemandNo uses customerLg and customerLt instead.
     */
    private void revokeOrderByOrderNo(boolean success, long billNo) {
        HashMap<String, String> params = new HashMap();
        params.put("revokeType", "0");
        params.put("orderNo", billNo + "");
        // Location keys are added only when a current location exists, so the request is still
        // sent without coordinates.
        if (AppSettings.getCurrentLocation() != null) {
            params.put("lg", AppSettings.getCurrentLocation().getLng() + "");
            params.put("lt", AppSettings.getCurrentLocation().getLat() + "");
        }
        // Signing comes after the last put, so every field is in the map when it is signed.
        RequestSigner.sign(params);
        dispatchApi.createDispatch(params).bindLifecycle(this).subscribe(new DialogSubscriber<String>(dispatchFragment.getActivity()) {
            @Override
            protected void onCCSuccess(String jsonObject) {
                dispatchFragment.finishDispatch(success);
            }

            // This override does not call super.onFailed; every reaction is chosen here.
            @Override
            protected void onFailed(int code, String message) {
                // Code 50010 is handled exactly like a successful revoke.
                if(code == 50010) {
                    dispatchFragment.finishDispatch(success);
                    return;
                }
                // Codes 50009 and 50025 first open the order, then still fall through to
                // handleRevokeFailure, so both paths run.
                if (code == 50009 || code == 50025) {
                    dispatchToOrder(1, billNo);
                }
                handleRevokeFailure(message, success);
            }
        });
    }

    /**
     * Looks up a demand's unfinished orders. The orderNo argument is only used by the failure
     * branch for the no-driver dialog.
     */
    private void queryUnfinishedOrder(String demandNo, String orderNo) {
        dispatchApi.getUnfinishedOrder(demandNo).bindLifecycle(this).subscribe(new ActivityBizSubscriber<UnFinishOrderInfo>(dispatchFragment.getActivity()) {
            @Override
            protected void onCCSuccess(UnFinishOrderInfo unFinishOrderInfo) {
                if (unFinishOrderInfo == null) {
                    return;
                }
                ArrayList<CallOrderResult> orderInfoList = unFinishOrderInfo.getOrderInfoList();
                if (CollectionUtils.isEmpty(orderInfoList)) {
                    return;
                }
                // Stays 0 when no entry matches, and resetDemand then receives 0. Example: entries
                // {bizType 13, callSuccess 1} and {bizType 1, callSuccess 1, orderNo 88} give 88,
                // because only bizType 1 with callSuccess 1 is taken, and the loop stops at the
                // first match.
                long orderNo = 0;
                // This local shadows the demandNo parameter; resetDemand receives the number
                // returned by the server.
                String demandNo = unFinishOrderInfo.getDemandNo();
                for (CallOrderResult orderResult : orderInfoList) {
                    if (orderResult == null) {
                        continue;
                    }
                    int orderStatus = orderResult.getCallSuccess();
                    int bizType = orderResult.getBizType();
                    if (1 == bizType && 1 == orderStatus) {
                        orderNo = orderResult.getOrderNo();
                        break;
                    }
                }

                // Without a server-side demand number nothing is reset, even if a matching order
                // was found.
                if (!TextUtils.isEmpty(demandNo)) {
                    dispatchFragment.resetDemand(demandNo, orderNo);
                }


            }

            // Inside this method demandNo refers to the method parameter, not the server value
            // read in onCCSuccess.
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // Mirrors fetchDispatchOrderNo except for two branches. 90016 schedules a demand
                // state query instead of opening an order, and 10007 pops back with an empty
                // message, so no toast appears.
                if (code == 90016) {
                    queryDemandState(demandNo);
                } else if (code == 60016 || code == 60017 || code == 60018 || code == 60019) {
                    dispatchFragment.finishDispatch(false);
                } else if (code == 50060) {
                    popBackWithMessage(message);
                } else if (code == 10007) {
                    popBackWithMessage("");
                } else {
                    // Passes billNo 0, so the no-driver dialog is keyed by the demand number only.
                    dispatchFragment.showNoDriverDialog(demandNo, 0, orderNo);
                    ToastUtil.showMessage(message);
                }
            }
        });
    }

    /**
     * Revokes a whole demand. revokeSourceType is fixed to "1" and the request is signed after all
     * parameters, including optional customer coordinates, are added.
     */
    private void revokeByDemandNo(boolean success, String demandNo) {
        HashMap<String, String> params = new HashMap();
        params.put("revokeSourceType", "1");
        params.put("demandNo", demandNo);

        if (AppSettings.getCurrentLocation() != null) {
            params.put("customerLg", AppSettings.getCurrentLocation().getLng() + "");
            params.put("customerLt", AppSettings.getCurrentLocation().getLat() + "");
        }
        RequestSigner.sign(params);
        dispatchApi.submitParams(params).bindLifecycle(this).subscribe(new DialogSubscriber<String>(dispatchFragment.getActivity()) {
            @Override
            protected void onCCSuccess(String s) {
                dispatchFragment.finishDispatch(success);
            }

            @Override
            protected void onFailed(int code, String message) {
                // Three codes (50010, 50004, 10007) end dispatch exactly as a successful revoke
                // would.
                if (code == 50010 || code == 50004 || code == 10007) {
                    dispatchFragment.finishDispatch(success);
                    return;
                }
                // For 50006 and 50025 the demand state is re-queried and handleRevokeFailure still
                // runs afterwards.
                if (code == 50006 || code == 50025) {
                    queryDemandState(demandNo);
                }
                handleRevokeFailure(message, success);
            }
        });
    }

    /**
     * Builds the estimate request, then asks RouteEntry for a price estimate. routeResultList is
     * null when route planning was skipped for order types 5 and 6.
     */
    private void requestEstimate(AddressInfo startAddress, AddressInfo endAddress, List<RouteResult> routeResultList, VipOrder order, int bizType, String orderNo, boolean isOtherCall, String otherPhone) {
        RouteRequest request = buildEstimateRequest(startAddress, endAddress, routeResultList, order, orderNo, otherPhone);
        // A non-zero bizType overrides the passenger count that buildEstimateRequest copied from
        // order.getCountPerson(); 0 keeps the order's own count.
        if (bizType != 0) {
            request.setPassengerCount(bizType);
        }

        RouteEntry.planEstimate(request, new EstimateCallback() {
            @Override
            public void onEstimated(EstimateResponse estimateResponse) {
                List<OrderMidwayInfo> customerMidwayDTOS = order.getCustomerMidwayDTOS();
                boolean hasMidWay = (!CollectionUtils.isEmpty(customerMidwayDTOS));

                boolean isAnother = true;
                // Because && binds tighter than ||, this reads as isOtherCall || (whoTel non-empty
                // && whoTel differs from customerMobile). Either branch overwrites the initial
                // true.
                if (isOtherCall || !TextUtils.isEmpty(order.getWhoTel()) && !order.getWhoTel().equals(order.getCustomerMobile())) {
                    isAnother = true;
                } else {
                    isAnother = false;
                }

                // The copy is appended to the same list that was given to the request and the
                // fragment. With an input of [zhuancheRealTimeV1 12.5 km, 1800] the list becomes
                // [that route, zhongyueRealTimeV1 12.5 km, 1800]. Only the first such route is
                // copied.
                RouteResult zhongyueRouteResult = null;
                if (!CollectionUtils.isEmpty(routeResultList)) {
                    //复制专车路线作为中约路线
                    for (RouteResult routeResult : routeResultList) {
                        if (routeResult != null && "zhuancheRealTimeV1".equals(routeResult.getOrderChannel())) {
                            zhongyueRouteResult = new RouteResult();
                            zhongyueRouteResult.setEstimateKm(routeResult.getEstimateKm());
                            zhongyueRouteResult.setEstimateTime(routeResult.getEstimateTime());
                            zhongyueRouteResult.setEncryptCode(routeResult.getEncryptCode());
                            zhongyueRouteResult.setOrderChannel("zhongyueRealTimeV1");
                            break;
                        }
                    }
                }
                if (zhongyueRouteResult != null) {
                    routeResultList.add(zhongyueRouteResult);
                }

                // The passenger count is read back from the request, so it reflects the bizType
                // override when one was applied.
                dispatchFragment.updateTogetherEstimate(estimateResponse, request.getPassengerCount(), routeResultList, hasMidWay, isAnother);
            }

            @Override
            public void onFail() {
                dispatchFragment.resetTogetherDialog();
            }
        });
    }

    /**
     * Loads a bizType 1 order and decides which screen to show. Network failures and a null order
     * surface as error toasts.
     */
    private void showOrderByNo(long billNo) {
        dispatchApi.getVipOrder(billNo + "").retry(2).bindLifecycle(this).subscribe(new BaseBizSubscriber<VipOrder>() {

            @Override
            protected void onFailed(int code, String apiCode) {
                super.onFailed(code, apiCode);
                dispatchFragment.showErrorToast("网络请求失败:" + apiCode + " code:" + code);
            }

            @Override
            protected void onCCSuccess(VipOrder vipOrder) {
                if (vipOrder == null) {
                    dispatchFragment.showErrorToast("网络请求返回订单为空");
                    return;
                }
                // For orders still in dispatch, the dispatch fee is queried only when the order
                // has a non-zero bill number and order type 1. The order's bill number is sent as
                // the call number, "1" as the demand number, and the requested number as the order
                // number.
                if (OrderStateUtil.isPendingOrVipOrder(vipOrder)) {
                    if (vipOrder.getBillNo() != 0 && vipOrder.getOrderType() == 1) {
                        queryDispatchFee(vipOrder.getBillNo() + "", "1", billNo + "");
                    }
                } else if (vipOrder.getOrderStatus() == 4) {
                    dispatchFragment.showNoDriverDialog(null, billNo, null);
                } else {
                    // Any other status opens the detail screen, but only while the fragment is
                    // visible and resumed; otherwise a toast reports that the screen was in the
                    // background.
                    if (dispatchFragment.isSupportVisible() && dispatchFragment.isResumed()) {
                        DispatchNavigator.showOrderDetail(dispatchFragment, vipOrder, true);
                    } else {
                        Logger2.info("mDispatchFragment", "resultmDispatchFragment");
                        dispatchFragment.showErrorToast("网络请求返回 界面在后台显示了");
                    }
                }

            }
        });
    }

    /**
     * Copies start and end address fields only when each address is present, then derives the
     * estimate distance and time from the planned routes.
     */
    private RouteRequest buildEstimateRequest(AddressInfo startAddress, AddressInfo endAddress, List<RouteResult> routeResultList, VipOrder order, String orderNo, String otherPhone) {
        RouteRequest request = new RouteRequest();
        if (startAddress != null) {
            request.setStartCityCode(startAddress.getCityCode()).setStartLng(startAddress.getLng()).setStartLat(startAddress.getLat());
        }

        if (endAddress != null) {
            request.setEndCityCode(endAddress.getCityCode()).setEndLng(endAddress.getLng()).setEndLat(endAddress.getLat());
        }

        if (!CollectionUtils.isEmpty(routeResultList)) {
            double dis = 0;
            long duration = 0;
            // Distance and time come from the first zhuancheRealTimeV1 route. If that is absent,
            // or its distance is 0, the first route in the list is used. Example: [other 8.0
            // km/900, zhuanche 0 km] leaves dis at 0 after the loop, so the request gets 8.0 and
            // 900.
            for (RouteResult routeResult : routeResultList) {
                if ("zhuancheRealTimeV1".equals(routeResult.getOrderChannel())) {
                    dis = routeResult.getEstimateKm();
                    duration = routeResult.getEstimateTime();
                    break;
                }
            }

            if(dis == 0) {
                dis = routeResultList.get(0).getEstimateKm();
                duration = routeResultList.get(0).getEstimateTime();
            }
            request.setEstimateKm(dis);
            // The duration is narrowed from long to int here.
            request.setEstimateTime((int) duration);
        }
        // Passenger count is taken from the order and may be overridden later by requestEstimate.
        request.setRouteResults(routeResultList)
                .setOrderType(order.getOrderType()).setOrigin(order.getOrigin()).setUseTime(order.getUseTime())
                .setPassengerCount(order.getCountPerson())
                .setOutOrderNo(orderNo);

        // The other phone is only recorded when a logged-in user with a stored phone exists. With
        // no user, or a matching phone, whoTel and extraInfo stay unset.
        if (!TextUtils.isEmpty(otherPhone)
                && UserPrefs.getUser() != null && !TextUtils.isEmpty(UserPrefs.getUser().getPhone())
                && !UserPrefs.getUser().getPhone().equals(otherPhone)) {
            //不是本人发起一起用车 whoTel就需要有值，extraInfo=2
            request.setWhoTel(otherPhone);
            request.setExtraInfo("2");
        }

        return request;
    }

    /**
     * Reads maxDispatchFee and status with defaults of 0 when absent, then passes them with the
     * description to handleOrderStatus. Failures get only the base subscriber handling.
     */
    void queryDispatchFee(String callNo, String demandNo, String orderNo) {
        dispatchApi.queryDispatchFee(callNo, demandNo, orderNo)
                .bindLifecycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
                com.alibaba.fastjson.JSONObject info = JSON.parseObject(result);
                long dispatchFee = info.getLongValue("maxDispatchFee");
                String desc = info.getString("dispatchFeeDesc");
                int status = info.getIntValue("status");
                dispatchFragment.handleOrderStatus(dispatchFee, desc, status);
            }
        });

    }

    /**
     * Sends cancelDemand with a fixed first argument of 1. Success is ignored, and a failure
     * message is toasted only when result is 1.
     */
    void notifyDispatchCancel(String demandNo, int result) {
        dispatchApi.cancelDemand(1, demandNo, result).bindLifecycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (result == 1)
                    ToastUtil.showMessage(message);
            }

            @Override
            protected void onCCSuccess(String s) {

            }
        });
    }

    /**
     * Entry point for a dispatch. bizType 1 loads by bill number, and 13 loads by call number (the
     * same billNo as a string). Any other value is accepted only as a together call built from
     * params. With null params, the out order number and whoTel fall back to empty strings.
     */
    void dispatchByBizType(int bizType, long billNo, int type, DispatchParams params) {
        String outOrderNo = "";
        if (params != null) {
            outOrderNo = params.getOutOrderNo();
        }
        switch (bizType) {
            case 1:
                dispatchByOrderNo(billNo, type, outOrderNo, (params != null ? params.getWhoTel() : ""));
                break;
            case 13:
                dispatchByCallNo(billNo + "", type, outOrderNo, (params != null ? params.getWhoTel() : ""));
                break;
            default:
                if (params != null && params.isTogetherCall()) {
                    //传这些数据进去 然后请求询价
                    DispatchOrder order = new DispatchOrder();
                    order.setOrderType(1);
                    order.setOrderStatus(1);
                    DispatchParams.Address startAddress = params.getStartAddress();
                    if (startAddress != null) {
                        order.setCostCity(startAddress.getCityCode());
                        order.setOrderStartLg(startAddress.getLng());
                        order.setOrderStartLt(startAddress.getLat());
                    }
                    DispatchParams.Address endAddress = params.getEndAddress();
                    if (endAddress != null) {
                        order.setEndCityCode(endAddress.getCityCode());
                        order.setOrderEndLg(endAddress.getLng());
                        order.setOrderEndLt(endAddress.getLat());
                    }
                    order.setOrigin(params.getOrigin());
                    // A passenger count of 0 becomes 1, and the use time is the current moment
                    // because a together call has no stored booking time.
                    order.setCountPerson(params.getCountPerson() != 0 ? params.getCountPerson() : 1);
                    order.setUseTime(System.currentTimeMillis());
                    startRouteEstimate(order, type, params.getOutOrderNo(), params.isForOtherCall(), params.getWhoTel());
                } else {
                    // Unknown business lines without a together call reset the dialog and show the
                    // rejected bizType in the toast.
                    dispatchFragment.resetTogetherDialog();
                    dispatchFragment.showErrorToast("业务线不正确" + bizType);
                }

                break;
        }

    }

    /**
     * Submits a call-state update and reads the cut-line outcome. A false or missing cutLineResult
     * shows the tip in a single-info dialog; otherwise the rank and cut-line info, each possibly
     * null, update the fragment.
     */
    void queryCutLineRank(int callType, String orderNo, String demandNo) {
        dispatchApi.updateCallState(callType, orderNo, demandNo).bindLifecycle(this).subscribe(new ActivityBizSubscriber<String>(dispatchFragment.getActivity(), true) {
            @Override
            protected void onCCSuccess(String result) {
                com.alibaba.fastjson.JSONObject joRet = JSON.parseObject(result);
                String rankEstimateStr = joRet.getString("rankEstimate");
                String cutLineRankInfoStr = joRet.getString("cutLineRankInfo");
                String tip = joRet.getString("tip");
                boolean cutLineResult = joRet.getBooleanValue("cutLineResult");
                RankAndEstimate rankAndEstimate = !TextUtils.isEmpty(rankEstimateStr) ? JSON.parseObject(rankEstimateStr, RankAndEstimate.class) : null;
                OrderQueueCutLineInfo queueCutLineInfo = !TextUtils.isEmpty(cutLineRankInfoStr) ? JSON.parseObject(cutLineRankInfoStr, OrderQueueCutLineInfo.class) : null;
                if (cutLineResult) {
                    dispatchFragment.updateRankEstimate(rankAndEstimate, queueCutLineInfo);
                } else {
                    dispatchFragment.showSingleInfoDialog(tip);
                }

            }
        });
    }

    /**
     * Builds start, end and optional midway addresses from the order, then either estimates
     * directly or plans a drive route first. The route planning bizType is fixed to 1.
     */
    void startRouteEstimate(VipOrder order, int type, String orderNo, boolean isOtherCall, String otherPhone) {
        // Orders that OrderStateUtil does not report as in dispatch are dropped silently; nothing
        // resets the together dialog in that case.
        if (!OrderStateUtil.isPendingOrVipOrder(order)) {
            return;
        }
        RouteParams routeParams = new RouteParams();
        //起点
        AddressInfo startAddress = new AddressInfo();
        startAddress.setCityCode(order.getCostCity());
        startAddress.setLat(order.getOrderStartLt());
        startAddress.setLng(order.getOrderStartLg());


        //终点
        AddressInfo endAddress = new AddressInfo();
        endAddress.setCityCode(order.getEndCityCode());
        endAddress.setLat(order.getOrderEndLt());
        endAddress.setLng(order.getOrderEndLg());

        routeParams.setEndAddress(endAddress);
        routeParams.setStartAddress(startAddress);

        //中途点
        List<OrderMidwayInfo> customerMidwayDTOS = order.getCustomerMidwayDTOS();
        if (!CollectionUtils.isEmpty(customerMidwayDTOS)) {
            // Only the first midway point is passed to route planning; any further points are
            // ignored here, although requestEstimate still counts them as midway.
            OrderMidwayInfo midWayInfo = customerMidwayDTOS.get(0);
            AddressInfo centerAddress = new AddressInfo();
            centerAddress.setLat(midWayInfo.getLt());
            centerAddress.setLng(midWayInfo.getLg());
            routeParams.setCenterAddress(centerAddress);
        }
        routeParams.setBizType(1);
        routeParams.setOrderType(order.getOrderType());

        // isRouteOrderType is true only for order types 5 and 6.
        if (isRouteOrderType(order.getOrderType())) {
            //特殊业务 不做路线规划 直接询价
            requestEstimate(startAddress, endAddress, null, order, type, orderNo, isOtherCall, otherPhone);
            return;
        }
        RouteEntry.planDriveRoute(routeParams, new RouteCallback() {
            @Override
            public void onRoutesPlanned(List<RouteResult> routeResultList) {
                // The planned route list goes straight into requestEstimate, which may append a
                // copied route to it.
                requestEstimate(startAddress, endAddress, routeResultList, order, type, orderNo, isOtherCall, otherPhone);
            }

            // A route planning failure resets the together dialog, like an estimate failure.
            @Override
            public void onFail() {
                dispatchFragment.resetTogetherDialog();
            }
        });
    }

    /**
     * Pops the stack back to the class of the first fragment the fragment manager reports. An
     * empty message skips the toast, which the 10007 branch relies on for a silent pop.
     */
    void popBackWithMessage(String message) {
        if (dispatchFragment.getFragmentManager() != null) {
            List<Fragment> fragmentList = dispatchFragment.getFragmentManager().getFragments();
            if (!CollectionUtils.isEmpty(fragmentList)) {
                Fragment fragment = fragmentList.get(0);
                dispatchFragment.popTo(fragment.getClass(), false);
            }
        }
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showMessage(message);
        }
    }

    /**
     * Static, so every presenter instance posts to and removes from the same Handler. Each
     * Runnable reads instance fields when it runs, not when it is posted.
     */
    private static Handler uiHandler = new Handler();
    /**
     * Written by queryDemandState and scheduleDemandQuery, read by demandStateRunnable and its
     * callbacks.
     */
    private String demandNo;
    /**
     * Runs one demand state request per post and never reposts itself. State 4 opens the confirmed
     * order with the returned bizType, and state 5 shows the no-driver dialog. State 3 with a
     * non-empty call result list hands those results to the fragment.
     */
    private Runnable demandStateRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchApi.getDemandState(demandNo).retry(2).bindLifecycle(CustomerDispatchPresenter.this).subscribe(new BaseBizSubscriber<DemandState>() {
                @Override
                protected void onCCSuccess(DemandState result) {
                    if (result == null) {
                        return;
                    }
                    int state = result.getDemandState();
                    switch (state) {
                        case 4:
                            // A confirmed order number of 0 ends in the empty-number toast inside
                            // dispatchToOrder.
                            dispatchToOrder(result.getBizType(), result.getConfirmedOrderNo());
                            break;
                        case 5:
                            dispatchFragment.showNoDriverDialog(demandNo, 0, null);
                            break;
                        default: //其他状态
                            break;
                    }

                    if (!CollectionUtils.isEmpty(result.getOrderedCallResults())
                            && result.getDemandState() == 3) {
                        dispatchFragment.onCallOrdersReceived(result.getOrderedCallResults(), demandNo, result.getCallMoreServiceType());
                    }
                }
            });
        }
    };

    /**
     * Read by orderDetailRunnable when it fires, so the last scheduleDemandQuery call decides
     * which order opens.
     */
    private long orderNo;

    private Runnable orderDetailRunnable = new Runnable() {
        @Override
        public void run() {
            // 显示订单详情
            dispatchToOrder(1, orderNo);
        }
    };

    /**
     * Routes an order number to a screen by business line: 1 goes through showOrderByNo with its
     * status checks, 13 through the brief lookup, and every other value through OrderJumpManager.
     * 0 stops with an error toast.
     */
    void dispatchToOrder(int bizType, long orderNo) {
        if (orderNo == 0) {
            dispatchFragment.showErrorToast("订单号为空");
            return;
        }
        if (bizType == 1) {
            //专车业务线
            showOrderByNo(orderNo);
        } else if (bizType == 13) {
            //简单呼叫业务线
            showOrderInFragment(orderNo + "");
        } else {
            //除了专车外的其他简单业务入口
            OrderJumpManager.getInstance().jumpWithRootFlag(bizType, orderNo + "", dispatchFragment, true);
        }
    }

    /**
     * Removing before posting coalesces repeated calls into one queued run, which uses the last
     * demand number stored.
     */
    void queryDemandState(String demandNo) {
        this.demandNo = demandNo;
        uiHandler.removeCallbacks(demandStateRunnable);
        uiHandler.post(demandStateRunnable);
    }

    /**
     * A non-empty demand number selects the unfinished-order lookup; otherwise the dispatch order
     * number is fetched by bill number.
     */
    void fetchOrderStatus(String demandNo, long orderNo, String outOrderNo) {
        if (hasText(demandNo)) {
            queryUnfinishedOrder(demandNo, outOrderNo);
        } else {
            fetchDispatchOrderNo(orderNo, outOrderNo);
        }
    }

    /**
     * Stores both values, then delays by 200 ms either the demand state check, when a demand
     * number exists, or the bizType 1 order detail.
     */
    void scheduleDemandQuery(String demandNo, long orderNo) {
        this.demandNo = demandNo;
        this.orderNo = orderNo;
        if (hasText(demandNo)) {
            uiHandler.removeCallbacks(demandStateRunnable);
            uiHandler.postDelayed(demandStateRunnable, 200);
        } else {
            uiHandler.removeCallbacks(orderDetailRunnable);
            uiHandler.postDelayed(orderDetailRunnable, 200);
        }
    }

    /**
     * lastDispatchNo holds the number already sent; pendingDispatchNo holds the number waiting for
     * the next priority check.
     */
    private String lastDispatchNo;
    private String pendingDispatchNo;
    /**
     * Skips the request when the pending number equals the last one sent. lastDispatchNo is
     * updated before the request, so a later check for the same number is skipped even if this one
     * failed.
     */
    private Runnable priorityCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (pendingDispatchNo.equals(lastDispatchNo)) {
                return;
            }
            lastDispatchNo = pendingDispatchNo;
            dispatchApi.cancelCall(pendingDispatchNo).bindLifecycle(CustomerDispatchPresenter.this).subscribe(new BaseBizSubscriber<String>() {
                @Override
                protected void onFailed(int code, String message) {
                    super.onFailed(code, message);
                    dispatchFragment.updatePriorityTip(null);
                }

                @Override
                protected void onCCSuccess(String result) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // priorityStatus false, failures and a missing key all clear the tip by
                    // passing null.
                    boolean succ = jsonObject.getBooleanValue("priorityStatus");
                    String tip = jsonObject.getString("priorityDispatchInfo");
                    if (succ) {
                        dispatchFragment.updatePriorityTip(tip);
                    } else {
                        dispatchFragment.updatePriorityTip(null);
                    }
                }
            });
        }
    };

    /**
     * Debounces by 2000 ms: each call cancels the pending check. Calls with "A" at 0 s and "B" at
     * 1 s give a single check for "B" at 3 s.
     */
    void schedulePriorityCheck(String orderNo) {
        this.pendingDispatchNo = orderNo;
        uiHandler.removeCallbacks(priorityCheckRunnable);
        uiHandler.postDelayed(priorityCheckRunnable, 2000);
    }

    /**
     * The int orderNo and rankOrderNo fill the third and fourth slots of updateDemand. Success
     * feeds handleEstimateResult, and failure switches the inline tracking off.
     */
    void queryRankAndEstimate(String demandNo, int orderNo, String rankOrderNo) {
        dispatchApi.updateDemand(demandNo, 1, orderNo, rankOrderNo).bindLifecycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                dispatchFragment.trackInlineOff();
            }

            @Override
            protected void onCCSuccess(String result) {
                handleEstimateResult(result);
            }
        });
    }

    /**
     * The single active poll task; schedulePolling replaces it and QueryPollTask reschedules
     * whichever task this field holds.
     */
    private QueryPollTask pollTask;

    /**
     * The previous task is removed before the new one is stored, so only one poll chain is queued
     * per call. The first run comes after 20000 ms.
     */
    void schedulePolling(String orderNo, int orderType, String extraParams) {
        if (pollTask != null) {
            uiHandler.removeCallbacks(pollTask);
        }
        pollTask = new QueryPollTask(orderNo, orderType, extraParams);
        uiHandler.postDelayed(pollTask, 20000);
    }

    /**
     * Both outcomes end in showCancelUseDialog, with the server's rank tip on success and null on
     * failure.
     */
    void reportLocation(String extraParams, int type, double lng, double lat) {
        dispatchApi.reportLocation(1, extraParams, type, lng, lat).bindLifecycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                dispatchFragment.showCancelUseDialog(null);
            }

            @Override
            protected void onCCSuccess(String s) {
                JSONObject joResult = JSON.parseObject(s);
                String tip = joResult.getString("createOrderRankTip");
                dispatchFragment.showCancelUseDialog(tip);
            }
        });

    }

    /**
     * Last arguments given to queryQueueInfo, reused by queueInfoRunnable for the next poll.
     */
    private String queueDemandNo;
    private String queueOrderNo;
    /**
     * Each run re-queries with second set to true, so onFinish keeps posting further runs.
     */
    private Runnable queueInfoRunnable = new Runnable() {
        @Override
        public void run() {
            queryQueueInfo(queueDemandNo, queueOrderNo, true);
        }
    };

    /**
     * Cancels any queued poll and records the arguments before requesting. A response with a
     * non-empty queue updates the fragment and queues the next poll in 20000 ms. When second is
     * true, onFinish also posts a run after 20000 ms.
     */
    void queryQueueInfo(String demandNo, String orderNo, boolean second) {
        uiHandler.removeCallbacks(queueInfoRunnable);
        this.queueDemandNo = demandNo;
        this.queueOrderNo = orderNo;
        dispatchApi.getQueueInfo(orderNo, demandNo).retry(2).bindLifecycle(this).subscribe(new BaseBizSubscriber<QueueInfoOfDemand>() {
            @Override
            protected void onCCSuccess(QueueInfoOfDemand result) {
                if (result == null || CollectionUtils.isEmpty(result.getQueueInfoOfDemand())) {
                    return;
                }
                dispatchFragment.applyDemandQueue(result);
                uiHandler.removeCallbacks(queueInfoRunnable);
                uiHandler.postDelayed(queueInfoRunnable, 20000);

            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (second) {
                    uiHandler.postDelayed(queueInfoRunnable, 20000);
                }
            }
        });
    }

    /**
     * Creates a demand for simultaneous calls from an existing one. countPerson is taken from
     * orderType, with 0 mapped to "1"; orderType 3 sends "3".
     */
    @SuppressLint("EqualsDetector")
    void createSimultaneousDemand(String demandNo, int orderType, String serviceFilterType) {

        HashMap<String, String> params = new HashMap();
        params.put("originDemandNo", demandNo);
        params.put("callServiceTypesJson", serviceFilterType);
        params.put("demandOrigin", "zhuancheSimultaneous");
        params.put("terminalType", "special");
        params.put("countPerson", orderType == 0 ? "1" : "" + orderType);
        LocationInfo locationInfo = AppSettings.getCurrentLocation();
        if (locationInfo != null) {
            params.put("customerLg", locationInfo.getLng() + "");
            params.put("customerLt", locationInfo.getLat() + "");
        }
        dispatchApi.submitMap(params).bindLifecycle(this).subscribe(new BaseBizSubscriber<String>() {

            @Override
            protected void onFailed(int code, String message) {
                // Failure toasts the message and resets the together dialog.
                super.onFailed(code, message);
                ToastUtil.showMessage(message);
                dispatchFragment.resetTogetherDialog();
            }

            @Override
            protected void onCCSuccess(String s) {
                JSONObject joResult = JSON.parseObject(s);
                if (joResult == null) {
                    return;
                }
                String demandNo = joResult.getString("demandNo");
                String callOrderResults = joResult.getString("orderInfoList");
                // A parse error is printed and leaves orderResults null; onDemandCreated is still
                // called with the demand number, which may be null.
                ArrayList<CallOrderResult> orderResults = null;
                try {
                    if (!TextUtils.isEmpty(callOrderResults)) {
                        orderResults = (ArrayList) JSON.parseArray(callOrderResults, CallOrderResult.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dispatchFragment.onDemandCreated(demandNo, orderResults);

            }
        });
    }

    /**
     * No start-up work; requests start only from the calls made by the fragment.
     */
    @Override
    public void start() {

    }

    /**
     * One polling step with fixed arguments. It sends its orderNo in updateDemand's first slot,
     * the slot where queryRankAndEstimate sends a demand number.
     */
    private class QueryPollTask implements Runnable {

        private String extraParams;

        private String orderNo;

        private int orderType;

        public QueryPollTask(String orderNo, int orderType, String extraParams) {
            this.orderNo = orderNo;
            this.orderType = orderType;
            this.extraParams = extraParams;

        }

        @Override
        public void run() {
            dispatchApi.updateDemand(orderNo, 1, orderType, extraParams).bindLifecycle(CustomerDispatchPresenter.this).subscribe(new BaseBizSubscriber<String>() {
                @Override
                protected void onFinish() {
                    // Removing before reposting keeps at most one queued run from this step. When
                    // the fragment is not support-visible, polling stops until schedulePolling is
                    // called again.
                    super.onFinish();
                    if (pollTask != null) {
                        uiHandler.removeCallbacks(pollTask);
                    }

                    if (dispatchFragment.isSupportVisible()) {
                        // Reposts the pollTask field, not necessarily this instance, so a newer
                        // task set by schedulePolling takes over the chain.
                        uiHandler.postDelayed(pollTask, 20000);
                    }

                }

                @Override
                protected void onCCSuccess(String result) {
                    handleEstimateResult(result);
                }
            });
        }
    }

    /**
     * Order types 5 and 6 skip drive-route planning in startRouteEstimate.
     */
    private boolean isRouteOrderType(int orderType) {
        return orderType == 5 || orderType == 6;
    }

    /**
     * removeCallbacksAndMessages(null) clears everything on the shared static Handler, including
     * runs posted by other presenter instances.
     */
    void cancelAllCallbacks() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A non-empty demand number revokes the demand; otherwise the order is revoked by number.
     * success is carried to finishDispatch or handleRevokeFailure.
     */
    void revokeOrder(boolean success, String demandNo, long orderNo) {
        if (!TextUtils.isEmpty(demandNo)) {
            revokeByDemandNo(success, demandNo);
        } else {
            revokeOrderByOrderNo(success, orderNo);
        }

    }
}
