/*
 * Drives the predictive-dispatch screen. Each method sends one PredictApi request and hands the
 * result back to PredictDispatchOrderFragment, which owns the views and navigation. The central
 * path is loadDemandDetail. Its demand state decides the next step: state 3 refreshes the calling
 * view, state 5 offers to continue calling, and state 4 opens the placed order. continueCall and
 * cancelDemand also reach loadDemandDetail, after success or on certain failure codes. A
 * requesting flag keeps at most one detail request running.
 */
package cn.belvivo.customer.product.dispatch.predict;

import android.os.Handler;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.TrackUtil2;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.UserHelper;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.common.travel.util.OrderTracker;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.customer.model.ContinueCallDemandConfig;
import cn.belvivo.customer.model.DemandCancelInfo;
import cn.belvivo.customer.model.DispatchSuccess;
import cn.belvivo.customer.model.PredictDemandDetail;
import cn.belvivo.customer.model.PriorityInfo;
import cn.belvivo.customer.product.confirm.estimate.DeviceAbTester;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PredictDispatchPresenter extends PredictPresenterBase {

    private PredictDispatchOrderFragment fragment;
    private PredictApi api;
    private Handler handler;
    /**
     * Set while a detail request is running and cleared in that subscriber's onFinish. Calls made
     * meanwhile are dropped, not queued.
     */
    private boolean requesting;

    public PredictDispatchPresenter(PredictDispatchOrderFragment fragment) {
        this.fragment = fragment;
        api = new PredictApi();
        handler = new Handler();
    }

    /**
     * Returns the orderNo of the first array entry whose bizType is 1. It returns 0 for empty
     * text, an empty array or no match, and null entries are skipped. For example,
     * [{"bizType":2,"orderNo":7},{"bizType":1,"orderNo":9}] gives 9.
     */
    private long parseBizOrderNo(String orders){

        if(TextUtils.isEmpty(orders)){
            return 0;
        }

        JSONArray array = JSON.parseArray(orders);
        if(array == null || array.size() == 0){
            return 0;
        }

        for(int i = 0; i < array.size(); i++){
            JSONObject object = array.getJSONObject(i);
            if(object != null && object.getIntValue("bizType") == 1){
                return object.getLongValue("orderNo");
            }
        }

        return 0;
    }

    private void dismissWithMessage(String message) {
        // The screen is left first. A non-empty message is then shown as a toast, while an empty
        // one just closes.
        fragment.onBack();
        if (!TextUtils.isEmpty(message)) {
           ToastUtil.showMessage(message);
        }
    }

    /**
     * 缓存时间片分组
     * @param bizOderNo
     */
    private void cacheCallGroup(final String bizOderNo) {
        // Returns early for logged-out users or an unknown city. It also returns when this demand
        // number was already stored, so the time-slice group is fetched once per demand.
        if (!UserHelper.isLogin()) {
            return;
        }
        String cityCode = fragment.getCityCode();
        if (TextUtils.isEmpty(cityCode)) {
            return;
        }
        String oldDemandNo = TravelSpCache.getPickTimeDistanceOpenDemandNo(fragment.getActivity());
        if (oldDemandNo != null && oldDemandNo.equals(bizOderNo)) {
            return;
        }

        // The group and the demand number are stored only after the response parses. Any exception
        // is swallowed, and if parsing fails nothing is written, so a later call for the same
        // demand asks again.
        api.queryTimeSlice(UserHelper.getUser().getId(), cityCode, bizOderNo).execute(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String data) {
                try {
                    JSONObject jsonObject = JSON.parseObject(data);
                    String group = jsonObject.getString("group");
                    TravelSpCache.setPickTimeDistanceAb(fragment.getActivity(), group);
                    TravelSpCache.setPickTimeDistanceOpenDemandNo(fragment.getActivity(), bizOderNo);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Sends the device brand, model and OS version, plus fixed type and origin values, for this
     * demand. Success needs no action. On failure, after the base handling, the fragment is told
     * and the server message is shown.
     */
    void reportTerminalInfo(String demandNo) {
        HashMap<String,String> params = new HashMap<>();
        params.put("demandNo",demandNo);
        params.put("terminalType", "special");
        params.put("mpBrand", MobileInfoUtils.getMobileBrand());
        params.put("mpModal", MobileInfoUtils.getMobileModel());
        params.put("mpType", "1");
        params.put("origin", "1");
        params.put("osVersion", MobileInfoUtils.getOSVersion());
        api.queryOrderState(params).execute(new ActivityBizSubscriber<String>(fragment.getActivity()) {
            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                fragment.onReportTerminalFailed();
                ToastUtil.showMessage(msg);
            }

            @Override
            protected void onCCSuccess(String data) {
            }
        });
    }

    /**
     * Asks the server to continue calling for demandNo. On success the reply carries the demand
     * number to use from now on. The fragment gets that number together with the first bizType-1
     * order number, and the detail is reloaded for it.
     */
    void continueCall(final String demandNo) {
        api.queryDemand(demandNo).bindLifecycle(this).subscribe(new DialogSubscriber<String>(fragment.getActivity()) {
            @Override
            protected void onFailed(int code, String msg) {
                // 110001 does nothing and 90016 reloads the detail of the original demand. 60016
                // to 60019 leave the screen, 50060 leaves and shows the server text, and 10007
                // leaves silently. Any other code shows the continue prompt again along with the
                // server text.
                switch (code) {
                    case 110001:
                        return;
                    case 90016:
                        loadDemandDetail(demandNo);
                        break;
                    case 60016:
                    case 60017:
                    case 60018:
                    case 60019:
                        fragment.onBack();
                        break;
                    case 50060:
                        dismissWithMessage(msg);
                        break;
                    case 10007:
                        dismissWithMessage("");
                        break;
                    default:
                        fragment.showContinueCallPrompt(demandNo);
                        ToastUtil.showMessage(msg);
                        break;
                }

            }

            @Override
            protected void onCCSuccess(String data) {
                // Empty data, JSON that parses to null or a missing demandNo ends the handler with
                // no change to the screen.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                JSONObject dataJson = JSON.parseObject(data);
                if (dataJson == null) {
                    return;
                }
                // This local shadows the method parameter, so the update and the reload below use
                // the server's number.
                String demandNo = dataJson.getString("demandNo");
                if (TextUtils.isEmpty(demandNo)) {
                    return;
                }
                long bizOrderNo = parseBizOrderNo(dataJson.getString("orderedCallResults"));
                fragment.updateDemandNo(demandNo, bizOrderNo);
                loadDemandDetail(demandNo);
            }
        });
    }

    /**
     * Cancels the demand, sending revokeSourceType "1". The signature is computed only after the
     * optional location fields are added, so any new field should be put before
     * RequestSigner.sign.
     */
    public void cancelDemand(final String demandNo) {
        HashMap<String,String> params = new HashMap<>();
        params.put("revokeSourceType", "1");
        params.put("demandNo", demandNo);
        // Coordinates are sent only when a current location is known. Longitude and latitude are
        // turned into strings by concatenation.
        if (AppSettings.getCurrentLocation() != null) {
            params.put("customerLg", "" + AppSettings.getCurrentLocation().getLng());
            params.put("customerLt", "" + AppSettings.getCurrentLocation().getLat());
        }
        RequestSigner.sign(params);
        api.queryPredict(params).bindLifecycle(this).subscribe(new DialogSubscriber<String>(fragment.getActivity()) {
            @Override
            protected void onFailed(int code, String msg) {
                // 50010, 50004 and 10007 count as cancelled and call cancelSuccess. 50006 and
                // 50025 reload the detail, then show the message. Any other code only shows the
                // message. Unlike the success path, this path never resets OrderTracker.
                if (code != 50010 && code != 50004 && code != 10007) {
                    if (code == 50006 || code == 50025) {
                        loadDemandDetail(demandNo);
                    }
                    ToastUtil.showMessage(msg);
                    return;
                }
                fragment.cancelSuccess();
            }

            @Override
            protected void onCCSuccess(String data) {
                fragment.cancelSuccess();
                OrderTracker.getInstance().resetStarted();
            }
        });
    }

    public void loadDemandDetail(final String demandNo){
        // If a request is already pending, this call returns at once. A demandNo passed meanwhile
        // is ignored, not fetched later.
        if(requesting){
            return;
        }

        requesting = true;
        // Two retries are requested from ApiCall before the failure is reported.
        api.queryDemandDetail(demandNo).retry(2).execute(new BizSubscriber<String>() {


            @Override
            protected void onFinish() {
                super.onFinish();
                requesting = false;
            }

            @Override
            protected void onCCSuccess(String data) {
                // The fragment receives the parsed detail, even when it is null, before the state
                // is checked.
                PredictDemandDetail demandDetail = JSON.parseObject(data, PredictDemandDetail.class);
                fragment.setDemandDetail(demandDetail);
                if(demandDetail == null){
                    return;
                }
                int state = demandDetail.getDemandState();

                switch (state){
                    case 3://派单中
                        // A missing call progress passes a null driver list to the view. Every
                        // state-3 response also caches the time-slice group and runs the AB test
                        // query for this demand.
                        long time = demandDetail.getDisPatcherCancelTime();
                        PredictDemandDetail.CallProgress callProgress = demandDetail.getCallProgress();
                        List<PredictDemandDetail.CallCar> callingDrivers = callProgress != null?callProgress.getCallingList():null;
                        fragment.updateDetailView(demandDetail,time,demandDetail.getUseTime(),callingDrivers);
                        cacheCallGroup(demandNo);
                        jumpToConfirm(fragment.getCityCode(), demandNo);
                        break;
                    case 5:
                        // State 5 offers to continue calling for the same demand.
                        fragment.showContinueCallPrompt(demandNo);
                        break;
                    case 4://派单成功
                        // Opens the order only while the fragment is both visible and resumed.
                        // Otherwise it logs and returns without opening anything.
                        if(!fragment.isSupportVisible() || !fragment.isResumed()) {
                            Logger2.info("mDispatchFragment","resultmDispatchFragment");
                            return;
                        }
                        //拿到跳转的订单号
                        List<PredictDemandDetail.DemandOrder> orders = demandDetail.getDemandOrders();
                        if(!CollectionUtils.isEmpty(orders)){
                            for(PredictDemandDetail.DemandOrder order:orders){
                                // Only the first order in state 4 is opened. The jump and the
                                // DispatchSuccess post happen once, and the break then leaves the
                                // loop. Jump failure and jump success are tracked as separate
                                // events.
                                if(order.getState() == 4){
                                    OrderJumpManager.getInstance().jumpWithListener(order.getBizType(), "" + order.getOrderNo(), fragment, true, null, new OrderJumpManager.JumpListener() {
                                        @Override
                                        public void onFail() {
                                            TrackUtil2.track("F000152", null);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            TrackUtil2.track("F000151", null);
                                        }
                                    });
                                    EventBus.getDefault().post(new DispatchSuccess());
                                    break;
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * The fragment shows the continue dialog either way. A failed request passes null, so
     * showContinueCallDialog has to cope with a missing config.
     */
    void loadContinueConfig(String demandNo) {
        api.queryContinueConfig(demandNo).execute(new BizSubscriber<ContinueCallDemandConfig>() {
            @Override
            protected void onCCSuccess(ContinueCallDemandConfig data) {
                fragment.showContinueCallDialog(data);
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                fragment.showContinueCallDialog(null);
            }
        });
    }

    /**
     * customerlo is sent as customerNo. As with the continue config, a failed request passes null
     * to showCancelDialog.
     */
    void loadCancelInfo(String demandNo, String customerlo, String cityCode, String adcode) {

        HashMap<String,String> params = new HashMap<>();
        params.put("customerNo",customerlo);
        params.put("demandNo",demandNo);
        params.put("cityCode",cityCode);
        params.put("adCode",adcode);

        api.queryCancelInfo(params).bindLifecycle(this).subscribe(new ActivityBizSubscriber<DemandCancelInfo>(fragment.getActivity()) {
            @Override
            protected void onCCSuccess(DemandCancelInfo data) {
                fragment.showCancelDialog(data);
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                fragment.showCancelDialog(null);
            }
        });
    }


    /**
     * Builds methodParam as one JSON object with four sections: newUserDispatch, superBatchQuery,
     * trafficPeek and weatherDispatch. The sections share cityCode, and most of them share
     * demandNo or orderType. isNoshow is sent as the string value of aggrcallFlag.
     */
    void loadPriorityInfo(String orderNos, String demandNo, int isNoshow, String cityCode,final String adcode,int orderType) {
        JSONObject params = new JSONObject();
        JSONObject newUserDispatch = new JSONObject();
        newUserDispatch.put("termination","1");
        newUserDispatch.put("cityCode",cityCode);
        newUserDispatch.put("aggrcallFlag",String.valueOf(isNoshow));
        newUserDispatch.put("orderNos",orderNos);
        newUserDispatch.put("orderType",String.valueOf(orderType));
        params.put("newUserDispatch",newUserDispatch);
        JSONObject push = new JSONObject();

        push.put("demandNo",demandNo);
        push.put("termination","1");
        push.put("cityCode",cityCode);
        push.put("aggrcallFlag",String.valueOf(isNoshow));
        push.put("equityList","[14,16,17,23]");
        params.put("superBatchQuery",push);


        JSONObject trafficPeek = new JSONObject();
        trafficPeek.put("cityCode",cityCode);
        trafficPeek.put("orderType",String.valueOf(orderType));
        params.put("trafficPeek",trafficPeek);

        JSONObject weatherDispatch = new JSONObject();
        weatherDispatch.put("adCode", adcode);
        weatherDispatch.put("cityCode", cityCode);
        weatherDispatch.put("demandNo", demandNo);
        weatherDispatch.put("orderType",String.valueOf(orderType));
        params.put("weatherDispatch",weatherDispatch);

        // The request map is raw, so keeping every value a String is left to the code here. The
        // nested params and the container list are turned into JSON text first, so containerIds
        // becomes ["dispatch_msg_bar"].
        Map map = new HashMap();
        map.put("functionScene","dispatchMsgBar");
        map.put("methodParam",params.toJSONString());
        map.put("cityCode", cityCode);
        map.put("orderType", orderType+"");
        map.put("orderStatus", "1");
        map.put("demandNo", demandNo);
        map.put("positionCityCode", AppSettings.getLocationCityCode());

        JSONArray containerids = new JSONArray();
        containerids.add("dispatch_msg_bar");
        map.put("containerIds",containerids.toJSONString());
       api.queryPriority(map).bindLifecycle(this).subscribe(new BaseBizSubscriber<PriorityInfo>() {
           @Override
           protected void onCCSuccess(PriorityInfo data) {

               // The adcode passed in is copied onto a non-null result before display. A failed
               // request shows null instead.
               if(data != null){
                   data.setAdCode(adcode);
               }

               fragment.showPriorityInfo(data);
           }

           @Override
           protected void onFailed(int code, String msg) {
               super.onFailed(code, msg);
               fragment.showPriorityInfo(null);
           }
       });
    }

    /**
     * Despite the name, only starts DeviceAbTester's AB test query for this demand and city.
     */
    public void jumpToConfirm(final String cityCode, final String demandNo) {
        DeviceAbTester.queryAbTests(demandNo, cityCode);
    }

    /**
     * Nothing runs on start. Each request begins only when one of the methods above is called.
     */
    @Override
    public void start() {

    }
}
