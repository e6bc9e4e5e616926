/*
 * Runs the customer-service chat screen's setup: it requests the service config together with
 * order data, then passes tips, robot and welcome info, business types and a flattened order list
 * to the activity. It also caches the smart and human evaluation tag lists that later decide
 * whether an evaluation message may be built, and it fetches a membership-rights text for the
 * evaluation page. Both requests are held in subscriptions that are cancelled before each new call
 * and in execute. The evaluation builders and checks read the tag lists, which are set only after
 * a config result arrives.
 */
package com.belvivo.im.imui.ui;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import belvivo.sdk.recycler.ListUtil;
import belvivo.sdk.recycler.ListUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.ImSessionConfig;
import com.belvivo.im.helper.ImLog;
import com.belvivo.im.imui.bean.HumanEvaluateMessageData;
import com.belvivo.im.imui.bean.HumanSecondEvaluateBean;
import com.belvivo.im.imui.bean.IMOrder;
import com.belvivo.im.imui.bean.IMOrderResult;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.bean.ServiceConfig;
import com.belvivo.im.imui.bean.SmartEvaluateMessageData;
import com.belvivo.im.imui.bean.SmartSecondEvaluateBean;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeParsetTmpResponse;
import com.belvivo.im.imui.bean.response.SmartServiceSelectBusinessTypeResponse;
import com.belvivo.im.imui.bean.response.SmartServiceTipsResponse;
import com.belvivo.im.imui.util.TrackHelper;
import com.belvivo.im.net.ChatApiProvider;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.im.websocket.SocketSender;
import com.belvivo.im.websocket.bean.response.EndTalkResponse;
import com.belvivo.im.websocket.bean.response.SmartServiceP2pResponse;
import com.belvivo.im.websocket.callback.PacketListener;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Acts as the evaluation presenter for one activity and reports every result to that activity.
 */
public class CustomerServiceIMPresenter extends BaseEvaluatePresenter {
    private static final String TAG = "CustomerServiceIMPresenter";

    /**
     * Receives all UI updates; handleServiceConfig returns early when it is null or finishing.
     */
    private final CustomerServiceIMActivity activity;

    /**
     * Each subscription is cancelled before it is replaced, so a stale response cannot overwrite
     * newer results.
     */
    private Subscription orderSubscription;
    private Subscription rightsSubscription;

    /**
     * Filled from the service config and cleared to null when the config request yields none; the
     * evaluation checks treat null or empty as disabled.
     */
    private List<SmartSecondEvaluateBean> smartEvaluateList;
    private List<HumanSecondEvaluateBean> humanEvaluateList;

    public CustomerServiceIMPresenter(CustomerServiceIMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        if (orderSubscription != null && !orderSubscription.isUnsubscribed()) {
            orderSubscription.unsubscribe();
        }
        if (rightsSubscription != null && !rightsSubscription.isUnsubscribed()) {
            rightsSubscription.unsubscribe();
        }
    }

