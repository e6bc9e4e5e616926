/*
 * Issues the network requests behind the dispatch screen and reports every result to the
 * DispatchContract.View given to the constructor. Each request is tied to this presenter's
 * lifecycle through bindLifeCycle. queryDemandState turns the polled status into either a jump to
 * order detail or the no-car dialog. cancelCallCar and continueCall answer through cancelSuccess,
 * updateOrderNo and toasts, and getOrderDetail passes on a parsed order or null.
 */
package cn.belvivo.autodrive.module.dispatch;

import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.log.Logger3;

import cn.belvivo.autodrive.api.AutoDriveModel;
import cn.belvivo.autodrive.util.ForegroundTracker;
import cn.belvivo.autodrive.module.order.entity.AutoOrder;
import cn.belvivo.common.utils.RequestSigner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import java.util.HashMap;

public class DispatchPresenter extends DispatchContract.Presenter {
    private DispatchContract.View mView;

    private static final String TAG = "DispatchP";

    protected DispatchPresenter(DispatchContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void cancelCallCar(String demandNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operatorType", "1");
        params.put("orderNo", demandNo);
        params.put("reasonType", "1");
        params.put("operatorNo", UserHelper.getUserInfo().getId());
        RequestSigner.sign(params);
        // The progress dialog is attached to whichever activity is on top, not to the view.
        AutoDriveModel.cancelDemand(params).bindLifeCycle(this).subscribe(new DialogSubscriber<String>(ForegroundTracker.getTopActivity()) {
            @Override
            protected void onCCSuccess(String s) {
                mView.cancelSuccess();
            }

            @Override
            protected void onFailed(int code, String message) {
                // For these five codes the toast text is replaced and the state is queried once,
                // so a demand that has already moved on is still routed by queryDemandState; other
                // codes show the server message.
                if (code == 1 || code == 107 || code == 1000 || code == 2000 || code == 4002) {
                    message = "取消合作方行程失败";
                    queryDemandState(demandNo);
                }
                ToastUtil.showMessage(message);
            }
        });
    }

    @Override
    public void continueCall(String demandNo) {
        // On success with a non-null id, the new demand number goes to updateOrderNo. Every
        // failure closes the page through cancelSuccess; only the toast text differs, with a fixed
        // text for codes 1, 2005 and 2009.
        AutoDriveModel.continueCallDemand(demandNo).bindLifeCycle(this).subscribe(new ActivityBizSubscriber<Long>(ForegroundTracker.getTopActivity()) {
            @Override
            protected void onCCSuccess(Long aLong) {
                if (aLong == null) return;
                mView.updateOrderNo(aLong.toString());
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (code == 1 || code == 2005 || code == 2009) {
                    ToastUtil.showMessage("当前订单状态异常");
                    mView.cancelSuccess();
                } else {
                    ToastUtil.showMessage(message);
                    mView.cancelSuccess();
                }
            }
        });
    }

    void getOrderDetail(String orderNo) {
        // Parses the body into AutoOrder and passes it on; on failure it passes null, which
        // getOrderDetailCallback ignores.
        AutoDriveModel.getOrderDetail(orderNo).bindLifeCycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {
                AutoOrder order = JSON.parseObject(s, AutoOrder.class);
                mView.getOrderDetailCallback(order);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                mView.getOrderDetailCallback(null);
            }
        });
    }

    @Override
    void queryDemandState(String demandNo) {
        Logger3.info(TAG, "queryDemandState");
        // Statuses 2 to 10 count as dispatched, and 11 or 12 open the no-car dialog. Any other
        // value, an empty body or a parse error leaves the screen polling as before; a body
        // without orderBizStatus reads as 0 through getIntValue and falls through the switch.
        AutoDriveModel.queryOrderStatus(demandNo).retry(2).bindLifeCycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {
                if (TextUtils.isEmpty(s)) return;
                try {
                    JSONObject object = JSON.parseObject(s);
                    int orderBizStatus = object.getIntValue("orderBizStatus");
                    switch (orderBizStatus) {
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            mView.dispatchSuccess(demandNo);
                            break;
                        case 11:
                        case 12:
                            mView.showConfirmNoCarDialog(demandNo, null);
                            break;
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }
}
