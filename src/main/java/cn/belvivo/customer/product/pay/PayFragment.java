/*
 * Pay-page fragment for business 1 that reacts to TCP pushes and to the order status. It registers
 * with TcpEventDispatcher in onCreate and unregisters in onDestroy, so pushes arrive only between
 * those two calls. A bind push refreshes the bill. A driver-receiving push either marks the bill
 * for re-pulling or passes the order status to showOrderStatus. showOrderStatus broadcasts a
 * finish signal, then either asks the presenter for cancel info or opens OverActivity. The contact
 * panel is built lazily, reused and released on destroy.
 */
package cn.belvivo.customer.product.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.nfn.contact.ContactPresenter;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.tcp.event.TcpEventDispatcher;
import cn.belvivo.common.tcp.event.TcpMessage;
import cn.belvivo.common.tcp.event.TcpSubscribe;
import cn.belvivo.common.pay.order.ui.BasePayFragment;
import cn.belvivo.common.pay.order.ui.PayView;
import cn.belvivo.common.travel.model.PullBill;
import cn.belvivo.customer.cancel.ConfirmCancelActivity;
import cn.belvivo.customer.product.over.OverActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class PayFragment extends BasePayFragment<PayPresenter> implements PayView {

    /**
     * Created on the first updateDriverCall that finds both a bill and a driver, reused after
     * that, and released in onDestroy.
     */
    private ContactPresenter nfnPanel;

    public static PayFragment newInstance(long orderNo, int orderType, boolean autoJump) {
        PayFragment fragment = new PayFragment();
        Bundle args = new Bundle();
        args.putLong("pay_order_no", orderNo);
        args.putInt("pay_order_type", orderType);
        args.putBoolean("pay_auto_jump", autoJump);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Posted to the handler, so the activity closes after the current work finishes.
     * overridePendingTransition(0, 0) removes the exit animation.
     */
    private void finishActivity() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getActivity().overridePendingTransition(0, 0);
                getActivity().finish();
            }
        });
    }

    @Override
    public void setPayEnabled(boolean payEnabled) {
        // Only a true flag opens ConfirmCancelActivity; the page is finished either way.
        if(payEnabled) {
            String driverId = "";
            String groupNo = "";
            String cancelTitle = "";
            // Without a pulled bill, the driver, group and cancel title stay empty strings.
            if(pullBill!=null&&pullBill.getBill() != null) {
                driverId = pullBill.getBill().getDriverNo();
                groupNo = pullBill.getBill().getGroupNo();
                cancelTitle = pullBill.getBill().getGroupCancel();
            }

            startActivity(ConfirmCancelActivity.createIntent(getActivity(), orderNo + "", 0, driverId, groupNo, cancelTitle, false, bizNo,0, false));
        }
        finishActivity();
    }

    @TcpSubscribe(1)
    public void bindSuccess() {
        // Elapsed milliseconds since visibleTime. For example, a push 150 ms after the page became
        // visible is ignored, and one at 250 ms clears the coupon selection and then refreshes the
        // bill.
        long time = System.currentTimeMillis() - visibleTime;
        if (isSupportVisible() && time > 200) {
            clearCouponSelection();
            refreshBill();
        }
    }

    /**
     * 代驾已经接单
     */
    @TcpSubscribe(biz = 1, value = {-1503, -1106, -1126})
    public void hasDriverReceiving(TcpMessage tcpMessage) {
        if (tcpMessage == null) {
            return;
        }
        // Commands arrive negative, so negating maps -1503 to case 1503, and -1106 or -1126 to the
        // status case.
        switch (-tcpMessage.getCmd()) {

            case 1503:
                JSONObject jsonObject = JSON.parseObject(tcpMessage.getContent());
                long orderNo = jsonObject.getLongValue("orderNo");
                // Marks the bill for re-pulling only when the push is for this order and
                // clientType is not "2".
                if (!"2".equals(jsonObject.getString("clientType")) && this.orderNo == orderNo) {
                    needPullBill = true;
                }
                break ;
            case 1106:
            case 1126:

                JSONObject content = JSON.parseObject(tcpMessage.getContent());
                long contentOrder = content.getLongValue("orderNo");
                int status = content.getIntValue("orderStatus");
                // Pushes for other orders are logged and dropped without touching the page.
                if (this.orderNo != contentOrder) {
                    Logger2.info("ORDER", "NOTLIKE");
                    return;
                }
                showOrderStatus(status);
                break;

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already 1 while the superclass's onCreate
        // runs.
        bizNo = 1;
        super.onCreate(savedInstanceState);
        TcpEventDispatcher.getInstance().register(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Stops the dispatcher from calling this fragment after it is destroyed.
        TcpEventDispatcher.getInstance().unregister(this);
        if (nfnPanel != null) {
            nfnPanel.release();
        }
    }

    public void updateDriverCall() {
        // Does nothing unless a bill with both bill and driver parts has been pulled.
        if (pullBill == null) {
            return;
        }
        PullBill.Bill bill = pullBill.getBill();
        PullBill.Driver driver = pullBill.getDriver();
        if (bill == null || driver == null) {
            return;
        }
        if (nfnPanel == null) {
            // With no logged-in user, the panel is built with an empty phone.
            String phone = UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "";
            nfnPanel = new ContactPresenter.Builder2()
                    .setBaseUrl(EnvHelper.getBaseCap())
                    .setActivity(_mActivity)
                    .setBiz(1)
                    .setNeedCheck(true)
                    .setPhone(phone)
                    .build();

        }

        // Started again on every call with the current order number and driver number.
        nfnPanel.start(String.valueOf(orderNo), driver.getDriverNo());
    }

    @SuppressLint("StartActivityDetector")
    @Override
    public void showOrderStatus(int status) {
        try {

            // The local "finish pay UI" broadcast is sent before either branch, whatever the
            // status.
            Intent intent = new Intent();
            intent.setAction("pay_ui_sdk_broadcast_finish_pay_ui_activity");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

            // Status 13 or 10 stays on this page and asks the presenter for cancel info; any other
            // status opens OverActivity and finishes this page.
            if (status == 13 || status == 10) {
                mPresenter.checkCancelInfo(orderNo + "");

            } else {
                startActivity(OverActivity.buildIntentWithFlag(getContext(), orderNo, orderType, true));
                finishActivity();
            }

        } catch (Exception e) {
            // Any exception, including one from the broadcast or from starting the activity, is
            // printed and swallowed.
            e.printStackTrace();
        }
    }

    @Override
    protected PayPresenter initPresenter() {
        // Stored in mPresenter as well as returned.
        mPresenter = new PayPresenter(this);
        return mPresenter;
    }
}
