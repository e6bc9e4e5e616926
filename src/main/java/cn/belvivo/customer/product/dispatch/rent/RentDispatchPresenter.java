/*
 * Drives the rent dispatch screen. Each package-private method builds request parameters, sends
 * them through RentDispatchApi, and turns the reply or error code into calls on the owning
 * RentDispatchOrderFragment. continueCall, cancelDemand and recallOtherDriver can each end in
 * handleDemandState. That method fetches the demand detail and, by its state, passes the detail to
 * the fragment, shows a failed result, or jumps into the accepted order. Every request except
 * recallOtherDriver is bound to this presenter with bind(this).
 */
package cn.belvivo.customer.product.dispatch.rent;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.toast.UXToast;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.TrackUtil2;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.common.travel.util.OrderTracker;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.customer.model.DemandCancelInfo;
import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.customer.model.DispatchSuccess;
import cn.belvivo.customer.model.SelectedDriver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RentDispatchPresenter extends RentDispatchBase {
    /**
     * Receives every UI callback; it is set once in the constructor and used without null checks.
     */
    private RentDispatchOrderFragment fragment;

    private RentDispatchApi api;

    public RentDispatchPresenter(RentDispatchOrderFragment fragment) {
        this.fragment = fragment;
        api = new RentDispatchApi();
    }

    @Override
    public void start() {
    }

    /**
     * Returns the orderNo of the first array element whose bizType is 1, skipping null elements.
     * It returns 0 when the string is empty, the array is empty or nothing matches. For example,
     * [{"bizType":2,"orderNo":7},{"bizType":1,"orderNo":42}] yields 42.
     */
    private long findDispatchOrderNo(String orderedCallResults) {
        if (TextUtils.isEmpty(orderedCallResults)) {
            return 0;
        }
        JSONArray array = JSON.parseArray(orderedCallResults);
        if (array == null || array.size() == 0) {
            return 0;
        }

        for (int i = 0; i < array.size(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);

            if (jsonObject != null && jsonObject.getIntValue("bizType") == 1) {
                return jsonObject.getLongValue("orderNo");
            }
        }
        return 0;
    }

    /**
     * Closes the fragment first, then toasts the message only if it is non-empty, so passing ""
     * just closes.
     */
    private void hideLoadingAndToast(String message) {
        fragment.finishFragment();
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showMessage(message);
        }
    }

    void continueCall(final String demandNo) {
        api.queryByDemandNo(demandNo).bind(this).subscribe(new DialogSubscriber<String>(fragment.getActivity()) {
            @Override
            protected void onFailed(int code, String message) {
                // Code 110001 is dropped entirely: no toast and no change to the screen.
                if(code == 110001){
                    return;
                }
                // Remaining codes are checked in order. 90016 re-reads the demand state; 60016 to
                // 60019 close the fragment; 50060 closes and toasts the server message; 10007
                // closes silently. Any other code shows a failed driver result for this demand and
                // toasts the message.
                if (code == 90016) {
                    handleDemandState(demandNo);
                } else if (code == 60016 || code == 60017 || code == 60018 || code == 60019) {
                    fragment.finishFragment();
                } else if (code == 50060) {
                    hideLoadingAndToast(message);
                } else if (code == 10007) {
                    hideLoadingAndToast("");
                } else {
                    fragment.showDriverResult(demandNo, false);
                    ToastUtil.showMessage(message);

                }
            }

            @Override
            protected void onCCSuccess(String data) {
                // A success is acted on only when the payload parses to an object carrying a
                // demandNo; otherwise the method returns without touching the UI.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(data);
                if (jsonObject == null) {
                    return;
                }
                // The demandNo from the reply shadows the parameter, and it is what the fragment
                // and handleDemandState receive.
                String demandNo = jsonObject.getString("demandNo");
                if (TextUtils.isEmpty(demandNo)) {
                    return;
                }

                long dispatchOrderNo = findDispatchOrderNo(jsonObject.getString("orderedCallResults"));
                // The fragment learns of the demand, with dispatchOrderNo 0 if no bizType 1 entry
                // exists, before its state is queried.
                fragment.showDemandCreated(demandNo, dispatchOrderNo);
                handleDemandState(demandNo);
            }
        });
    }

    void cancelDemand(final String demandNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("revokeSourceType", "1");
        params.put("demandNo", demandNo);
        // Customer coordinates are added only when a current location exists, and
        // getCurrentLocation is read again for each coordinate.
        if(AppSettings.getCurrentLocation() != null){
            params.put("customerLg", "" + AppSettings.getCurrentLocation().getLng());
            params.put("customerLt", "" + AppSettings.getCurrentLocation().getLat());
        }

        // The map gets all its entries before it is signed.
        RequestSigner.sign(params);

        api.sendParamsMap(params).bind(this).subscribe(new DialogSubscriber<String>(fragment.getActivity()) {
            @Override
            protected void onFailed(int code, String message) {
                // Codes 50010, 50004 and 10007 are handled exactly like a successful cancel.
                if (code == 50010
                        || code == 50004
                        || code == 10007) {
                    fragment.cancelSuccess();
                } else {
                    // 50006 and 50025 also re-query the demand state before the message is
                    // toasted.
                    if(code == 50006 || code == 50025){
                        handleDemandState(demandNo);
                    }
                    ToastUtil.showMessage(message);
                }
            }

            @Override
            protected void onCCSuccess(String data) {
                fragment.cancelSuccess();
                // Only a real success calls resetStarted; the error codes treated as success above
                // do not.
                OrderTracker.getInstance().resetStarted();
            }
        });
    }


    void recallOtherDriver(final String demandNo) {
        // Builds a dayRentRecallOtherDriver re-order request with device brand, model and OS
        // version from MobileInfoUtils; unlike cancelDemand, this map is not passed to
        // RequestSigner.
        HashMap<String, String> params = new HashMap<>();
        params.put("demandNo", demandNo);
        params.put("reOrderType", "dayRentRecallOtherDriver");
        params.put("terminalType", "special");
        params.put("mpBrand", MobileInfoUtils.getMobileBrand());
        params.put("mpModal", MobileInfoUtils.getMobileModel());
        params.put("mpType", "1");
        params.put("origin", "1");
        params.put("osVersion", MobileInfoUtils.getOSVersion());
        api.submitParamsMap(params)
                .execute(new ActivityBizSubscriber<String>(fragment.requireActivity()) {
                    @Override
                    protected void onFailed(int i, String s) {
                        // The base failure handling runs before the message is shown through
                        // UXToast.
                        super.onFailed(i, s);
                        UXToast.show(s);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        // Success handling matches continueCall: it needs a parsable object with a
                        // demandNo, then announces the demand and queries its state.
                        if (TextUtils.isEmpty(data)) {
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(data);
                        if (jsonObject == null) {
                            return;
                        }
                        String demandNo = jsonObject.getString("demandNo");
                        if (TextUtils.isEmpty(demandNo)) {
                            return;
                        }

                        long dispatchOrderNo = findDispatchOrderNo(jsonObject.getString("orderedCallResults"));
                        fragment.showDemandCreated(demandNo, dispatchOrderNo);
                        handleDemandState(demandNo);
                    }

                });

    }

    void handleDemandState(final String demandNo) {
        api.getDemandDetail(demandNo).retry(2).bind(this).subscribe(new BaseBizSubscriber<DemandDetail>() {
            @Override
            protected void onCCSuccess(DemandDetail data) {
                if (data == null) {
                    return;
                }
                // Only states 3, 4 and 5 are handled; any other state leaves the UI unchanged.
                switch (data.getDemandState()) {
                    case 3:
                        fragment.onDemandDetailLoaded(data);
                        break;
                    case 5:
                        fragment.showDriverResult(demandNo, false);
                        break;
                    case 4:
                        // State 4 is only logged when the fragment is hidden or not resumed, so a
                        // background fragment never starts the order jump.
                        if (!fragment.isSupportVisible() || !fragment.isResumed()) {
                            Logger2.info("mDispatchFragment", "resultmDispatchFragment");
                            break;
                        }
                        TrackUtil2.trackEvent("F548611", null);
                        List<DemandDetail.DemandOrder> demandOrders = data.getDemandOrders();
                        // With no demand orders the callback returns before any jump or
                        // DispatchSuccess event.
                        if (CollectionUtils.isEmpty(demandOrders)) {
                            return;
                        }
                        // open the first order whose state is 4
                        for (DemandDetail.DemandOrder order : demandOrders) {
                            if (order.getState() == 4) {
                                // The order number is passed as a string, and the jump's outcome
                                // is reported only through tracking events.
                                OrderJumpManager.getInstance().jumpWithListener(order.getBizType(), "" + order.getOrderNo(), fragment, true, null, new OrderJumpManager.JumpListener() {
                                    @Override
                                    public void onFail() {
                                        TrackUtil2.trackEvent("F000152", null);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        TrackUtil2.trackEvent("F000151", null);
                                    }
                                });
                                // DispatchSuccess is posted right after the jump is requested,
                                // without waiting for its result, and the break ensures only one
                                // order is opened.
                                EventBus.getDefault().post(new DispatchSuccess());
                                break;
                            }
                        }
                        break;
                }

            }

            @Override
            protected boolean onBizError(BaseEntity response) {
                super.onBizError(response);
                // After the base business-error handling, a detector event is recorded and true is
                // returned.
                UXDetector.event("F5732558");
                return true;
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        });
    }

    void queryCancelInfo(String demandNo, String customerNo, String cityCode, String adCode) {
        // Customer, demand, city and area codes make up the cancel-info query.
        HashMap<String, String> params = new HashMap<>();
        params.put("customerNo", customerNo);
        params.put("demandNo", demandNo);
        params.put("cityCode", cityCode);
        params.put("adCode", adCode);
        api.getDemandCancelInfo(params).bind(this).subscribe(new ActivityBizSubscriber<DemandCancelInfo>(fragment.getActivity()) {
            @Override
            protected void onCCSuccess(DemandCancelInfo data) {
                fragment.showCancelDialog(data);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // The cancel dialog opens on failure too, with null data, so showCancelDialog must
                // accept null.
                fragment.showCancelDialog(null);
            }
        });
    }

    void selectDriver(String driverNo, int orderType, String cityCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("driverNo", driverNo);
        params.put("cityCode", cityCode);
        // orderType is sent as its decimal string, so 2 becomes "2"; failures get only
        // BaseBizSubscriber's default handling.
        params.put("orderType", orderType + "");
        api.getSelectedDriver(params).bind(this).subscribe(new BaseBizSubscriber<SelectedDriver>() {

            @Override
            protected void onCCSuccess(SelectedDriver data) {
                fragment.showDriverInfo(data);
            }
        });
    }


}
