/*
 * Fetches a user's unfinished ride orders and sends the user to the right next page: a dispatch
 * page for an order still waiting for a car, an order detail page, the trip list, or an
 * unknown-business page when no route is registered for the order's business.
 * requestUnfinishedOrders parses the message-bar response, stores the list in unfinishedOrderList
 * and then dispatches or auto-opens an order, unless an interceptor consumes the list first.
 * loadUnfinishedOrders and the dialog's right button reuse that stored list before querying again.
 * The static autoJumpEnabled flag is shared by every instance and is cleared when any query
 * finishes, so auto-opening happens at most once per process. Dispatch parameters are assembled
 * from the first order plus extra JSON fields gathered from all orders with the same demand
 * number.
 */
package cn.belvivo.common.tcp.api;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.track.TrackUtil2;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.R;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.jump.OrderJumpExt;
import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.model.UnFinishOrder;
import cn.belvivo.common.travel.model.UnFinishOrderList;
import cn.belvivo.common.travel.util.OrderPageTimeTracker;
import cn.belvivo.common.travel.util.OrderTracker;
import cn.belvivo.common.travel.util.TrackBehavior;
import cn.belvivo.common.travel.util.TrackOrderStatus;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.util.LoadingUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未完成订单管理类，对未完成订单的查询展示方式进行处理
 * 1. 弹窗后再查询
 * 2. 不弹窗直接查询
 */
public class UnFinishOrderManager {

    /**
     * Retrofit service built once per instance against the base host returned by
     * EnvHelper.getBaseCap(); every query in this class goes through it.
     */
    private OrderApi orderApi;
    /**
     * Written only by requestUnfinishedOrders, and possibly left null when parsing fails.
     * loadUnfinishedOrders, hasUnfinishedOrder and clearStaleCache read this cached copy instead
     * of querying again.
     */
    private UnFinishOrderList unfinishedOrderList;

    /**
     * Chooses how navigateToDispatch and the order jumps open pages: true pushes a fragment onto
     * page, false routes to a separate detail page.
     */
    private boolean fromFragment;
    /**
     * 仅首次查询完成前允许自动跳转
     */
    private static boolean autoJumpEnabled = true;
    /**
     * Host page: supplies the Activity for dialogs and loading, and is the fragment that pushes
     * dispatch fragments when fromFragment is true.
     */
    private BaseFragment page;

    /**
     * Receives 1 after requestUnfinishedOrders dispatched waiting orders, and 2 after it
     * auto-opened an order to show; nothing is sent when neither happens.
     */
    private CodeCallback stateListener;
    /**
     * 是否需要展示弹窗callback
     */
    private BizChecker dialogListener;

    /**
     * Notified only by requestUnfinishedOrders: onFail on a business or network error, and
     * onFinish once a success response has been parsed, even if parsing threw.
     */
    private ActionCallback2 loadingCallback;
    /**
     * 拦截器 配置此类后 列表展示交给interceptor处理
     */
    private UnfinishedOrdersCallback interceptor;

    /**
     * Defaults to the routed-activity mode, where dispatch pages open through the order root
     * detail route instead of being pushed as fragments.
     */
    public UnFinishOrderManager(BaseFragment page) {
        this(page, false);
    }


