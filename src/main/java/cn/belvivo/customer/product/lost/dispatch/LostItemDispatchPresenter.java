/*
 * Drives the lost-item dispatch screen by talking to LostItemDispatchApi and calling back into the
 * fragment that created it. queryDemand loads the demand detail and, based on its state, tells the
 * fragment to show the cancelled dialog, update the dispatch view, or jump to the order that was
 * dispatched. cancelOrder sends a signed cancel request and either finishes the screen through the
 * fragment or queries again and shows the error message.
 */
package cn.belvivo.customer.product.lost.dispatch;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.common.travel.util.OrderTracker;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.customer.model.DispatchSuccess;
import cn.belvivo.customer.model.PredictDemandDetail;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LostItemDispatchPresenter extends LostItemBasePresenter {
    private LostItemDispatchOrderFragment fragment;
    private LostItemDispatchApi api;

    public LostItemDispatchPresenter(LostItemDispatchOrderFragment mDispatchFragment) {
        this.fragment = mDispatchFragment;
        api = new LostItemDispatchApi();
    }

    @Override
    public void start() {

    }

    public void cancelOrder(final String demandNo) {
        HashMap<String, String> map = new HashMap<>();
        // The request includes the customer's current coordinates only when a location is known;
        // the map is then signed after all fields are added, so anything added after sign would
        // not be covered.
        map.put("revokeSourceType", "1");
        map.put("demandNo", demandNo);
        if ( AppSettings.getCurrentLocation() != null) {
            map.put("customerLg", ""+  AppSettings.getCurrentLocation().getLng());
            map.put("customerLt", ""+  AppSettings.getCurrentLocation().getLat());
        }
        RequestSigner.sign(map);
        // The request is bound to this presenter's lifecycle, so its result is tied to the
        // presenter's life.
        api.cancelOrder(map).bindLifecycle(this)
                .subscribe(new DialogSubscriber<String>(fragment.getActivity()) {
                    @Override
                    protected void onCCSuccess(String val) {
                        fragment.cancelSuccess();
                        OrderTracker.getInstance().resetStarted();
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        // These three failure codes are handled the same way as a successful
                        // cancel. The tracker reset in the success path is not done here.
                        if (code == 50010
                                || code == 50004 || code==10007) {
                            fragment.cancelSuccess();
                        } else {
                            // For these two codes, the demand is queried again so that the screen
                            // shows the latest state; every code not handled as success also shows
                            // the server message.
                            if (code == 50006 || code == 50025) {
                                // 取消失败，
                                queryDemand(demandNo);
                            }
                            ToastUtil.showMessage(msg);
                        }
                    }
                });
    }

    /**
     * Guards against overlapping queries. It is set before the request and cleared in onFinish, so
     * calls made while one is in flight are dropped, not queued.
     */
    private boolean requesting;

    public void queryDemand(String demandNo) {
        if (requesting) {
            return;
        }
        requesting = true;
        // Retries up to two more times before giving up, and subscribes with a BizSubscriber that
        // is not bound to a lifecycle.
        api.queryDemandDetail(demandNo).retry(2).execute(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
                PredictDemandDetail detailInfo = JSON.parseObject(result, PredictDemandDetail.class);
                // The fragment gets the detail, even a null one, before the state switch, because
                // onDispatchStateUpdate reads the demandDetail that this call stores.
                fragment.onDemandDetailLoaded(detailInfo);
                if(detailInfo == null) return;
                switch (detailInfo.getDemandState()) {
                    case 5:
                        //订单取消
                        fragment.showOrderCancelled(demandNo);
                        break;
                    case 3:
                        //订单派单中
                        long baseSeconds = detailInfo.getDisPatcherCancelTime();
                        long useSeconds = detailInfo.getUseTime();
                        PredictDemandDetail.CallProgress callProgress = detailInfo.getCallProgress();
                        List<PredictDemandDetail.CallCar> callCars = null;
                        if (callProgress != null) {
                            callCars = callProgress.getCallingList();
                        }
                        fragment.onDispatchStateUpdate(detailInfo, baseSeconds, useSeconds, callCars);
                        break;
                    case 4:
                        //派单成功
                        if (fragment.isSupportVisible() && fragment.isResumed()) {
                            List<PredictDemandDetail.DemandOrder> demandOrders = detailInfo.getDemandOrders();
                            if (!CollectionUtils.isEmpty(demandOrders)) {
                                Iterator<PredictDemandDetail.DemandOrder> iterator = demandOrders.iterator();
                                while (iterator.hasNext()) {
                                    PredictDemandDetail.DemandOrder demandOrder = iterator.next();
                                    // Jumps to the first demand order whose state is 4, posts
                                    // DispatchSuccess, and the break then leaves the loop, so at
                                    // most one jump happens per query.
                                    if (demandOrder.getState() == 4) {
                                        //如果有派单成功的订单，则跳转该订单
                                        OrderJumpManager.getInstance().jumpWithListener(demandOrder.getBizType(), demandOrder.getOrderNo() + "", fragment, true, null, new OrderJumpManager.JumpListener() {
                                            @Override
                                            public void onFail() {
                                                TrackUtil2.trackEvent("F000152", null);
                                            }

                                            @Override
                                            public void onSuccess() {
                                                TrackUtil2.trackEvent("F000151", null);
                                            }
                                        });
                                        EventBus.getDefault().post(new DispatchSuccess());

                                        break;
                                    }
                                }
                            }
                        } else {
                            Logger2.info("mDispatchFragment", "resultmDispatchFragment");
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Clears the guard after the request ends, whether it succeeded or failed, so the
                // next queryDemand call can run.
                requesting = false;
            }
        });
    }


}
