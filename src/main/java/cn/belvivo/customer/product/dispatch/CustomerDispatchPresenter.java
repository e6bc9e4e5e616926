/*
 * Runs the dispatch-waiting screen. It sends requests through DispatchApi for demand detail,
 * demand state, cancellation, driver assignment, call-more submission, popups and the message bar,
 * and passes each result back to the owning CustomerDispatchOrderFragment. Most demand reloads go
 * through refreshDemandDelayed, which uses the shared Handler to debounce them by 300 ms.
 * fetchDemandDetail then branches on the demand state: it updates the screen, jumps to a serving
 * order, or offers the no-car dialog. The same Handler holds the 15 s refresh that
 * DispatchCallback schedules after a driver assignment, so clearing it cancels either kind of
 * pending reload.
 */
package cn.belvivo.customer.product.dispatch;

import android.os.Handler;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.travel.util.OrderTracker;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.customer.model.CallCarInfo;
import cn.belvivo.customer.model.DemandCancelInfo;
import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.customer.model.DispatchDriverInfo;
import cn.belvivo.customer.model.DispatchSuccess;
import cn.belvivo.customer.model.LeadGuideCallTips;
import cn.belvivo.customer.model.PriorityInfo;
import cn.belvivo.customer.model.confirm.CommonEstimateParams;
import cn.belvivo.customer.model.confirm.CommonEstimatePriceInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.model.confirm.MergeInterfaceData;
import cn.belvivo.customer.product.confirm.MergeDataCallback;
import cn.belvivo.customer.product.confirm.estimate.ConfirmUtil2;
import cn.belvivo.customer.product.confirm.estimate.DeviceAbTester;
import cn.belvivo.customer.product.confirm.estimate.EstimateManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Requests subscribed with bind(this) are tied to this presenter. fetchAndSaveGroup,
 * queryDispatchTriggerDialog and submitCallCar use execute(...) instead.
 */
public class CustomerDispatchPresenter extends DispatchPresenterBase {
    private DispatchApi api;
    private EstimateManager estimateHelper;
    /**
     * Package-private so that DispatchCallback and RetryDispatchTask can reach the fragment. Every
     * UI outcome is delivered through it.
     */
    CustomerDispatchOrderFragment fragment;
    /**
     * Shared by refreshDemandDelayed, clearPendingCallbacks and DispatchCallback. Each of them
     * removes all pending tasks before posting, so these posts leave at most one delayed reload
     * queued.
     */
    Handler handler;
    /**
     * The schedule-driver number of the last failure toast shown. It is 0 until the first one, and
     * fetchDemandDetail uses it to avoid repeating the same toast.
     */
    private long lastScheduleDriverNo;

    /**
     * new Handler() binds to the looper of the constructing thread, so the presenter has to be
     * created on a thread that has one.
     */
    public CustomerDispatchPresenter(CustomerDispatchOrderFragment fragment) {
        this.fragment = fragment;
        this.api = new DispatchApi();
        this.handler = new Handler();
        this.estimateHelper = new EstimateManager();
    }