    @Override
    void submitEvaluate(String orderNo, String orderType, boolean isSmartService) {
        // All three requests are built on every call, but only the config request and one order
        // request are subscribed below.
        Observable rxobservableReloginWithTicket = ChatApiProvider.getApi().getServiceConfig(BasicInfoManager.getInstance().getChannel(), ImSessionConfig.getSourceType(), ImSessionConfig.getDeviceId(), ImSessionConfig.getAppType(), ImSessionConfig.getLanguage());

        Observable<BaseEntity<IMOrderResult>> rxobservableGetOrderResultByVersion = ChatApiProvider.getApi().getOrderList(BasicInfoManager.getInstance().getChannel(), 2, "", ImSessionConfig.getOrderType());

        Observable<BaseEntity<IMOrder>> rxobservableGetOrder = ChatApiProvider.getApi().getOrderDetail(BasicInfoManager.getInstance().getChannel(), orderNo, orderType);

        // Single-element arrays let the anonymous subscriber store results, since captured locals
        // must be effectively final.
        ServiceConfig[] serviceConfigHolder = new ServiceConfig[1];
        IMOrderResult[] orderResultHolder = new IMOrderResult[1];
        IMOrder[] orderHolder = new IMOrder[1];

        if (orderSubscription != null && !orderSubscription.isUnsubscribed()) {
            orderSubscription.unsubscribe();
        }
        // The tracked event fires once per attempt; the merged stream below emits the two
        // responses in whatever order they arrive.
        TrackHelper.trackEvent("F000313");
        // request the service config together with the order data
        orderSubscription = Observable.merge(rxobservableReloginWithTicket, isSmartService ? rxobservableGetOrder : rxobservableGetOrderResultByVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    // Runs only after both merged requests finish; only this path sends the online
                    // command before handling the config.
                    @Override
                    public void onCompleted() {
                        sendOnlineCommand();
                        handleServiceConfig(serviceConfigHolder[0], orderResultHolder[0], orderHolder[0]);
                    }

                    // Handles whatever arrived before the failure, so a missing config leads to
                    // the empty state while a config without orders still renders.
                    @Override
                    public void onError(Throwable e) {
                        ImLog.info(TAG, "getServiceConfig() getOrderList 获取配置接口 -> onFailed() -> ，" + " message=" + e.getMessage());
                        handleServiceConfig(serviceConfigHolder[0], orderResultHolder[0], orderHolder[0]);
                    }

                    @Override
                    public void onNext(Object object) {
                        // The casts are unchecked because of generic erasure, so the instanceof
                        // test on data decides which holder is filled; a config response fills
                        // only the first holder and fails the other two tests.
                        if (object instanceof BaseEntity) {
                            Object response = ((BaseEntity<ServiceConfig>) object).data;
                            if (response instanceof ServiceConfig) {
                                serviceConfigHolder[0] = (ServiceConfig) response;

                            }
                        }
                        if (object instanceof BaseEntity) {
                            Object response = ((BaseEntity<IMOrderResult>) object).data;
                            if (response instanceof IMOrderResult) {
                                orderResultHolder[0] = (IMOrderResult) response;
                            }
                        }

                        // Filled only in the smart-service case, where the single-order request
                        // replaces the order-list request.
                        if (object instanceof BaseEntity) {
                            Object response = ((BaseEntity<IMOrder>) object).data;
                            if (response instanceof IMOrder) {
                                orderHolder[0] = (IMOrder) response;
                            }
                        }
                    }
                });
    }

    @Override
    void sendOnlineCommand() {
        // Sends the socket init request; a typed reply is treated as failure and shows the empty
        // state, while a plain reply is only logged.
        ImLog.info(TAG, "在P层中 发送上线命令");
        SocketSender.sendInitRequest(new PacketListener() {
            @Override
            public void onReceive(String msgId, String response, byte cmd) {
                ImLog.info(TAG, "------- cmd=" + 2 + " 发送成功");
            }

            @Override
            public void onReceiveTyped(int code, String response, String msgId, byte cmd) {
                ImLog.info(TAG, "------- cmd=" + 2 + " 发送失败，展示错误页面");
                activity.showEmptyState();
            }
        });
    }

    private void handleServiceConfig(ServiceConfig serviceConfig, IMOrderResult orderResult, IMOrder imOrder) {
        if (activity == null || activity.isFinishing()) return;
        // Clearing both tag lists makes isHumanEvaluateEnabled and isSmartEvaluateValid return
        // false until a later config arrives.
        if (serviceConfig == null) {
            TrackHelper.trackEvent("F000315");
            smartEvaluateList = null;
            humanEvaluateList = null;
            activity.showEmptyState();
            return;
        }
        TrackHelper.trackEvent("F000314");
        ImLog.info(TAG, "getServiceConfig() 获取配置接口 -> onCCSuccess() -> ，" + " serviceConfig=" + serviceConfig);
        // Tips, robot and welcome info, then business types with orders, and only then the tag
        // lists are applied.
        showSmartTips(serviceConfig);
        showWelcomeMessage(serviceConfig);

        // Orders are flattened in service, waiting, then finished order; in-service ones get
        // status 2 and waiting ones status 1, while finished ones keep theirs. For 1 in-service, 2
        // waiting and 3 finished orders the list holds 6 entries: status 2, then 1, 1, then the
        // finished orders.
        List<IMOrder> orders = new ArrayList<>();
        if (orderResult != null) {
            if (!ListUtil.isEmpty(orderResult.getInService())) {
                orders.addAll(orderResult.getInService());
                for (IMOrder order : orderResult.getInService()) {
                    // The status is set after addAll, which still works because the list holds the
                    // same order objects.
                    order.setServiceStatus(2);
                }
            }
            if (!ListUtil.isEmpty(orderResult.getWaitService())) {
                orders.addAll(orderResult.getWaitService());
                for (IMOrder order : orderResult.getWaitService()) {
                    order.setServiceStatus(1);
                }
            }
            if (!ListUtil.isEmpty(orderResult.getFinished())) {
                orders.addAll(orderResult.getFinished());
            }
        }
        dispatchBusinessTypes(serviceConfig, orders, imOrder);

        applySmartEvaluateConfig(serviceConfig);
        applyHumanEvaluateConfig(serviceConfig);
    }

    /**
     * Wraps each raw business-line item one to one, keeping their order; rawList must not be null,
     * which dispatchBusinessTypes ensures.
     */
    public static ArrayList<SmartServiceSelectBusinessTypeResponse> toBusinessTypeList(List<SmartServiceSelectBusinessTypeParsetTmpResponse> rawList) {
        ArrayList<SmartServiceSelectBusinessTypeResponse> result = new ArrayList<>();
        for (SmartServiceSelectBusinessTypeParsetTmpResponse item : rawList) {
            result.add(new SmartServiceSelectBusinessTypeResponse(item));
        }
        return result;
    }

    @NonNull
    private List<HumanSecondEvaluateBean> copyHumanEvaluateTags() {
        List<HumanSecondEvaluateBean> labelList = new ArrayList<>();
        for (HumanSecondEvaluateBean tag : humanEvaluateList) {
            HumanSecondEvaluateBean hc =
                    new HumanSecondEvaluateBean(tag.getTagId(), tag.getTagName(), tag.getTagType());
            labelList.add(hc);
        }
        return labelList;
    }

    @Override
    public HumanEvaluateMessageData buildHumanEvaluateMessage(@NonNull EndTalkResponse response, Message message) {
        if (response == null || response.getContent() == null) {
            return null;
        }
        HumanEvaluateMessageData data = new HumanEvaluateMessageData();
        data.setEmployeeId(response.getContent().getEmployeeId());
        data.setLabelList(copyHumanEvaluateTags());
        data.setMsgId(message.msgId);
        data.setSessionId(response.getContent().getSessionId());
        return data;
    }

    @Override
    public SmartEvaluateMessageData buildSmartEvaluateMessage(SmartServiceP2pResponse.SmartP2pContent content, Message message, String extra) {
        SmartEvaluateMessageData data = new SmartEvaluateMessageData();
        data.setProblemId(content.getProblemId());

        data.setSmartSecondEvaluateList(smartEvaluateList);
        data.setMsgId(message.msgId);
        data.setSessionId(content.getSessionId());
        data.setExtra(extra);
        return data;
    }

    private void applyHumanEvaluateConfig(ServiceConfig serviceConfig) {
        // May be null when the config has no receptionist tags; isHumanEvaluateEnabled then
        // reports false.
        humanEvaluateList = serviceConfig.getReceptionistTagConfigList();
        ImLog.info(TAG, "onCCSuccess() -> 得到 人工 客服评价列表 ->" + humanEvaluateList);
    }

    private void applySmartEvaluateConfig(ServiceConfig serviceConfig) {
        //评价标签
        smartEvaluateList = serviceConfig.getSmartTagConfigList();
        ImLog.info(TAG, "onCCSuccess() -> 得到 智能客服评价列表 ->" + smartEvaluateList);
    }

    private void showSmartTips(ServiceConfig serviceConfig) {
        // A null tips object is still passed to the activity and is tracked as an empty string.
        SmartServiceTipsResponse tipsResponse = serviceConfig.getSmartscTipsDTO();
        ImLog.info(TAG, "tipsResponse = " + tipsResponse);
        activity.showServiceTips(tipsResponse);
        TrackHelper.trackEventWithParams2("F000021", "getSmartscTipsV2",
                tipsResponse == null ? "" : tipsResponse.toString());
    }

    /**
     * Hands the converted business lines, the flattened orders and the optional single order to
     * the activity in one call.
     */
    private void dispatchBusinessTypes(ServiceConfig serviceConfig, List<IMOrder> orders, IMOrder order) {
        List<SmartServiceSelectBusinessTypeParsetTmpResponse> smartBizList =
                serviceConfig.getSmartscBizLineList();
        ImLog.info(TAG, "onCCSuccess() -> 得到客服 业务类型列表 ->" + smartBizList);
        // A missing smartBizList is replaced by an empty one, because both toBusinessTypeList and
        // toString dereference it.
        if (smartBizList == null) {
            smartBizList = new ArrayList<>();
        }
        activity.addBusinessTypeAndPrepareShow(toBusinessTypeList(smartBizList), orders, order);

        //业务线也需要上报一下
        TrackHelper.trackEventWithParams2("F000021", "setBusinessTypeList",
                smartBizList.toString());
    }

    /**
     * Only the first business line supplies the robot info and welcome text; with no business
     * lines both values reach the activity as null.
     */
    private void showWelcomeMessage(ServiceConfig serviceConfig) {
        String welcomeMsg = null;
        SmartServiceSelectBusinessTypeParsetTmpResponse.RobotDto robotInfo = null;
        if (serviceConfig != null && !ListUtil.isEmpty(serviceConfig.getSmartscBizLineList())) {
            robotInfo = serviceConfig.getSmartscBizLineList().get(0).getRobotDTO();
            welcomeMsg = serviceConfig.getSmartscBizLineList().get(0).getSmartWelcomeMsg();
        }
        activity.applyRobotInfo(robotInfo, welcomeMsg);
    }


    @Override
    void showEvaluatePage() {
        if (rightsSubscription != null && !rightsSubscription.isUnsubscribed()) {
            rightsSubscription.unsubscribe();
        }
        rightsSubscription = ApiCall.wrap(ChatApiProvider.getApi().getEquity(BasicInfoManager.getInstance().getChannel(), ImSessionConfig.getSourceType(), ImSessionConfig.getDeviceId(), ImSessionConfig.getAppType(), ImSessionConfig.getLanguage())).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String data) {
                ImLog.info(TAG, "onCCSuccess() -> 获取会员权益，" + " data=" + data);
                if (!TextUtils.isEmpty(data)) {
                    // The rights data arrives as a JSON string and is parsed with fastjson to read
                    // its displayDes field.
                    JSONObject object = JSON.parseObject(data);
                    String displayDes = object.getString("displayDes");
                    if (!TextUtils.isEmpty(displayDes) && displayDes.indexOf("{rank}") >= 0) {
                        activity.setServiceVipRightDesc(displayDes);
                        TrackHelper.trackEventWithParams2("F000021", "displayDes", displayDes);
                    }
                }
            }
        });

    }

    @Override
    public boolean isHumanEvaluateEnabled(EndTalkResponse response) {
        if (response == null || response.getContent() == null
                || ListUtil.isEmpty(humanEvaluateList)) {
            return false;
        }

        EndTalkResponse.Content content = response.getContent();

        if (!TextUtils.isEmpty(content.getSessionId())
                && TextUtils.equals(content.getIsEvaluate(), "0")  // 0-未评价
                && !TextUtils.isEmpty(content.getEmployeeId())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSmartEvaluateEnabled(SmartServiceP2pResponse response,
                                          SmartServiceP2pResponse.SmartP2pContent content) {
        if (response == null) {
            return false;
        }
        return isSmartEvaluateValid(response.getExtra(), content);
    }

    @Override
    public boolean isSmartEvaluateValid(String extra, SmartServiceP2pResponse.SmartP2pContent content) {
        return !TextUtils.isEmpty(extra) && content != null && !ListUtil.isEmpty(smartEvaluateList)
                && !TextUtils.isEmpty(content.getProblemId())
                && TextUtils.equals(JSON.parseObject(extra).getString("subDisplay"),
                "0");
    }
}