    /**
     * Creates the API service eagerly, so building a manager is enough to make queries.
     */
    public UnFinishOrderManager(BaseFragment page, boolean fromFragment) {
        this.page = page;
        orderApi = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), OrderApi.class);
        this.fromFragment = fromFragment;
    }

    /**
     * 不满足跳转单子条件直接进入派单状态
     */
    private void jumpToDispatch(UnFinishOrder orderInfo, List<UnFinishOrder> orders) {

        // The false flag marks this as not a simultaneous call. The label tested next is the last
        // non-zero orderLabel found in the extend info of orders sharing this demand number, not a
        // field of orderInfo itself.
        DispatchParams params = buildDispatchParams(orderInfo, orders, false);
        // The checks run in a fixed order and the first match wins. For example, label 512 (bit 9
        // set) goes to the care-car page even when orderType is 1, so that order never gets the
        // "auto" source or begin time.
        if (isCareCarLabel(params.getOrderLabel())) {
            navigateToDispatch(params, "/careCar/guides_dispatch");
        } else if (orderInfo.getOrderType() == 1) {
            // Only the orderType 1 branch stamps a source and an elapsed-realtime start, taken
            // from the boot-based clock so wall-clock changes don't skew the measured wait.
            params.setSource("auto");
            params.setBeginTime(SystemClock.elapsedRealtime());
            navigateToDispatch(params, "/customer/guides_dispatch");
        } else if (isLostItemOrder(orderInfo)) {
            navigateToDispatch(params, "/customer/lost_item_dispatch");
        } else if (!CollectionUtils.isEmpty(orderInfo.getCallScenes()) && orderInfo.getCallScenes().contains("dayRentOrder")) {
            navigateToDispatch(params, "/customer/rentDispatch");
        } else {
            navigateToDispatch(params, "/customer/predict_dispatch");
        }
    }

    /**
     * 用户主动点击跳转，不做页面计时标记。
     */
    private void jumpOrderByClick(final UnFinishOrder orderInfo, BaseFragment fragment) {

        // Source "click" with the current elapsed time lets the detail page tell a user tap from
        // the auto-opened "refresh" jump made in requestUnfinishedOrders.
        OrderJumpExt ext = new OrderJumpExt();
        ext.setSource("click");
        ext.setStartTime(SystemClock.elapsedRealtime());
        jumpToOrderDetail(orderInfo, fragment, ext);
    }

    /**
     * 指定某个订单进行按类型跳转
     */
    private void jumpToOrderDetail(final UnFinishOrder orderInfo, BaseFragment fragment, OrderJumpExt ext) {
        // Active orders (status 1, or 11 with type 1) skip the detail route and go through
        // dispatchOrders as a one-element list, so buildDispatchParams sees only this order.
        if (isActiveOrder(orderInfo)) {
            //派单
            dispatchOrders(Collections.singletonList(orderInfo));
        } else {
            boolean hasRoutePath = OrderJumpManager.getInstance().hasRoutePath(orderInfo.getBiz());
            if (hasRoutePath) {
                // The loading indicator is dismissed in both listener callbacks, so it closes
                // whether the jump succeeds or fails.
                LoadingUtil.showLoading(fragment.getActivity());
                OrderJumpManager.getInstance().jumpWithListener(orderInfo.getBiz(), orderInfo.getOrderNo() + "", fragment, fromFragment, ext, new OrderJumpManager.JumpListener() {
                    @Override
                    public void onFail() {
                        LoadingUtil.dismissLoading();
                    }

                    @Override
                    public void onSuccess() {
                        LoadingUtil.dismissLoading();
                    }
                });
            } else {
                // With no route for the biz, the unknown-business service gets orderNo, biz and
                // status turned into strings by concatenation with an empty string, and demandNo
                // as it is.
                UXService mUXService = (UXService) Router.buildPostcard("/special/unknowBiz").navigation();
                Map<String, Object> map = new HashMap<>();
                map.put("orderNo", orderInfo.getOrderNo() + "");
                map.put("biz", orderInfo.getBiz() + "");
                map.put("orderStatus", orderInfo.getOrderStatus() + "");
                map.put("demandNo", orderInfo.getDemandNo());
                mUXService.request(map);
            }
        }
    }

    /**
     * 构建获取派单参数
     */
    private DispatchParams buildDispatchParams(UnFinishOrder orderInfo, List<UnFinishOrder> orders, boolean isGroup) {
        // Start and end addresses stay null when the order lacks that location, and DispatchParams
        // is given null for them.
        UnFinishOrder.LocationInfo startLocationInfo = orderInfo.getStartLocationInfoDTO();
        UnFinishOrder.LocationInfo endLocationInfo = orderInfo.getEndLocationInfoDTO();
        DispatchParams.Address startAddress = null;
        DispatchParams.Address endAddress = null;
        if (startLocationInfo != null) {
            startAddress = new DispatchParams.Address();
            startAddress.setCityCode(startLocationInfo.getCityCode());
            startAddress.setLat(startLocationInfo.getLt());
            startAddress.setLng(startLocationInfo.getLg());
            startAddress.setAddress(startLocationInfo.getAddr());
        }
        if (endLocationInfo != null) {
            endAddress = new DispatchParams.Address();
            endAddress.setLat(endLocationInfo.getLt());
            endAddress.setLng(endLocationInfo.getLg());
            endAddress.setCityCode(endLocationInfo.getCityCode());
            endAddress.setAddress(endLocationInfo.getAddr());
        }


        DispatchParams.Address carpoolMidAddress = null;
        List<UnFinishOrder.LocationInfo> midWayLocationInfos = orderInfo.getMidWayLocationInfos();
        // Only the first midway point is carried over as the mid address; any further waypoints
        // are dropped.
        if (!CollectionUtils.isEmpty(midWayLocationInfos)) {
            carpoolMidAddress = new DispatchParams.Address();
            carpoolMidAddress.setLat(midWayLocationInfos.get(0).getLt());
            carpoolMidAddress.setLng(midWayLocationInfos.get(0).getLg());
            carpoolMidAddress.setCityCode(midWayLocationInfos.get(0).getCityCode());
            carpoolMidAddress.setAddress(midWayLocationInfos.get(0).getAddr());
        }
        DispatchParams params = new DispatchParams();
        params.setStartAddress(startAddress);
        params.setEndAddress(endAddress);
        params.setTogetherCall(isGroup);
        params.setDemandNo(orderInfo.getDemandNo());
        params.setOrderNo(orderInfo.getOrderNo() + "");
        params.setOrderType(orderInfo.getOrderType());
        params.setDispatchTimeSeconds(orderInfo.getDispatchTimeSeconds());
        params.setMidAddress(carpoolMidAddress);
        // Scans every passed order, not just orderInfo. When orderInfo has a demand number, orders
        // with a different one are skipped; when it is empty, all orders contribute. Later matches
        // overwrite earlier values, but only with non-zero or non-empty ones, so counts [2, 0]
        // give countPerson 2.
        for (UnFinishOrder dispatch : orders) {
            String demandNo = orderInfo.getDemandNo();
            if (!TextUtils.isEmpty(demandNo) && !demandNo.equals(dispatch.getDemandNo())) {
                continue;
            }
            // forOtherCall is only ever set to true here; an order that is not a call for others
            // leaves an earlier true in place.
            if (dispatch.isCallForOthers()) {
                params.setForOtherCall(dispatch.isCallForOthers());
            }
            // Extend info is parsed once per order, and the whole block is skipped when parsing
            // gives no object. Missing int keys read as 0 and are then ignored.
            JSONObject extendJson = JSON.parseObject(dispatch.getExtendInfo());
            if (extendJson != null) {
                JSONObject carPoolInfo = extendJson.getJSONObject("carPoolInfo");
                if (carPoolInfo != null) {
                    int countPerson = carPoolInfo.getIntValue("countPerson");
                    if (countPerson != 0) {
                        params.setCountPerson(countPerson);
                    }
                }
                int serviceType = extendJson.getIntValue("serviceType");
                if (serviceType != 0) {
                    params.setServiceType(serviceType);
                }
                String phone = extendJson.getString("whoTel");
                if (!TextUtils.isEmpty(phone)) {
                    params.setWhoTel(phone);
                }
                int orderLabel = extendJson.getIntValue("orderLabel");
                if (orderLabel != 0) {
                    params.setOrderLabel(orderLabel);
                }
            }
        }
        return params;

    }


    /**
     * 缓存的订单不在未完成订单中时清除缓存
     */
    private void clearStaleCache() {
        // Everything is wrapped in a try, so a failure here, including unfinishedOrderList being
        // null after a failed parse, only prints a stack trace and leaves the tracker untouched.
        try {
            // With nothing cached in OrderTracker there is nothing to invalidate, so the fetched
            // list is not scanned at all.
            String orderNo = OrderTracker.getInstance().getOrderNo();
            if (TextUtils.isEmpty(orderNo)) {
                return;
            }
            ArrayList<UnFinishOrder> list = unfinishedOrderList.getUnfinishedOrderList();
            if (!CollectionUtils.isEmpty(list)) {
                boolean found = false;
                for (UnFinishOrder order : list) {
                    // Numeric order numbers are compared as strings against the tracker's cached
                    // value.
                    if (orderNo.equals(String.valueOf(order.getOrderNo()))) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    OrderTracker.getInstance().reset();
                    Logger2.info("OrderInfoTrack", "找不到缓存的订单，清除缓存数据");
                }
            } else if (OrderTracker.getInstance().getOrderNo() != null) {
                OrderTracker.getInstance().reset();
                Logger2.info("OrderInfoTrack", "没有未完成订单，清除缓存数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when bit 9 or bit 16 of the label is set: 512 and 65536 both pass, while 256 (bit 8)
     * does not.
     */
    private boolean isCareCarLabel(int orderLabel) {
        boolean carPool = isCarPoolLabel(orderLabel);
        boolean companion = ((orderLabel >> 9) & 1) == 1;
        return companion || carPool;
    }

    private boolean isCarPoolLabel(int orderLabel) {
        return ((orderLabel >> 16) & 1) == 1;
    }


    /**
     * Reads orderLabel from the order's own extend info as a long and tests bit 21, for example
     * 2097152. Empty or unparsable extend info leaves the label at 0, so the result is false.
     */
    private boolean isLostItemOrder(UnFinishOrder order) {
        long orderLabelInt = 0;
        try {
            String extendInfo = order.getExtendInfo();
            if (!TextUtils.isEmpty(extendInfo)) {
                JSONObject extendJson = JSON.parseObject(extendInfo);
                orderLabelInt = extendJson.getLongValue("orderLabel");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ((orderLabelInt >> 21) & 1) == 1;
    }

    /**
     * 处理未完成订单列表
     */
    private void handleUnfinishedList(UnFinishOrderList order) {
        // Callers pass the list they want handled; loadUnfinishedOrders passes either the cached
        // list or a freshly fetched one.
        if (order == null || CollectionUtils.isEmpty(order.getUnfinishedOrderList())) {
            return;
        }
        // Waiting orders are handled before anything else; lost-item orders are left out of this
        // list even when active.
        List<UnFinishOrder> dispatchableList = filterDispatchableOrders(order);
        if (!CollectionUtils.isEmpty(dispatchableList)) {
            // 直接去会派单的界面
            dispatchOrders(dispatchableList);
        } else {
            // 如果有两单及以上的单子，则跳转到行程列表
            if (order.getUnfinishedOrderList().size() > 1) {
                // Several orders with none to dispatch: the user picks one from the trip list.
                Router.dispatch("/menu/trip");
            } else {
                //如果只有一单，则跳转到原来的逻辑进行点击进入
                jumpOrderByClick(order.getUnfinishedOrderList().get(0), page);
            }
        }
    }

    private void navigateToDispatch(DispatchParams paramsa, String path) {
        if (fromFragment) {
            // The router must return a BaseFragment for this path. The params travel under the
            // bundle key "dispatch_order_params", the same key name the activity branch passes as
            // pageParamsKey.
            BaseFragment baseFragment = (BaseFragment) Router.buildPostcard(path).navigation();
            Bundle data = new Bundle();
            data.putSerializable("dispatch_order_params", paramsa);
            baseFragment.setArguments(data);
            page.start(baseFragment, 2);
        } else {
            // 进入派单页面
            Router.buildPostcard("/commonTravel/orderRootDetail")
                    .withString("pageParamsKey", "dispatch_order_params")
                    .withSerializable("pageParamsValue", paramsa)
                    .withString("pagePath", path)
                    .navigation();
        }
    }

    /**
     * 直接派单
     */
    public void dispatchOrders(List<UnFinishOrder> orders) {
        // Routing is decided by the first order only; the full list is used just to enrich the
        // dispatch params.
        if (CollectionUtils.isEmpty(orders)) {
            return;
        }
        UnFinishOrder orderInfo = orders.get(0);
        if (!OrderJumpManager.getInstance().hasRoutePath(orderInfo.getBiz())) {
            // 找不到对应生命周期，跳转到未知业务页面
            UXService mUXService = (UXService) Router.buildPostcard("/special/unknowBiz").navigation();
            Map<String, Object> map = new HashMap<>();
            map.put("orderNo", orderInfo.getOrderNo() + "");
            map.put("biz", orderInfo.getBiz() + "");
            map.put("orderStatus", orderInfo.getOrderStatus() + "");
            map.put("demandNo", orderInfo.getDemandNo());
            mUXService.request(map);
        } else {
            //等待新指派单
            if (orderInfo.getOrderStatus() == 11 && orderInfo.getOrderType() == 1) {
                DispatchParams params = buildDispatchParams(orderInfo, orders, false);
                navigateToDispatch(params, "/customer/reassign_dispatch");
                return;
            }
            //待接单
            if (orderInfo.getOrderStatus() == 1) {
                // Only demandOrigin picks the dispatch page here, and only the simultaneous call
                // builds params with the together-call flag set.
                if ("zhuancheSimultaneous".equals(orderInfo.getDemandOrigin())) {
                    //同时呼叫
                    DispatchParams params = buildDispatchParams(orderInfo, orders, true);
                    navigateToDispatch(params, "/customer/dispatch");
                } else if ("aggregationCall".equals(orderInfo.getDemandOrigin())) {
                    //集合呼
                    DispatchParams params = buildDispatchParams(orderInfo, orders, false);
                    navigateToDispatch(params, "/poly/dispatch");
                } else if ("luxuryCall".equals(orderInfo.getDemandOrigin())) {
                    // 豪华车
                    DispatchParams params = buildDispatchParams(orderInfo, orders, false);
                    navigateToDispatch(params, "/luxury/dispatch");
                } else {
                    // Both branches call jumpToDispatch, so ordinary calls and estimated-price
                    // calls take the same label-driven routing.
                    if ("zhuancheCall".equals(orderInfo.getDemandOrigin())) {
                        jumpToDispatch(orderInfo, orders);
                    } else {
                        //预估呼叫
                        jumpToDispatch(orderInfo, orders);
                    }
                }
            }
        }
    }

    /**
     * 下单查询未完成订单
     */
    public void requestUnfinishedOrders() {
        // With no logged-in user nothing is requested, and neither callback nor listener is
        // notified.
        if (UserPrefs.getUser() == null) {
            return;
        }
        Map<String, Object> query = new HashMap<>();
        query.put("functionScene", "unfinishOrder");
        //查询未完成订单
        ApiCall.from(orderApi.queryMsgBarDynamic(query)).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected boolean onBizError(BaseEntity bizError) {
                // Returning true after the super call reports the business error as handled here,
                // and a waiting loading callback is told the action failed.
                super.onBizError(bizError);
                if (loadingCallback != null) {   //主动下单的API调用异常.直接走失败
                    loadingCallback.onFail();
                }
                return true;
            }

            @Override
            protected void onFailed(int code, String errMsg) {
                super.onFailed(code, errMsg);
                if (loadingCallback != null) {
                    // A network failure calls onFail on the loading callback, as a business
                    // error does.
                    loadingCallback.onFail();
                }

            }

            @Override
            protected void onFinish() {
                // Clearing the static flag here disables auto-opening for every manager, so only
                // the first completed query can open an order by itself.
                super.onFinish();
                autoJumpEnabled = false;
            }

            @Override
            protected void onCCSuccess(String baseEntity) {
                UnFinishOrderList orderList = null;
                try {
                    // The order list sits as a JSON string at
                    // commonDocDTO.extendsMap.oldUnfinishedOrderDTO. If any level is missing the
                    // exception is caught, and orderList stays null or lacks its message-bar info.
                    JSONObject commonDocDTO = JSON.parseObject(baseEntity).getJSONObject("commonDocDTO");
                    JSONObject extendsMap = commonDocDTO.getJSONObject("extendsMap");
                    orderList = JSON.parseObject(extendsMap.getString("oldUnfinishedOrderDTO"), UnFinishOrderList.class);

                    // !!!一些特别的UI字段
                    JSONObject extendInfo = commonDocDTO.getJSONObject("docContentDTO").getJSONObject("extendInfo");
                    // Message-bar text and images come from a sibling path,
                    // commonDocDTO.docContentDTO.extendInfo, and are attached to the parsed list.
                    UnFinishOrderList.MsgBarInfo msgBarInfo = new UnFinishOrderList.MsgBarInfo();
                    msgBarInfo.setBgUrl(extendInfo.getString("bgUrl"));
                    msgBarInfo.setIconUrl(extendInfo.getString("iconUrl"));
                    msgBarInfo.setMainTitle(extendInfo.getString("mainTitle"));
                    msgBarInfo.setSubTitle(extendInfo.getString("subTitle"));
                    msgBarInfo.setBtnName(extendInfo.getString("btnName"));
                    orderList.setMsgBarInfo(msgBarInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The loading callback finishes before any navigation starts, and it does so even
                // when parsing produced no list.
                if (loadingCallback != null) {
                    loadingCallback.onFinish();
                }

                // Stored before the interceptor runs, so a later loadUnfinishedOrders or
                // hasUnfinishedOrder sees this list even when the interceptor consumed it.
                unfinishedOrderList = orderList; //保存未完成订单数据
                clearStaleCache();
                // An interceptor returning true takes over completely: no dispatch, no auto-open
                // and no state callback follow.
                if (interceptor != null && interceptor.onUnfinishedOrders(unfinishedOrderList)) {
                    return;
                }
                // Dispatching waiting orders does not depend on autoJumpEnabled, so it happens on
                // every query; only auto-opening is limited to the first.
                List<UnFinishOrder> dispatchableList = filterDispatchableOrders(unfinishedOrderList);
                if (!CollectionUtils.isEmpty(dispatchableList)) {
                    dispatchOrders(dispatchableList);
                    if (stateListener != null) {
                        stateListener.onResult(1);
                    }
                } else if (autoJumpEnabled) {
                    //获取需要展示的订单
                    UnFinishOrder order = pickDisplayOrder(unfinishedOrderList);
                    // No order of a known display status means no jump and no state callback.
                    if (order != null) {
                        //页面计时和订单计时标记
                        OrderPageTimeTracker.startTiming(getClass(),
                                TrackBehavior.AUTO,
                                TrackOrderStatus.ARRIVED,
                                TrackOrderStatus.WAIT,
                                TrackOrderStatus.DRIVING);

                        //跳转进未完成订单
                        OrderJumpExt ext = new OrderJumpExt(true);
                        // OrderJumpExt(true) with source "refresh" marks this jump as automatic,
                        // unlike the "click" jumps started from a dialog.
                        ext.setSource("refresh");
                        ext.setStartTime(SystemClock.elapsedRealtime());
                        jumpToOrderDetail(order, page, ext);
                        if (stateListener != null) {
                            stateListener.onResult(2);
                        }
                    }

                }


            }
        });
    }

    /**
     * 查询未完成订单列表，并按订单情况进行跳转
     */
    public void loadUnfinishedOrders() {
        // A cached non-empty list is used as is, without checking whether it is still current.
        if (unfinishedOrderList != null && !CollectionUtils.isEmpty(unfinishedOrderList.getUnfinishedOrderList())) {
            // 不用再请求
            handleUnfinishedList(unfinishedOrderList);
        } else {
            // 获取未完成订单
            ApiCall.from(orderApi.queryUnfinishedOrders()).subscribe(new BaseBizSubscriber<UnFinishOrderList>() {

                @Override
                protected void onCCSuccess(UnFinishOrderList order) {
                    // An empty fetched result does nothing. The fetched list is handled but not
                    // kept in unfinishedOrderList, so the next call queries again.
                    if (order == null || CollectionUtils.isEmpty(order.getUnfinishedOrderList())) {
                        return;
                    }
                    handleUnfinishedList(order);
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    // Finishing this query also turns off auto-opening for every instance, just as
                    // requestUnfinishedOrders does.
                    autoJumpEnabled = false;
                }
            });
        }
    }


    /**
     * Used by the dialog buttons: canPush on the left button, and canShow on the right one, which
     * can stop the order load.
     */
    public void setDialogListener(BizChecker dialogListener) {
        this.dialogListener = dialogListener;
    }


    public void setInterceptor(UnfinishedOrdersCallback interceptor) {
        this.interceptor = interceptor;
    }

    public void setLoadingCallback(ActionCallback2 loadingCallback) {
        this.loadingCallback = loadingCallback;
    }

    public void setStateListener(CodeCallback stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Count-only variant: with no list, the dialog shows count and returns null when count is 0.
     */
    public Dialog showDialogForCount(int count) {
        return showDialogForListCount(null, count);
    }

    /**
     * Same as showDialogForCount but shows the big dialog style.
     */
    public Dialog showDialogForCountBig(int count, boolean noCancel) {
        return showDialogInternal(null, count, noCancel);
    }

    /**
     * List-only variant: count 0 means an empty or null list yields no dialog.
     */
    public Dialog showDialogForList(UnFinishOrderList orderList) {
        return showDialogForListCount(orderList, 0);
    }

    /**
     * 展示未完成订单弹窗
     *
     * @param orderList 未完成订单列表
     * @param count     提供兜底数量
     */
    public Dialog showDialogForListCount(UnFinishOrderList orderList, int count) {
        return showDialogInternal(orderList, count, false);
    }

    /**
     * 展示未完成订单弹窗
     *
     * @param orderList 订单列表
     * @param count     提供兜底数量
     * @param noCancel  是否使用大弹窗
     */
    public Dialog showDialogInternal(UnFinishOrderList orderList, int count, boolean noCancel) {
        // Without orders or a fallback count there is nothing to report, so no dialog is created
        // and callers get null.
        if (!hasOrders(orderList) && count == 0) {
            Logger2.info("showUnFinishOrderDialog", "first return");
            return null; //非空检测
        }

        // The page may be detached and have no Activity; then no dialog is shown and null is
        // returned.
        final Activity activity = page.getActivity();
        if (activity == null) {
            Logger2.info("showUnFinishOrderDialog", "second return");
            return null; //非空检测
        }
        int total = 0;
        // The list size wins over count; count is used only when there is no list or it is empty.
        // For a null list and count 3 the title shows 3.
        ArrayList<UnFinishOrder> orders = orderList != null ? orderList.getUnfinishedOrderList() : null;
        if (orders != null) {
            total = orders.size();
        }
        if (total <= 0) {
            total = count;
        }
        final int finalCount = total;
        String title = MessageFormat.format(activity.getString(R.string.common_travel_un_finish_order_tips), String.valueOf(total));
        String cancel = activity.getString(R.string.common_travel_got_it);
        // Exactly one order gets the "into trip" button text; any other total gets the "look trip"
        // text.
        String continueText = activity.getString(total == 1 ? R.string.common_travel_into_trip : R.string.common_travel_look_trip);

        DialogUtil.ClickListener listener = new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                // The left button ignores the result of canPush and always just closes the dialog
                // and logs.
                if (dialogListener != null) dialogListener.canPush(finalCount);

                TrackUtil2.click("F5732508");
                Logger2.info("showUnFinishOrderDialog", "onLeftClicked");
            }

            @Override
            public void onRightClicked() {
                // canShow returning true stops the right button before any order load or click
                // tracking.
                if (dialogListener != null && dialogListener.canShow(finalCount)) {
                    return;
                }
                // Reuses the cached list when there is one; otherwise a fresh query decides where
                // the user goes.
                loadUnfinishedOrders();
                TrackUtil2.click("F5732509");
                Logger2.info("showUnFinishOrderDialog", "onRightClicked");
            }
        };
        Logger2.info("showUnFinishOrderDialog", "show Dialog");
        //展示查询未完成订单弹窗
        TrackUtil2.show("F5732510", null);

        // noCancel only selects the larger DialogUtil style; both calls get the same texts,
        // listener and false flag.
        if (noCancel) {
            return DialogUtil.showBig(activity, title, null, cancel, continueText, false, listener);
        } else {
            return DialogUtil.show(activity, title, null, cancel, continueText, false, listener);
        }
    }

    /**
     * 是否有未完成订单
     */
    public boolean hasUnfinishedOrder() {
        //是否有可以进行派单操作的订单
        List<UnFinishOrder> reassignDispatchOrders = filterDispatchableOrders(unfinishedOrderList);
        if (!CollectionUtils.isEmpty(reassignDispatchOrders)) {
            return true;
        }

        // True when an order of a displayable status exists, even if auto-opening is already off.
        return pickDisplayOrder(unfinishedOrderList) != null;
    }

    /**
     * 获取需要展示的单子
     */
    public UnFinishOrder pickDisplayOrder(UnFinishOrderList order) {
        // Null or empty input gives null rather than a default order.
        if (!hasOrders(order)) {
            return null;
        }
        ArrayList<UnFinishOrder> list = order.getUnfinishedOrderList();
        //优先取正常状态的单子
        boolean hasNormalOrder = false;
        //其次，再在取待付款,已完成的单子
        boolean hasWaitOrder = false;
        //最后，取终止/逃单/待定 的单子
        boolean hasStopOrder = false;

        //最终执行跳转的单子
        UnFinishOrder orderInfo = null;
        // Priority is active, then 5/10, then 9/12/3/8. Within a group the later order wins, and a
        // higher group found later replaces a lower one. Trace [status 9 type 2, status 5, status
        // 1]: 9 is picked, then 5, then 1, so the result has status 1. Trace [status 1, status 5]:
        // 5 is blocked and 1 remains.
        for (UnFinishOrder dispatch : list) {
            //进行中的行行程
            if (isActiveOrder(dispatch)) {
                orderInfo = dispatch;
                hasNormalOrder = true;
            }
            //待付款,已完成的单子
            if (!hasNormalOrder && (dispatch.getOrderStatus() == 5 || dispatch.getOrderStatus() == 10)) {
                orderInfo = dispatch;
                hasWaitOrder = true;
            }
            //逃单/待定/终止的单子
            if (!hasNormalOrder && !hasWaitOrder
                    && (dispatch.getOrderStatus() == 9 || dispatch.getOrderStatus() == 12
                    || dispatch.getOrderStatus() == 3 || dispatch.getOrderStatus() == 8)) {
                // Within the last group an orderType 1 order takes precedence: once one is found,
                // other types no longer replace it, but a later orderType 1 order does.
                if (dispatch.getOrderType() == 1) {
                    orderInfo = dispatch;
                    hasStopOrder = true;
                }
                if (!hasStopOrder) {
                    orderInfo = dispatch;
                }
            }
        }
        return orderInfo;
    }

    /**
     * 过滤行程中的订单列表
     */
    public List<UnFinishOrder> filterActiveOrders(UnFinishOrderList order) {
        // Returns null, not an empty list, when there are no orders; callers must allow for both.
        if (!hasOrders(order)) {
            return null;
        }
        List<UnFinishOrder> list = new ArrayList<>();
        for (UnFinishOrder dispatch : order.getUnfinishedOrderList()) {
            //进行中的行行程
            if (isActiveOrder(dispatch)) {
                list.add(dispatch);
            }
        }

        return list;
    }

    /**
     * 过滤能派单的订单列表
     */
    public List<UnFinishOrder> filterDispatchableOrders(UnFinishOrderList order) {
        // Returns null for no orders and an empty list when none qualify.
        if (!hasOrders(order)) {
            return null;
        }
        List<UnFinishOrder> list = new ArrayList<>();
        for (UnFinishOrder dispatch : order.getUnfinishedOrderList()) {
            // An order must be active and must not carry label bit 21. Active lost-item orders are
            // left to the single-order click path or checkOrderById.
            boolean dispatchable = isActiveOrder(dispatch) && !isLostItemOrder(dispatch);
            if (dispatchable) {
                list.add(dispatch);
            }
        }
        return list;
    }

    /**
     * Null-safe test that every query and filter helper above uses before reading the list.
     */
    public boolean hasOrders(UnFinishOrderList orderList) {
        return orderList != null && !CollectionUtils.isEmpty(orderList.getUnfinishedOrderList());
    }

    /**
     * Whether this manager takes the list over itself once the interceptor lets it through: an
     * order waiting for a car is dispatched, and on the first query an order to show is opened. A
     * page should then not show the unfinished-order dialog for it.
     */
    public boolean shouldSkip(UnFinishOrderList orderList) {
        if (!CollectionUtils.isEmpty(filterDispatchableOrders(orderList))) {
            return true;
        }
        // Because autoJumpEnabled is static, this returns false for a displayable order once any
        // manager has finished a query.
        return autoJumpEnabled && pickDisplayOrder(orderList) != null;
    }

    /**
     * 是否是进行中的订单
     * 1. 待接单 1
     * 2. 等指派 11，排单，进入派单
     */
    public boolean isActiveOrder(UnFinishOrder orderInfo) {
        // Status 1 is active for any order type; status 11 is active only for orderType 1, so
        // status 11 with type 2 gives false.
        boolean active = orderInfo.getOrderStatus() == 1;
        if (!active) {
            active = orderInfo.getOrderStatus() == 11 && orderInfo.getOrderType() == 1;
        }
        return active;
    }

    /**
     * 查询指定订单是否为进行中的订单，是则进入派单
     */
    public void checkOrderById(final String orderNo, final ResultCallback callback) {
        // Always queries fresh and neither reads nor updates unfinishedOrderList.
        ApiCall.from(orderApi.queryUnfinishedOrders()).subscribe(new BaseBizSubscriber<UnFinishOrderList>() {
            @Override
            protected void onCCSuccess(UnFinishOrderList unFinishOrderList) {
                // 是否存在进行中的指定订单
                UnFinishOrder actOrder = null;
                if (unFinishOrderList != null && !CollectionUtils.isEmpty(unFinishOrderList.getUnfinishedOrderList())) {
                    List<UnFinishOrder> orderList = filterActiveOrders(unFinishOrderList);
                    if (!CollectionUtils.isEmpty(orderList)) {
                        for (UnFinishOrder actOrderInfo : orderList) {
                            // orderNo must be non-null whenever an active order exists, since
                            // equals is called on it; matching is by string form.
                            if (orderNo.equals(String.valueOf(actOrderInfo.getOrderNo()))) {
                                actOrder = actOrderInfo;
                                break;
                            }
                        }
                    }
                }
                if (actOrder != null) { //存在这个状态且在行程中的单子，进行派单
                    // The matched order is dispatched before the callback reports true, so
                    // dispatch navigation has already started when the caller hears the result.
                    UnFinishOrderManager.this.dispatchOrders(Collections.singletonList(actOrder));
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                // A network failure reports false, the same as finding no matching active order.
                callback.onResult(false);
            }
        });
    }

    /**
     * Gets true only when the order was found active and dispatched.
     */
    public interface ResultCallback {
        void onResult(boolean exist);
    }
}