    /**
     * Requests the pick time/distance group at most once per demand and caches it. It is skipped
     * when the user is logged out, when the fragment has no city code, or when the cached demand
     * number already equals demandNo.
     */
    private void fetchAndSaveGroup(final String demandNo) {
        if (!UserHelper.isLogin()) {
            return;
        }
        if (TextUtils.isEmpty(this.fragment.getCityCode())) {
            return;
        }
        String group = TravelSpCache.getPickTimeDistanceOpenDemandNo(this.fragment.getActivity());
        if (group != null && group.equals(demandNo)) {
            return;
        }
        this.api.queryTravelTimeAndDistance(UserHelper.getUser().getId(), this.fragment.getCityCode(), demandNo).execute(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
                try {
                    // The group is saved before the demand number. If parsing throws, neither
                    // value is written, so the next load of this demand asks again.
                    String group = JSON.parseObject(result).getString("group");
                    TravelSpCache.setPickTimeDistanceAb(CustomerDispatchPresenter.this.fragment.getActivity(), group);
                    TravelSpCache.setPickTimeDistanceOpenDemandNo(CustomerDispatchPresenter.this.fragment.getActivity(), demandNo);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Walks the demand's orderChannelFeatures JSON. For each entry whose orderChannelCode equals
     * channel, every feature whose serviceTypeInfo.code equals the service type copies its upgrade
     * value onto callServiceType. When that feature has a non-empty marketingReqId, it also gets
     * an extInfo object holding only that id. For example, channel "A" with service type 2 and a
     * feature {"serviceTypeInfo":{"code":2},"upgrade":1,"extInfo":{"marketingReqId":"m1"}} ends
     * with extInfo {"marketingReqId":"m1"} and upgrade 1. Later matches overwrite earlier ones.
     */
    private void applyFeatureExtInfo(String channel, CallCarInfo.CallServiceType callServiceType, DemandDetail demand) {
        try {
            JSONArray features = JSON.parseArray(demand.getCallParam().getOrderChannelFeatures());
            for (int i = 0; i < features.size(); i++) {
                JSONObject f = features.getJSONObject(i);
                if (channel.equals(f.getString("orderChannelCode"))) {
                    JSONArray callTypes = f.getJSONArray("features");
                    for (int j = 0; j < callTypes.size(); j++) {
                        JSONObject c = callTypes.getJSONObject(j);
                        // If serviceTypeInfo or extInfo is absent, the dereference throws and the
                        // catch ends the whole scan. Values already set are kept.
                        if (c.getJSONObject("serviceTypeInfo").getIntValue("code") == callServiceType.getServiceType()) {
                            String id = c.getJSONObject("extInfo").getString("marketingReqId");
                            if (!TextUtils.isEmpty(id)) {
                                JSONObject object = new JSONObject();
                                object.put("marketingReqId", id);
                                callServiceType.setExtInfo(object);
                            }
                            // Set even when there is no marketingReqId. getIntValue yields 0 when
                            // "upgrade" is absent.
                            callServiceType.setUpgrade(c.getIntValue("upgrade"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes every service type of every call-car entry in place and returns the same list. An
     * exception, such as a null service-type list, stops the walk but the list is still returned.
     */
    private ArrayList<CallCarInfo> applyChannelFeatures(ArrayList<CallCarInfo> callCarInfos, DemandDetail demand) {
        try {
            Iterator<CallCarInfo> it = callCarInfos.iterator();
            while (it.hasNext()) {
                CallCarInfo callCarInfo = it.next();
                Iterator<CallCarInfo.CallServiceType> it2 = callCarInfo.getCallServiceTypes().iterator();
                while (it2.hasNext()) {
                    applyFeatureExtInfo(callCarInfo.getOrderChannel(), it2.next(), demand);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callCarInfos;
    }

    /**
     * Returns the orderNo of the first array entry whose bizType is 1. It returns 0 for empty
     * input, an empty array or no match. For example,
     * [{"bizType":2,"orderNo":7},{"bizType":1,"orderNo":9}] gives 9.
     */
    private long parseOrderNo(String orderedCallResults) {
        if (TextUtils.isEmpty(orderedCallResults)) {
            return 0;
        }
        JSONArray orderArray = JSON.parseArray(orderedCallResults);
        if (orderArray == null || orderArray.size() == 0) {
            return 0;
        }
        for (int i = 0; i < orderArray.size(); i++) {
            JSONObject order = orderArray.getJSONObject(i);
            if (order != null && order.getIntValue("bizType") == 1) {
                return order.getLongValue("orderNo");
            }
        }
        return 0;
    }

    /**
     * Loads demand detail with retry(2), bound to this presenter, and branches on
     * getDemandState(). State 3 refreshes the screen and starts the group, AB, dialog and alert
     * queries. State 4 opens the first order in state 4. State 5 shows the no-car dialog. Any
     * other state only reaches the schedule-failure check below. stayVisible is passed through
     * unchanged to onDemandDetailLoaded.
     */
    private void fetchDemandDetail(final String demandNo, final boolean stayVisible) {
        this.api.queryDemandDetail(demandNo).retry(2).bind(this).subscribe(new BaseBizSubscriber<DemandDetail>() {
            @Override
            protected void onCCSuccess(DemandDetail result) {
                TrackUtil2.trackEvent("F548274", null);
                TrackUtil2.trackEvent("F5581637", null);
                if (result != null) {
                    switch (result.getDemandState()) {
                        case 3:
                            // The fragment's demand detail is replaced only when more service
                            // types can be called. onDemandDetailLoaded runs for every state-3
                            // result.
                            if (result.getCanCallMoreServiceType() == 1) {
                                CustomerDispatchPresenter.this.fragment.updateDemandDetail(result);
                            }
                            CustomerDispatchPresenter.this.fragment.onDemandDetailLoaded(result, stayVisible);
                            CustomerDispatchPresenter.this.fetchAndSaveGroup(demandNo);
                            CustomerDispatchPresenter.this.storeCityConfig(CustomerDispatchPresenter.this.fragment.getCityCode(), demandNo);
                            CustomerDispatchPresenter.this.queryDispatchDialog(result);
                            CustomerDispatchPresenter.this.queryDispatchingAlert(demandNo);
                            break;
                        case 4:
                            // Returning here leaves the whole success callback. This also skips
                            // the schedule-failure toast below when the fragment is hidden or not
                            // resumed.
                            if (!CustomerDispatchPresenter.this.fragment.isSupportVisible() || !CustomerDispatchPresenter.this.fragment.isResumed()) {
                                Logger2.log("mDispatchFragment", "resultmDispatchFragment");
                                return;
                            }
                            TrackUtil2.trackEvent("F548611", null);
                            List<DemandDetail.DemandOrder> demandOrders = result.getDemandOrders();
                            if (!CollectionUtils.isEmpty(demandOrders)) {
                                Iterator<DemandDetail.DemandOrder> it = demandOrders.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        break;
                                    }
                                    DemandDetail.DemandOrder demandOrder = it.next();
                                    // Only the first order in state 4 is opened. DispatchSuccess
                                    // is posted right after the jump starts, not after its
                                    // onSuccess, and the break stops the loop.
                                    if (demandOrder.getState() == 4) {
                                        OrderJumpManager.getInstance().jumpWithListener(demandOrder.getBizType(), "" + demandOrder.getOrderNo(), CustomerDispatchPresenter.this.fragment, true, null, new OrderJumpManager.JumpListener() {
                                            @Override
                                            public void onSuccess() {
                                                TrackUtil2.trackEvent("F000151", null);
                                                TrackUtil2.trackEvent("F6036816", null);
                                            }

                                            @Override
                                            public void onFail() {
                                                TrackUtil2.trackEvent("F000152", null);
                                            }
                                        });
                                        EventBus.getDefault().post(new DispatchSuccess());
                                        break;
                                    }
                                }
                            }
                            break;
                        case 5:
                            CustomerDispatchPresenter.this.fragment.showConfirmNoCarDialog(demandNo, null);
                            break;
                    }
                    // A toast needs a failure flag, a non-empty message, and a schedule-driver
                    // number that differs from the last shown, or nothing shown yet. For example,
                    // with last 0 and result 12 the toast shows and last becomes 12. A later
                    // refresh still at 12 shows nothing, and 15 shows again. A result of 0 while
                    // last is 0 toasts every time.
                    if (result.isScheduleDriverFailed() && !TextUtils.isEmpty(result.getScheduleFailedMsg()) && (CustomerDispatchPresenter.this.lastScheduleDriverNo != result.getScheduleDriverNo() || CustomerDispatchPresenter.this.lastScheduleDriverNo == 0)) {
                        CustomerDispatchPresenter.this.fragment.dismissLoadingDialogs();
                        ToastUtil.showMessage(result.getScheduleFailedMsg());
                        CustomerDispatchPresenter.this.lastScheduleDriverNo = result.getScheduleDriverNo();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("param1", demandNo);
                        TrackUtil2.trackEventWithParams("F5722373", null, params);
                    }
                }
            }

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                super.onBizError(baseEntity);
                TrackUtil2.trackEvent("F548275", null);
                UXDetector.event("F5732558");
                return true;
            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                super.onFailed(code, errorMsg);
                TrackUtil2.trackEvent("F548609", null);
                TrackUtil2.trackEvent("F548275", null);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                CustomerDispatchPresenter.this.fragment.reportLoadingDuration();
            }
        });
    }

    /**
     * Leaves the screen first, then toasts only a non-empty message. checkDemandResult passes ""
     * for code 10007 to exit silently.
     */
    private void showErrorToast(String message) {
        this.fragment.exitToPrevious();
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showMessage(message);
        }
    }

    /**
     * Asks postCancelAction for the "dispatching_alert" container. The popup appears only when
     * dynamicProtocolDTO yields an open condition key for that container, and the whole response
     * is then wrapped under "data".
     */
    void queryDispatchingAlert(String demandNo) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("demandNo", demandNo);
        hashMap.put("containerId", "dispatching_alert");
        this.api.postCancelAction(hashMap).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String response) {
                JSONObject data = JSON.parseObject(response);
                if (data != null) {
                    String keyCondition = DynamicConditionUtils.findOpenConditionKey(data.getString("dynamicProtocolDTO"), "dispatching_alert");
                    if (!TextUtils.isEmpty(keyCondition)) {
                        JSONObject content = new JSONObject();
                        content.put("data", data);
                        CustomerDispatchPresenter.this.fragment.showDynamicPopup(content, keyCondition);
                    }
                }
            }
        });
    }

    /**
     * The driver dialog opens only for a non-null response. Errors get no handling beyond the base
     * subscriber.
     */
    void queryDispatchDriver(String demandNo) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("demandNo", demandNo);
        this.api.queryDispatchDriver(hashMap).bind(this).subscribe(new BaseBizSubscriber<DispatchDriverInfo>() {
            @Override
            protected void onCCSuccess(DispatchDriverInfo response) {
                if (response != null) {
                    CustomerDispatchPresenter.this.fragment.showDriverInfoDialog(response);
                }
            }
        });
    }

    /**
     * Does nothing unless params, demandDetail and its callParam are all present. positionCityCode
     * falls back to "" when there is no location. A failure toasts only when isToast is true.
     * Unlike queryDispatchingAlert and queryDispatchDialog, the parsed response goes to the
     * fragment unwrapped.
     */
    public void queryDispatchTriggerDialog(DispatchParams params, DemandDetail demandDetail, String functionScene, final boolean isToast) {
        if (params != null && demandDetail != null && demandDetail.getCallParam() != null) {
            HashMap<String, String> queryParams = new HashMap<>();
            queryParams.put("orderNo", params.getOrderNo());
            queryParams.put("cityCode", demandDetail.getCallParam().getCostCity());
            queryParams.put("orderType", "1");
            queryParams.put("orderStatus", "1");
            queryParams.put("demandNo", demandDetail.getDemandNo());
            queryParams.put("positionCityCode", LocationHelper.getLocation() != null ? LocationHelper.getLocation().getCityCode() : "");
            queryParams.put("functionScene", functionScene);
            this.api.postCancelAction(queryParams).execute(new BaseBizSubscriber<String>() {
                @Override
                protected void onFailed(int code, String errorMsg) {
                    super.onFailed(code, errorMsg);
                    if (isToast) {
                        ToastUtil.showMessage(errorMsg);
                    }
                }

                @Override
                protected void onCCSuccess(String response) {
                    JSONObject data = JSON.parseObject(response);
                    if (data != null) {
                        String keyCondition = DynamicConditionUtils.findOpenConditionKey(data.getString("dynamicProtocolDTO"), "dispatch_triggle_dialog");
                        if (!TextUtils.isEmpty(keyCondition)) {
                            CustomerDispatchPresenter.this.fragment.showDispatchTriggerDialog(data, keyCondition);
                        }
                    }
                }
            });
        }
    }

    /**
     * Forwards to DeviceAbTester.queryAbTests. Note that its argument order is (demandNo,
     * cityCode), the reverse of this method's parameters.
     */
    public void storeCityConfig(String cityCode, String demandNo) {
        DeviceAbTester.queryAbTests(demandNo, cityCode);
    }

    @Override
    public void start() {
    }

    /**
     * Posts the chosen driver for this demand. DispatchCallback then handles the outcome, and on
     * success it schedules a delayed reload on the shared handler.
     */
    void assignDriver(String demandNo, String driverNo) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("demandNo", demandNo);
        hashMap.put("driverNo", driverNo);
        this.api.postDispatchAction(hashMap).bind(this).subscribe(new DispatchCallback(this, this.fragment.getActivity(), demandNo));
    }

    /**
     * Submits a call-more request built from the chosen estimates. It is a no-op when the demand
     * is null, its number is empty, or the estimate list is empty. ConfirmUtil2 builds the
     * call-car entries from the estimates using the demand's estimated time and km as strings, and
     * applyChannelFeatures then adds channel features to them.
     */
    void submitCallCar(List<EstimatePriceInfo> estimateInfoList, final DemandDetail demandDt) {
        if (demandDt != null && !TextUtils.isEmpty(demandDt.getDemandNo()) && !CollectionUtils.isEmpty(estimateInfoList)) {
            // callParam is dereferenced without a null check, so callers must pass a demand that
            // has one.
            DemandDetail.CallParam param = demandDt.getCallParam();
            ArrayList<CallCarInfo> callCarInfos = applyChannelFeatures(ConfirmUtil2.buildCallCarInfos(estimateInfoList, "" + param.getEstimateTime(), "" + param.getEstimateKm(), demandDt.getSelectedZhongyue() == 1), demandDt);
            HashMap<String, String> params = new HashMap<>();
            params.put("originDemandNo", demandDt.getDemandNo());
            // Customer coordinates are sent only when a current location is known.
            if (AppSettings.getCurrentLocation() != null) {
                params.put("customerLg", "" + AppSettings.getCurrentLocation().getLng());
                params.put("customerLt", "" + AppSettings.getCurrentLocation().getLat());
            }
            params.put("demandOrigin", "unityCallPage");
            params.put("terminalType", "special");
            params.put("callServiceTypesJson", JSON.toJSONString(callCarInfos));
            JSONObject extInfo = new JSONObject();
            // extInfo always carries checkOriginLocalDistance=false and canCallZhongyue. The
            // company-pay and thanks-fee fields are added only when the ext info map exists, and
            // isFromAutoCallZhongyue only when that flag is set.
            extInfo.put("checkOriginLocalDistance", Boolean.FALSE);
            DemandDetail.CallParam.ExtInfoMap exInfo = param.getExtInfoMap();
            if (exInfo != null) {
                extInfo.put("companyPayRuleId", Long.valueOf(exInfo.getCompanyPayRuleId()));
                extInfo.put("companyNo", exInfo.getCompanyNo());
                extInfo.put("isCompanyPay", Integer.valueOf(exInfo.getIsCompanyPay()));
                extInfo.put("isAgreePersonPay", Integer.valueOf(exInfo.getIsAgreePersonPay()));
                extInfo.put("thanksFee", Integer.valueOf(exInfo.getThanksFee()));
            }
            extInfo.put("canCallZhongyue", Integer.valueOf(demandDt.getCanCallZhongyue()));
            if (demandDt.isCanAutoCallZhongyue()) {
                extInfo.put("isFromAutoCallZhongyue", "1");
            }
            params.put("extInfo", extInfo.toJSONString());
            // An empty whoName is sent as a single space. whoTel is sent unchanged.
            params.put("whoName", TextUtils.isEmpty(param.getWhoName()) ? " " : param.getWhoName());
            params.put("whoTel", param.getWhoTel());
            this.api.postAcceptAction(params).execute(new ActivityBizSubscriber<String>(this.fragment.getActivity()) {
                @Override
                protected boolean onBizError(BaseEntity baseEntity) {
                    // Only code 110002 is handled here: it reloads the demand and toasts the
                    // server message. Any other code returns false.
                    if (baseEntity.code != 110002) {
                        return false;
                    }
                    CustomerDispatchPresenter.this.refreshDemand(demandDt.getDemandNo());
                    ToastUtil.showMessage(baseEntity.message);
                    return true;
                }

                @Override
                protected void onFailed(int code, String errorMsg) {
                    super.onFailed(code, errorMsg);
                    ToastUtil.showMessage(errorMsg);
                }

                @Override
                protected void onCCSuccess(String response) {
                    TrackUtil2.trackEvent("F548262", null);
                    JSONObject data = JSON.parseObject(response);
                    if (data == null) {
                        return;
                    }
                    // Success without a demandNo changes nothing. Otherwise the fragment receives
                    // the new demand number and the first bizType-1 order number, or 0 if there is
                    // none.
                    String demandNo = data.getString("demandNo");
                    if (TextUtils.isEmpty(demandNo)) {
                        return;
                    }
                    long orderNo = CustomerDispatchPresenter.this.parseOrderNo(data.getString("orderedCallResults"));
                    CustomerDispatchPresenter.this.fragment.updateDemandAndOrderNo(demandNo, orderNo);
                }
            });
        }
    }

    /**
     * Removes every pending task on the shared handler. That includes a debounced refreshDemand
     * and the 15 s reload posted by DispatchCallback.
     */
    void clearPendingCallbacks() {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Requests the "dispatch_dialog" container, with containerIds sent as a JSON array string. The
     * dialog appears only when both an open condition key and a non-empty commonDocDTO are
     * present.
     */
    void queryDispatchDialog(DemandDetail demand) {
        if (demand != null && demand.getCallParam() != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("cityCode", demand.getCallParam().getCostCity());
            hashMap.put("orderType", String.valueOf(1));
            hashMap.put("orderStatus", String.valueOf(1));
            hashMap.put("demandNo", demand.getDemandNo());
            hashMap.put("positionCityCode", AppSettings.getLocationCityCode());
            hashMap.put("functionScene", "dispatchingPopUp");
            JSONArray containerIdsArray = new JSONArray();
            containerIdsArray.add("dispatch_dialog");
            hashMap.put("containerIds", containerIdsArray.toJSONString());
            this.api.postCancelAction(hashMap).bind(this).subscribe(new BaseBizSubscriber<String>() {
                @Override
                protected void onCCSuccess(String response) {
                    // Starts as "" so that a null parse result still passes a string to
                    // findOpenConditionKey, which then decides there is no key.
                    String json = "";
                    JSONObject data = JSON.parseObject(response);
                    String cDoc = "";
                    if (data != null) {
                        json = data.getString("dynamicProtocolDTO");
                        cDoc = data.getString("commonDocDTO");
                    }
                    String keyCondition = DynamicConditionUtils.findOpenConditionKey(json, "dispatch_dialog");
                    if (!TextUtils.isEmpty(keyCondition) && !TextUtils.isEmpty(cDoc)) {
                        JSONObject content = new JSONObject();
                        content.put("data", data);
                        CustomerDispatchPresenter.this.fragment.showDynamicDialog(content, keyCondition);
                    }
                }
            });
        }
    }

    /**
     * Queries the demand state after a submission. On success, the response's own demandNo, which
     * shadows the parameter, and its first bizType-1 order number reset the fragment, followed by
     * a debounced reload.
     */
    void checkDemandResult(final String demandNo, String orderedCallResults) {
        this.api.queryDemandState(demandNo).bind(this).subscribe(new DialogSubscriber<String>(this.fragment.getActivity()) {
            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                super.onBizError(baseEntity);
                // Code 110001 returns at once, so unlike every other business error it records no
                // tracking event.
                if (baseEntity.code == 110001) {
                    return true;
                }
                // Error routing: 90016 reloads the demand; 60016 to 60019 exit; 50060 exits and
                // toasts the server message; 10007 exits silently. Any other code shows the no-car
                // dialog with the message.
                if (baseEntity.code == 90016) {
                    CustomerDispatchPresenter.this.refreshDemand(demandNo);
                } else if (baseEntity.code == 60016 || baseEntity.code == 60017 || baseEntity.code == 60018 || baseEntity.code == 60019) {
                    CustomerDispatchPresenter.this.fragment.exitToPrevious();
                } else if (baseEntity.code == 50060) {
                    CustomerDispatchPresenter.this.showErrorToast(baseEntity.message);
                } else if (baseEntity.code == 10007) {
                    CustomerDispatchPresenter.this.showErrorToast("");
                } else {
                    CustomerDispatchPresenter.this.fragment.showConfirmNoCarDialog(demandNo, null);
                    ToastUtil.showMessage(baseEntity.message);
                }
                TrackUtil2.trackEvent("F548283", null);
                return true;
            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                CustomerDispatchPresenter.this.fragment.showConfirmNoCarDialog(demandNo, null);
                ToastUtil.showMessage(errorMsg);
                TrackUtil2.trackEvent("F548608", null);
                TrackUtil2.trackEvent("F548283", null);
            }

            @Override
            protected void onCCSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject != null) {
                        String demandNo = jsonObject.getString("demandNo");
                        if (!TextUtils.isEmpty(demandNo)) {
                            long orderNo = CustomerDispatchPresenter.this.parseOrderNo(jsonObject.getString("orderedCallResults"));
                            CustomerDispatchPresenter.this.fragment.resetDemandAndOrderNo(demandNo, orderNo);
                            CustomerDispatchPresenter.this.refreshDemand(demandNo);
                            TrackUtil2.trackEvent("F548282", null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Revokes the demand with revokeSourceType "1". Coordinates are added only when a location is
     * known, and RequestSigner.sign runs after every parameter is in the map.
     */
    public void cancelDemand(final String demandNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("revokeSourceType", "1");
        params.put("demandNo", demandNo);
        if (AppSettings.getCurrentLocation() != null) {
            params.put("customerLg", "" + AppSettings.getCurrentLocation().getLng());
            params.put("customerLt", "" + AppSettings.getCurrentLocation().getLat());
        }
        RequestSigner.sign(params);
        TrackUtil2.trackEvent("F550793", null);
        this.api.postFeedback(params).bind(this).subscribe(new DialogSubscriber<String>(this.fragment.getActivity()) {
            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // Codes 50010, 50004 and 10007 are treated like a successful cancel. Codes 50006
                // and 50025 reload the demand. Others toast and track. Every branch returns true.
                if (baseEntity.code == 50010 || baseEntity.code == 50004 || baseEntity.code == 10007) {
                    CustomerDispatchPresenter.this.fragment.cancelSuccess();
                } else if (baseEntity.code == 50006 || baseEntity.code == 50025) {
                    CustomerDispatchPresenter.this.refreshDemand(demandNo);
                } else {
                    ToastUtil.showMessage(baseEntity.message);
                    TrackUtil2.trackEvent("F548281", null);
                    return true;
                }
                return true;
            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                ToastUtil.showMessage(errorMsg);
                TrackUtil2.trackEvent("F548607", null);
                TrackUtil2.trackEvent("F548281", null);
            }

            @Override
            protected void onCCSuccess(String response) {
                TrackUtil2.trackEvent("F548280", null);
                CustomerDispatchPresenter.this.fragment.cancelSuccess();
                // Called after cancelSuccess so the order tracker's started flag is reset once the
                // fragment has handled the cancel.
                OrderTracker.getInstance().resetStarted();
            }
        });
    }

    /**
     * Builds filtered, dialog-style estimate parameters from the demand, starts estimation, then
     * installs a listener. Only a non-empty detail list reaches showEstimateConfirm. cityNotOpen
     * and onFailed are ignored. showEstimateForGuide replaces the listener on the same
     * EstimateManager, so the most recent call decides which fragment method gets a result.
     */
    void showEstimateDetails(DemandDetail demand) {
        CommonEstimateParams params = this.estimateHelper.buildParamsFromDemand(demand);
        params.setNeedFilter(true);
        params.setShowDialogEstimate(true);
        this.estimateHelper.estimatePrice(params);
        this.estimateHelper.setListener(new MergeDataCallback() {
            @Override
            public void onMergeDataLoaded(MergeInterfaceData data) {
                CommonEstimatePriceInfo commonEstimatePriceInfo;
                if (!(data == null || data.getCommonEstimatePriceInfo() == null || (commonEstimatePriceInfo = data.getCommonEstimatePriceInfo()) == null || CollectionUtils.isEmpty(commonEstimatePriceInfo.getDetailDTOList()))) {
                    CustomerDispatchPresenter.this.fragment.showEstimateConfirm(commonEstimatePriceInfo.getDetailDTOList());
                }
            }

            @Override
            public void cityNotOpen() {
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Always takes the debounced path, so the reload happens 300 ms later and replaces any pending
     * handler task.
     */
    void refreshDemand(String demandNo) {
        refreshDemandDelayed(demandNo, false);
    }

    /**
     * stayVisible=true fetches immediately and leaves the handler alone. false removes every
     * pending handler task, including DispatchCallback's 15 s reload, and posts one fetch 300 ms
     * later. For example, calls at 0 ms and 200 ms produce a single fetch at about 500 ms.
     */
    void refreshDemandDelayed(final String demandNo, final boolean stayVisible) {
        if (stayVisible) {
            fetchDemandDetail(demandNo, stayVisible);
        } else {
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CustomerDispatchPresenter.this.fetchDemandDetail(demandNo, stayVisible);
                }
            }, 300);
        }
    }

    /**
     * Similar to the state-4 branch of fetchDemandDetail, but without the visibility check and
     * without opening the page. It asks for a route for the first order in state 4 and hands the
     * demand and the returned url to setDemandDetail. Other states, and route failures, do
     * nothing.
     */
    void jumpToServingOrder(String demandNo) {
        this.api.queryDemandDetail(demandNo).retry(2).bind(this).subscribe(new BaseBizSubscriber<DemandDetail>() {
            @Override
            protected void onCCSuccess(final DemandDetail result) {
                List<DemandDetail.DemandOrder> demandOrders;
                if (result != null && result.getDemandState() == 4 && !CollectionUtils.isEmpty(demandOrders = result.getDemandOrders())) {
                    Iterator<DemandDetail.DemandOrder> it = demandOrders.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            DemandDetail.DemandOrder demandOrder = it.next();
                            if (demandOrder.getState() == 4) {
                                OrderJumpManager.getInstance().requestCallbackRoute(demandOrder.getBizType(), "" + demandOrder.getOrderNo(), new OrderJumpManager.JumpCallback() {
                                    @Override
                                    public void onSuccess(String url) {
                                        CustomerDispatchPresenter.this.fragment.setDemandDetail(result, url);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                    }
                                });
                                // Returns after the first matching order so that only one route is
                                // requested.
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                }
            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                super.onFailed(code, errorMsg);
            }
        });
    }

    /**
     * Sends the notice and ignores the response. Errors get no handling beyond the base
     * subscriber.
     */
    void sendDispatchNotice(String demandNo, String driverNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("demandNo", demandNo);
        params.put("driverNo", driverNo);
        this.api.sendDispatchNotice(params).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
            }
        });
    }

    /**
     * Same estimate flow as showEstimateDetails, but the detail list goes to showLeadGuideEstimate
     * together with callTips.
     */
    void showEstimateForGuide(DemandDetail demand, final LeadGuideCallTips callTips) {
        CommonEstimateParams params = this.estimateHelper.buildParamsFromDemand(demand);
        params.setNeedFilter(true);
        params.setShowDialogEstimate(true);
        this.estimateHelper.estimatePrice(params);
        this.estimateHelper.setListener(new MergeDataCallback() {
            @Override
            public void onMergeDataLoaded(MergeInterfaceData data) {
                CommonEstimatePriceInfo commonEstimatePriceInfo;
                if (!(data == null || data.getCommonEstimatePriceInfo() == null || (commonEstimatePriceInfo = data.getCommonEstimatePriceInfo()) == null || CollectionUtils.isEmpty(commonEstimatePriceInfo.getDetailDTOList()))) {
                    CustomerDispatchPresenter.this.fragment.showLeadGuideEstimate(commonEstimatePriceInfo.getDetailDTOList(), callTips);
                }
            }

            @Override
            public void cityNotOpen() {
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * On failure the cancel dialog still opens, with null, so showCancelDialog must accept a
     * missing DemandCancelInfo.
     */
    void queryCancelInfo(String demandNo, String customerNo, String cityCode, String adCode) {
        HashMap<String, String> param = new HashMap<>();
        param.put("customerNo", customerNo);
        param.put("demandNo", demandNo);
        param.put("cityCode", cityCode);
        param.put("adCode", adCode);
        this.api.queryDemandCancelInfo(param).bind(this).subscribe(new ActivityBizSubscriber<DemandCancelInfo>(this.fragment.getActivity()) {
            @Override
            protected void onCCSuccess(DemandCancelInfo response) {
                CustomerDispatchPresenter.this.fragment.showCancelDialog(response);
            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                super.onFailed(code, errorMsg);
                CustomerDispatchPresenter.this.fragment.showCancelDialog(null);
            }
        });
    }

    /**
     * Packs four sections (newUserDispatch, superBatchQuery, trafficPeek, weatherDispatch) into
     * one JSON object, which is sent as the methodParam string. Numeric inputs are sent as
     * strings. orderNos goes only into newUserDispatch.
     */
    void queryDispatchMsgBar(String orderNos, final String demandNo, int callMoreType, final String cityCode, final String adCode, int bizType) {
        JSONObject params = new JSONObject();
        JSONObject newUserDispatchMap = new JSONObject();
        newUserDispatchMap.put("termination", "1");
        newUserDispatchMap.put("cityCode", cityCode);
        newUserDispatchMap.put("aggrcallFlag", String.valueOf(callMoreType));
        newUserDispatchMap.put("orderNos", orderNos);
        newUserDispatchMap.put("orderType", String.valueOf(bizType));
        params.put("newUserDispatch", newUserDispatchMap);
        JSONObject batchQueryMap = new JSONObject();
        batchQueryMap.put("demandNo", demandNo);
        batchQueryMap.put("termination", "1");
        batchQueryMap.put("cityCode", cityCode);
        batchQueryMap.put("aggrcallFlag", String.valueOf(callMoreType));
        // A fixed list sent as a string value rather than as a JSON array.
        batchQueryMap.put("equityList", "[14,16,17,23,37]");
        params.put("superBatchQuery", batchQueryMap);
        JSONObject trafficPeekMap = new JSONObject();
        trafficPeekMap.put("cityCode", cityCode);
        trafficPeekMap.put("orderType", String.valueOf(bizType));
        params.put("trafficPeek", trafficPeekMap);
        JSONObject weatherDispatchMap = new JSONObject();
        weatherDispatchMap.put("adCode", adCode);
        weatherDispatchMap.put("cityCode", cityCode);
        weatherDispatchMap.put("demandNo", demandNo);
        weatherDispatchMap.put("orderType", String.valueOf(bizType));
        params.put("weatherDispatch", weatherDispatchMap);
        Map<String, String> queryInfo = new HashMap<>();
        queryInfo.put("functionScene", "dispatchMsgBar");
        queryInfo.put("methodParam", params.toJSONString());
        queryInfo.put("cityCode", cityCode);
        queryInfo.put("orderType", "" + bizType);
        queryInfo.put("orderStatus", String.valueOf(1));
        queryInfo.put("demandNo", demandNo);
        queryInfo.put("positionCityCode", AppSettings.getLocationCityCode());
        JSONArray containerIdsArray = new JSONArray();
        containerIdsArray.add("dispatch_msg_bar");
        queryInfo.put("containerIds", containerIdsArray.toJSONString());
        this.api.queryPriorityInfo(queryInfo).bind(this).subscribe(new BaseBizSubscriber<PriorityInfo>() {
            @Override
            protected void onCCSuccess(PriorityInfo priorityInfo) {
                // A non-null result takes the requested adCode. A null result, like a failure,
                // still reaches showPriorityInfo as null.
                if (priorityInfo != null) {
                    priorityInfo.setAdCode(adCode);
                }
                CustomerDispatchPresenter.this.fragment.showPriorityInfo(priorityInfo);
            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                super.onFailed(code, errorMsg);
                CustomerDispatchPresenter.this.fragment.showPriorityInfo(null);
            }
        });
    }
}
