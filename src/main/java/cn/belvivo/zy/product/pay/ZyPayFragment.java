/*
 * Runs this product's pay page on top of BasePayFragment. It decides whether the wallet balance
 * box is shown in its dynamic form, keeps the pay button amount in step with the chosen payment
 * type, and either starts payment through BillUtils or declines so the base flow can go on. Page
 * services of type 26 and 28 set payType and walletMode, and handlePayInfoExtra sets dynamicBox;
 * tryCustomPay and getSelectedWalletAccounts read these values. TCP handlers registered in
 * onCreate refresh the bill, flag a re-pull, or react to order status changes by running the
 * cancel-info check or opening ZyOverActivity.
 */
package cn.belvivo.zy.product.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.bill.util.BillUtils;
import cn.belvivo.common.pay.order.ui.BasePayFragment;
import cn.belvivo.common.pay.order.ui.PayView;
import cn.belvivo.common.tcp.event.TcpEventDispatcher;
import cn.belvivo.common.tcp.event.TcpMessage;
import cn.belvivo.common.tcp.event.TcpSubscribe;
import cn.belvivo.common.travel.model.CommonTravelPageService;
import cn.belvivo.common.travel.model.PullBill;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.widget.pay.BalanceBoxView;
import cn.belvivo.zy.product.cancel.reason.ReasonCancelActivity;
import cn.belvivo.zy.product.over.ZyOverActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ZyPayFragment extends BasePayFragment<ZyPayPresenter> implements PayView {

    // 支付方式类型
    private int payType = 3;
    /**
     * Parsed from a type 28 page service and passed unchanged to the balance box; a params string
     * that fails to parse leaves the previous value.
     */
    private int walletMode = 0;
    /**
     * Starts true and is recomputed on every handlePayInfoExtra call, after which the balance box
     * callback may switch it off. It selects dynamic or native handling in
     * getSelectedWalletAccounts and tryCustomPay.
     */
    private boolean dynamicBox = true;

    /**
     * True for payType 1, 2 or 3 and false for 0 or any other value; BillUtils.startPay receives
     * the result as its combined-pay flag.
     */
    private boolean isCombinedPayType() {
        return payType == 1 || payType == 2 || payType == 3;
    }

    /**
     * Posting through the handler defers the finish until the current message completes, and
     * overridePendingTransition(0, 0) drops the exit animation.
     */
    private void finishWithoutAnimation() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getActivity().overridePendingTransition(0, 0);
                getActivity().finish();
            }
        });
    }

    /**
     * Native amount text. When balance pay is shown, the remaining amount depends on useBalance;
     * otherwise the bill's real pay amount is used. For example, with balance pay shown and
     * useBalance false, the button gets getRemainPayAmountNotUseBalance formatted in yuan.
     */
    private void updateMoneyText(@NonNull PullBill pullBill, @NonNull PullBill.Bill.PayInfo payInfo) {
        String draftText = MoneyFormatUtils.formatYuan(pullBill.getBill().getRealPayAmount());

        String moneyText = payInfo.isShowBalancePay()
                ? MoneyFormatUtils.formatYuan(
                useBalance ? payInfo.getRemainPayAmountUseBalance() : payInfo.getRemainPayAmountNotUseBalance())
                : draftText;

        payButton.setMoneyText(moneyText);
    }

    /**
     * Reports the balance box outcome under param1. handlePayInfoExtra sends 1 when a sub-info is
     * missing, and the box callback sends 0 or 1 depending on isBalanceBoxAlwaysShow.
     */
    private void trackBalanceBox(int errorCode) {
        Map<String, String> params = new HashMap<>();
        params.put("param1", String.valueOf(errorCode));
        TrackUtil2.trackEvent("F6288447", null, params);
    }

    /**
     * Packs the order and launch values into fragment arguments; here the order id is a long,
     * while the activity's intent carries a String.
     */
    public static ZyPayFragment newInstance(long orderId, int orderType, boolean autoJump, String source, long startTime) {
        ZyPayFragment fragment = new ZyPayFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("pay_order_no", orderId);
        bundle.putInt("pay_order_type", orderType);
        bundle.putBoolean("pay_auto_jump", autoJump);
        bundle.putString("source", source);
        bundle.putLong("startTime", startTime);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Picks the button amount that matches payType. A missing sub-info or an unknown payType
     * leaves 0, so payType 2 with no OnlyBalancePayInfo shows formatYuan(0).
     */
    private String formatPayAmount(@NonNull PullBill.Bill.PayInfo payInfo) {
        long amount = 0;
        if (payType == 0) {                                                                     // 无余额支付
            amount = payInfo.getRemainPayAmountNotUseBalance();
        } else if (payType == 1) {                                                              // 返现支付（单体）
            if (payInfo.getOnlyCashbackPayInfo() != null) {
                amount = payInfo.getOnlyCashbackPayInfo().getPayButtonAmount();
            }
        } else if (payType == 2) {                                                              // 本金、捐赠现金（单体）
            if (payInfo.getOnlyBalancePayInfo() != null) {
                amount = payInfo.getOnlyBalancePayInfo().getPayButtonAmount();
            }
        } else if (payType == 3) {                                                              // 返现、本金、捐赠现金（组合）
            if (payInfo.getCashbackWithBalancePayInfo() != null) {
                amount = payInfo.getCashbackWithBalancePayInfo().getPayButtonAmount();
            }
        }
        return MoneyFormatUtils.formatYuan(amount);
    }

    /**
     * Uses the same dispatch as formatPayAmount and defaults to false when the matching sub-info
     * is absent or payType is unknown.
     */
    private boolean isPayAccountEnough(@NonNull PullBill.Bill.PayInfo payInfo) {
        boolean isAccountEnough = false;
        if (payType == 0) {                                                                     // 无余额支付
            isAccountEnough = payInfo.isBalanceEnough();
        } else if (payType == 1) {                                                              // 返现支付（单体）
            if (payInfo.getOnlyCashbackPayInfo() != null) {
                isAccountEnough = payInfo.getOnlyCashbackPayInfo().isAccountEnough();
            }
        } else if (payType == 2) {                                                              // 本金、捐赠现金（单体）
            if (payInfo.getOnlyBalancePayInfo() != null) {
                isAccountEnough = payInfo.getOnlyBalancePayInfo().isAccountEnough();
            }
        } else if (payType == 3) {                                                              // 返现、本金、捐赠现金（组合）
            if (payInfo.getCashbackWithBalancePayInfo() != null) {
                isAccountEnough = payInfo.getCashbackWithBalancePayInfo().isAccountEnough();
            }
        }
        return isAccountEnough;
    }

    /**
     * In native mode only useBalance matters: true yields both account groups and false an empty
     * string. In dynamic mode payType 1, 2 and 3 map to cashback, principalDonate and both, and
     * any other payType gives an empty string. ZyPayPresenter sends this value with the payment
     * request.
     */
    public String getSelectedWalletAccounts() {
        if (!dynamicBox) {//原生处理
            Logger3.i("ZyPayFragment", "getWalletAccountSelected native");
            if (useBalance) {
                return "cashback,principalDonate";
            }
            return "";
        }
        Logger3.i("ZyPayFragment", "getWalletAccountSelected dynamic");
        if (payType == 1) {//返现
            return "cashback";
        } else if (payType == 2) {//捐赠现金 本金
            return "principalDonate";
        } else if (payType == 3) {//返现和捐赠现金 本金
            return "cashback,principalDonate";
        }
        return "";
    }

    @Override
    protected ZyPayPresenter initPresenter() {
        // Also stores the presenter in mPresenter, which showOrderStatus uses for the cancel-info
        // check.
        return mPresenter = new ZyPayPresenter(this);
    }

    @Override
    public void setPayEnabled(boolean available) {
        // The cancel-reason screen opens only when available is true, with the bill's driver
        // number or an empty one if no bill is loaded; the fragment finishes in both cases.
        if (available) {
            String driverNo = pullBill == null || pullBill.getBill() == null ? "" : pullBill.getBill().getDriverNo();
            Intent intent = ReasonCancelActivity.createIntent(getActivity(), orderNo + "", orderType, driverNo, false);
            startActivity(intent);
        }

        finishWithoutAnimation();
    }

    @TcpSubscribe(1)
    public void bindSuccess() {
        // Refreshes only if the fragment is visible and more than 200 ms have passed since
        // visibleTime, so a bind within 200 ms of becoming visible does not pull the bill again.
        if ((System.currentTimeMillis() - visibleTime) > 200 && isSupportVisible()) {
            refreshBill();
        }
    }

    @Override
    public boolean handlePayInfoExtra(@NonNull final PullBill pullBill,
                                               @NonNull final PullBill.Bill.PayInfo payInfo,
                                               final PullBill.CashbackDetail cashbackDetail, String next, boolean isCheckWithBalancePay, boolean checkedCashback) {
        // Dynamic mode needs all three sub-infos. If any is null, the box is not bound, the
        // outcome is tracked as 1 and false is returned.
        dynamicBox = payInfo.getOnlyBalancePayInfo() != null
                && payInfo.getOnlyCashbackPayInfo() != null
                && payInfo.getCashbackWithBalancePayInfo() != null;
        if (dynamicBox) {
            balanceBoxView.bindBill(pullBill, payInfo, cashbackDetail, next, isCheckWithBalancePay, checkedCashback, payType, walletMode, new BalanceBoxView.BalanceDynamicCallback() {
                @Override
                public void onResult(boolean isBalanceBoxDynamic, boolean isBalanceBoxAlwaysShow) {
                    Logger3.i("ZyPayFragment", "setBalanceBoxAndPayButtonData box display isDynamic = " + isBalanceBoxDynamic + ", isLoaded = " + isBalanceBoxAlwaysShow);
                    // The box can still fall back to native mode here, after which the pay button
                    // uses updateMoneyText instead of formatPayAmount.
                    dynamicBox = isBalanceBoxDynamic;
                    if (dynamicBox) {
                        payButton.setMoneyText(formatPayAmount(payInfo));
                        dragScrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dragScrollView.scrollToTop();
                            }
                        }, 700);
                    } else {
                        updateMoneyText(pullBill, payInfo);
                        trackBalanceBox(isBalanceBoxAlwaysShow ? 0 : 1);
                    }
                }

                @Override
                public void onHide() {
                    Logger3.i("ZyPayFragment", "setBalanceBoxAndPayButtonData box onHide");
                    // Hiding the box switches back to native mode, so getSelectedWalletAccounts
                    // and tryCustomPay then take their native branches.
                    dynamicBox = false;
                    updateMoneyText(pullBill, payInfo);
                }
            });
            Logger3.i("ZyPayFragment", "setBalanceBoxAndPayButtonData true");
            return true;
        } else {
            Logger3.i("ZyPayFragment", "setBalanceBoxAndPayButtonData false");
            trackBalanceBox(1);
            return false;
        }
    }

    @TcpSubscribe(value = {-1503, -1106, -1126}, biz = 13)
    public void hasDriverReceiving(TcpMessage msg) {
        if (msg == null) {
            return;
        }

        // Commands arrive as negative numbers, so the sign is flipped before matching; for
        // example, -1106 becomes 1106.
        int cmd = -msg.getCmd();
        if (cmd == 1106 || cmd == 1126) {
            JSONObject jsonObject = JSON.parseObject(msg.getContent());
            long orderNo = jsonObject.getLongValue("orderNo");
            int orderStatus = jsonObject.getIntValue("orderStatus");
            // Status messages for another order are logged and dropped.
            if (this.orderNo != orderNo) {
                Logger2.log("ORDER", "NOTLIKE");
                return;
            }
            showOrderStatus(orderStatus);

        } else if (1503 == cmd) {
            JSONObject jsonObject = JSON.parseObject(msg.getContent());
            long orderNo = jsonObject.getLongValue("orderNo");
            String clientType = jsonObject.getString("clientType");
            // Only marks the bill for a re-pull and sends no request here. Messages with
            // clientType "2" or for another order are ignored.
            if (!"2".equals(clientType) && this.orderNo == orderNo) {
                needPullBill = true;
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so any read of bizNo during the base creation already
        // sees 13, the same biz value the TCP subscription uses.
        bizNo = 13;
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so the TCP handlers are registered only for the
        // fragment's lifetime.
        TcpEventDispatcher.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TcpEventDispatcher.getInstance().unregister(this);
    }

    @SuppressLint("StartActivityDetector")
    @Override
    public void showOrderStatus(int status) {
        // Any exception from the broadcast, the cancel check or navigation is printed and
        // swallowed rather than thrown from the status handler.
        try {
            Intent intent = new Intent();
            // The finish broadcast goes out first, whatever the status.
            intent.setAction("pay_ui_sdk_broadcast_finish_pay_ui_activity");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

            switch (status) {
                // Statuses 13 and 10 go to the presenter's cancel-info check; every other status
                // opens ZyOverActivity with source "pay" and closes this page.
                case 13:
                case 10:
                    mPresenter.checkCancelInfo(orderNo + "");
                    break;
                default:

                    Intent invoicingData = ZyOverActivity.createIntentWithExtras(getContext(),
                            orderNo, orderType, true, false, "pay", SystemClock.elapsedRealtime());
                    startActivity(invoicingData);

                    finishWithoutAnimation();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleExtraPageService(CommonTravelPageService service) {
        if (service == null) {
            return;
        }
        int type = service.getType();

        Logger3.log("ZyPayFragment", "extendsClassDealPageService, type = " + type);
        if (type == 26) {
            try {
                // payType is updated before the bill checks, so it takes effect even when no bill
                // is loaded yet. A non-numeric params string is caught and leaves payType as it
                // was.
                payType = Integer.parseInt(service.getParams());
                if (pullBill == null) {
                    return;
                }
                PullBill.Bill bill = pullBill.getBill();
                if (bill == null) {
                    return;
                }
                PullBill.Bill.PayInfo payInfo = bill.getPayInfo();
                if (payInfo == null) {
                    return;
                }
                payButton.setMoneyText(formatPayAmount(payInfo));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 28) {//余额 模式
            try {
                // A parse failure leaves walletMode unchanged.
                walletMode = Integer.parseInt(service.getParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean tryCustomPay(boolean isGprs, String payPackage, String payId, String peyName, @NonNull PullBill.Bill.PayInfo payInfo, PullBill.CashbackDetail cashback) {
        // In dynamic mode the payment starts here with the payType-specific sufficiency and
        // combined flags, and true is returned; in native mode only false is returned.
        if (dynamicBox) {
            Logger3.i("ZyPayFragment", "extendsClassDealPayLogic true");
            boolean enough = isPayAccountEnough(payInfo);
            boolean combinedPayType = isCombinedPayType();
            BillUtils.startPay(getActivity(), payPackage, payId, peyName, bizNo, orderNo, isGprs, true
                    , combinedPayType, enough, null, cashback, payListener);
            return true;
        }
        Logger3.i("ZyPayFragment", "extendsClassDealPayLogic false");
        return false;
    }
}
