/*
 * Taxi pay screen that listens for long-connection push messages and turns order changes into
 * navigation. It registers with TcpEventDispatcher in onCreate and unregisters in onDestroy. Bind
 * events refresh the bill, and order-status pushes for this order go to onPayResult. onPayResult
 * closes the pay UI through a local broadcast. It then either asks the presenter for cancel info,
 * whose answer reaches onCancelResult and finishes the activity, or opens the trip-over page and
 * finishes it.
 */
package cn.belvivo.zytaxi.product.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import belvivo.sdk.log.Logger2;

import cn.belvivo.common.tcp.event.TcpEventDispatcher;
import cn.belvivo.common.tcp.event.TcpMessage;
import cn.belvivo.common.tcp.event.TcpSubscribe;
import cn.belvivo.zytaxi.product.cancel.reason.ReasonCancelActivity;
import cn.belvivo.zytaxi.product.over.TaxiOverActivity;
import cn.belvivo.zytaxi.product.pay.base.BaseCustomPayFragment;
import cn.belvivo.zytaxi.product.pay.base.PayView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class PayFragment extends BaseCustomPayFragment<PayPresenter> implements PayView {
    /**
     * Packs the order id, order type and auto-jump flag into the fragment arguments under fixed
     * keys. These keys are not the intent extra keys that the hosting activity reads.
     */
    public static PayFragment newInstance(long orderId, int orderType, boolean autoJump) {
        PayFragment payFragment = new PayFragment();

        Bundle arguments = new Bundle();
        arguments.putLong("pay_order_no", orderId);
        arguments.putInt("pay_order_type", orderType);
        arguments.putBoolean("pay_auto_jump", autoJump);

        payFragment.setArguments(arguments);

        return payFragment;
    }

    @Override
    protected PayPresenter initPresenter() {
        mPresenter = new PayPresenter(this);
        return mPresenter;
    }

    @Override
    public void onCancelResult(boolean isCancel) {
        // A true result opens the cancel-reason page with the driver number from the pulled bill,
        // or an empty string when no bill is loaded. Either way the pay activity then finishes.
        if (isCancel) {
            String driverNo = "";
            if (pullBill != null && pullBill.getBill() != null) {
                driverNo = pullBill.getBill().getDriverNo();
            }
            Intent intent = ReasonCancelActivity.buildIntent(getActivity(), orderNo + "", orderType, driverNo, false);
            startActivity(intent);
        }
        finishPayActivity();
    }

    @TcpSubscribe(1)
    public void bindSuccess() {
        long now = System.currentTimeMillis();
        // Refreshes only while the fragment is visible and more than 200 ms after resumeTime. For
        // example, a bind arriving 150 ms after it is skipped.
        long offsetTime = now - resumeTime;
        if (isSupportVisible() && offsetTime > 200L) {
            refreshBill();
        }
    }

    /**
     * Listens for commands -1503, -1106 and -1126 of business 89; a null message is ignored.
     */
    @TcpSubscribe(biz = 89, value = {-1503, -1106, -1126})
    public void hasDriverReceiving(TcpMessage tcpMessage) {
        if (tcpMessage == null) {
            return;
        }
        // 指令号以负数下发，取反后判断
        switch (-tcpMessage.getCmd()) {
            case 1126:
            case 1106:
                JSONObject json = JSON.parseObject(tcpMessage.getContent());
                long updateOrderId = json.getLongValue("orderNo");
                int orderStatus = json.getIntValue("orderStatus");
                // Status pushes for another order are only logged, so a different orderNo never
                // closes this screen.
                if (orderNo != updateOrderId) {
                    Logger2.log("ORDER", "NOTLIKE");
                    return;
                }
                onPayResult(orderStatus);
                break;
            case 1503:
                JSONObject json2 = JSON.parseObject(tcpMessage.getContent());
                long uOderId = json2.getLongValue("orderNo");
                String clientType = json2.getString("clientType");
                // Messages with clientType "2" are ignored. A match on this order only sets
                // needPullBill and sends no request here.
                if ("2".equals(clientType)) {
                    return;
                }
                if (orderNo == uOderId) {
                    //需要拉取账单
                    needPullBill = true;
                }
                break;
            default:
        }
    }

    @Override
    @SuppressLint("StartActivityDetector")
    public void onPayResult(int orderStatus) {
        try {
            // Sent before the status check, so the finish broadcast goes out for every status.
            Intent intent = new Intent();
            intent.setAction("pay_ui_sdk_broadcast_finish_pay_ui_activity");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

            // Statuses 13 and 10 go through the cancel-info check. Any other status opens the
            // trip-over page and finishes this activity. Exceptions are only printed.
            if (orderStatus == 13 || orderStatus == 10) {
                mPresenter.checkCancelInfo(orderNo + "");
            } else {
                startActivity(TaxiOverActivity.createIntentWithFrom(getContext(), orderNo, orderType, true));
                finishPayActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        productType = 89;
        super.onCreate(savedInstanceState);
        // Registration enables the @TcpSubscribe methods above, and onDestroy undoes it.
        TcpEventDispatcher.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TcpEventDispatcher.getInstance().unregister(this);
    }

    private void finishPayActivity() {
        // Posted through the handler, so the finish runs after the current call returns. The zero
        // transitions remove the exit animation.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getActivity().overridePendingTransition(0, 0);
                getActivity().finish();
            }
        });
    }
}
