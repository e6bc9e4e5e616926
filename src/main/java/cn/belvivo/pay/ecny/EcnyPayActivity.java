/*
 * Runs the two-panel digital RMB code payment. onCreate reads the request, callback and extra from
 * PayParamHelper and closes at once if the request or the extra is missing. Tapping a wallet row
 * sets selectedChannel. The first confirm button switches to the code panel and sends an SMS.
 * confirmPay posts the wallet and code through either recharge or bindAndPay. report turns the
 * cashier's code into one callback and clears PayParamHelper. resultReported keeps onDestroy from
 * adding a cancel after a result or a hand-off.
 */
package cn.belvivo.pay.ecny;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.PayRequestBusinessParams;
import cn.belvivo.pay.PayRequestUrlParams;
import cn.belvivo.pay.R;
import cn.belvivo.pay.UXPayParam;
import cn.belvivo.pay.bean.PayResultDto;
import cn.belvivo.pay.bean.RechargeResultDto;
import cn.belvivo.pay.ecny.api.PayModel;
import cn.belvivo.pay.ecny.model.EcnyExtra;
import cn.belvivo.pay.eventbus.EventBusCloseEcnyPageDTO;
import cn.belvivo.pay.http.PayCommonModel;
import cn.belvivo.pay.utils.EmbedmentUtil;
import cn.belvivo.pay.utils.LogUtils;
import cn.belvivo.pay.utils.PayParamHelper;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数字人民币验证码支付: the user picks one of their bank wallets, then gets an SMS code and confirms;
 * the cashier then settles the payment with the wallet and the code. The "other wallet" row hands
 * over to the wallet app instead. Leaving the page without a result reports a cancel.
 * The request state comes from PayParamHelper, filled by EcnyPayEnter before this page starts.
 */
public class EcnyPayActivity extends AppCompatActivity {

    private static final String TAG = "EcnyPayActivity";

    /**
     * Base url of the SMS request (PayModel); set from EcnyExtra when the page opens.
     */
    public static String baseCap;

    private UXPayParam payParam;
    private PayCallBack payCallBack;
    private EcnyExtra ecnyExtra;
    /**
     * Null until a row other than type 1000 is tapped. Both showPhoneStep and confirmPay stop with
     * a toast while it is still null.
     */
    private EcnySubChannel selectedChannel;
    /**
     * Set when a result is delivered (report) or when the payment is handed on
     * (payWithOtherWallet). onDestroy reports a cancel only while it is false, so a page closed
     * after a result does not also report a cancel.
     */
    private boolean resultReported;

    private View channelContainer;
    private View phoneContainer;
    private TextView phoneTitleView;
    private EditText codeInput;
    private TextView sendCodeView;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payParam = PayParamHelper.payParam;
        payCallBack = PayParamHelper.payCallBack;
        ecnyExtra = PayParamHelper.ecnyExtra;
        // The early finish still reaches onDestroy with resultReported false. If a callback is
        // present, a cancel is reported even on this path.
        if (payParam == null || ecnyExtra == null) {
            LogUtils.e(TAG, "数字人民币支付参数为空");
            finish();
            return;
        }
        // Assigned before any button exists, so every SMS request sent from this page sees this
        // extra's value. Being static, it stays set after the page closes.
        baseCap = ecnyExtra.getBaseCap();
        setContentView(R.layout.sdk_pay_ecny_activity_pay);
        // Registered only after the null check above, which is why onDestroy checks isRegistered
        // before unregistering.
        EventBus.getDefault().register(this);

        TextView amountView = findViewById(R.id.sdk_pay_ecny_price_tv);
        // The amount is in fen: a payAmount of 1234 is shown as "¥12.34".
        amountView.setText(String.format("¥%.2f", ecnyExtra.getPayAmount() / 100f));
        channelContainer = findViewById(R.id.sdk_pay_ecny_pay_channel_container);
        phoneContainer = findViewById(R.id.sdk_pay_ecny_phone_number_container);
        phoneTitleView = findViewById(R.id.sdk_pay_ecny_phone_number_title);
        codeInput = findViewById(R.id.sdk_pay_ecny_phone_number_input);
        sendCodeView = findViewById(R.id.sdk_pay_ecny_phone_number_tv_count_down);
        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
        findViewById(R.id.sdk_pay_ecny_phone_number_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeInput.setText("");
            }
        });
        findViewById(R.id.sdk_btn_pay_ecny_sub_channel_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoneStep();
            }
        });
        findViewById(R.id.sdk_btn_pay_ecny_phone_number_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPay();
            }
        });
        // Tapping the mask closes the page without a result, and onDestroy then reports that as a
        // cancel.
        findViewById(R.id.sdk_pay_ecny_sub_channel_mask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The page always opens on the wallet panel; the code panel appears only through
        // showPhoneStep.
        channelContainer.setVisibility(View.VISIBLE);
        phoneContainer.setVisibility(View.GONE);

        List<EcnySubChannel> channels = ecnyExtra.getEcnySubChannels();
        // A null list is replaced by an empty one, so the adapter is still built and the list
        // simply shows no rows.
        EcnyChannelAdapter adapter = new EcnyChannelAdapter(channels == null ? new ArrayList<EcnySubChannel>() : channels);
        adapter.setOnItemClickListener(new EcnyChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(EcnySubChannel subChannel) {
                // A row of type 1000 is never stored as the selection. It leaves this page's code
                // flow at once.
                if (subChannel.getSubChannelType() == 1000) {
                    payWithOtherWallet();
                } else {
                    selectedChannel = subChannel;
                }
            }
        });
        RecyclerView listView = findViewById(R.id.sdk_pay_ecny_sub_channel_content);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
    }

    /**
     * Second step: the code is sent to the account's phone right away.
     */
    private void showPhoneStep() {
        if (selectedChannel == null) {
            ToastUtil.showMessage("请选择支付钱包");
            return;
        }
        channelContainer.setVisibility(View.GONE);
        phoneContainer.setVisibility(View.VISIBLE);
        phoneTitleView.setText("验证码已发送至 " + ecnyExtra.getPhoneNumber());
        // The code is requested as soon as the panel appears, so reaching this step sends one SMS
        // before the user taps anything.
        sendSmsCode();
    }

    private void sendSmsCode() {
        EmbedmentUtil.click("F000054", "sendSmsCode");
        // Disabled while the request is in flight so repeated taps send no extra codes. It is
        // enabled again on failure, or by the timer when the countdown ends.
        sendCodeView.setEnabled(false);
        new PayModel().sendSMSCode().subscribe(new DialogSubscriber<String>(this, true) {
            @Override
            protected void onCCSuccess(String result) {
                startCountDown();
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                sendCodeView.setEnabled(true);
            }
        });
    }

    private void startCountDown() {
        // Runs for 60 seconds with a tick each second. Each tick shows the whole seconds left; for
        // example, 45500 ms left reads as "45s".
        countDownTimer = new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeView.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                sendCodeView.setEnabled(true);
                sendCodeView.setText("重新获取");
            }
        }.start();
    }

    /**
     * Sends the request with the chosen wallet and the code; 100 is paid, 99 failed, anything else
     * still pending and reported as unknown for the caller to confirm.
     */
    private void confirmPay() {
        if (selectedChannel == null) {
            ToastUtil.showMessage("请选择支付钱包");
            return;
        }
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showMessage("请输入验证码");
            return;
        }
        PayRequestBusinessParams businessParams = payParam.getBusinessParams();
        PayRequestUrlParams urlParams = payParam.getUrlParams();
        // Works on a copy, so adding the sub-channel and the code leaves payParam's own map
        // untouched.
        Map<String, String> params = new HashMap<>(businessParams.map);
        params.put(PayConstants.PARAM_SUB_CHANNEL_TYPE, String.valueOf(selectedChannel.getSubChannelType()));
        params.put("smsCode", code);
        PayCommonModel model = new PayCommonModel(urlParams.baseUrl);
        // Recharges and payments use different model calls and reply types. Both branches post to
        // secondUrl and store the cashier pay number in PayParamHelper before reporting.
        if (businessParams.from == PayConstants.From.RECHARGE) {
            model.recharge(urlParams.secondUrl, params).subscribe(new DialogSubscriber<RechargeResultDto>(this, true) {
                @Override
                protected void onCCSuccess(RechargeResultDto result) {
                    // Stored before report runs, because report builds the callback map from
                    // PayParamHelper and then clears it.
                    PayParamHelper.tradeNo = result.getCashierPayNo();
                    PayParamHelper.rechargeType = result.getRechargeType();
                    report(result.getRechargeResult());
                }

                @Override
                protected boolean onBizError(BaseEntity baseEntity) {
                    // A business error reports no result and leaves resultReported false. If the
                    // user then leaves the page, a cancel is reported, with the fail code and
                    // message still in PayParamHelper.
                    PayParamHelper.failCode = baseEntity.code;
                    PayParamHelper.failMsg = baseEntity.message;
                    return super.onBizError(baseEntity);
                }
            });
        } else {
            model.bindAndPay(urlParams.secondUrl, params).subscribe(new DialogSubscriber<PayResultDto>(this, true) {
                @Override
                protected void onCCSuccess(PayResultDto result) {
                    PayParamHelper.tradeNo = result.getCashierPayNo();
                    report(result.getPayResult());
                }

                @Override
                protected boolean onBizError(BaseEntity baseEntity) {
                    PayParamHelper.failCode = baseEntity.code;
                    PayParamHelper.failMsg = baseEntity.message;
                    return super.onBizError(baseEntity);
                }
            });
        }
    }

    /**
     * For example, 100 calls onPaySuccess and 99 calls onPayFailure; 0 or 101 call onPayUnknown,
     * leaving the caller to confirm the order.
     */
    private void report(int result) {
        resultReported = true;
        if (payCallBack != null) {
            if (result == 100) {
                payCallBack.onPaySuccess(PayParamHelper.param2CbMap(), PayConstants.PayChannel.ECNY);
            } else if (result == 99) {
                payCallBack.onPayFailure(PayParamHelper.param2CbMap(), PayConstants.PayChannel.ECNY);
            } else {
                payCallBack.onPayUnknown(PayParamHelper.param2CbMap(), PayConstants.PayChannel.ECNY);
            }
        }
        // Cleared only after the callback has been called, since the map passed to the callback is
        // built from these fields.
        PayParamHelper.clear();
        finish();
    }

    /**
     * The "other wallet" row: the same request goes through the wallet app, without sub-channels.
     */
    private void payWithOtherWallet() {
        // Copies only four fields from the current extra; the sub-channel list is left out.
        EcnyExtra schemeExtra = new EcnyExtra();
        schemeExtra.setBaseCap(ecnyExtra.getBaseCap());
        schemeExtra.setPayAmount(ecnyExtra.getPayAmount());
        schemeExtra.setStyle(ecnyExtra.getStyle());
        schemeExtra.setPhoneNumber(ecnyExtra.getPhoneNumber());
        UXPayParam schemeParam = new UXPayParam.Builder()
                .setActivity(this)
                .setPayChannel(PayConstants.PayChannel.ECNY)
                .setUrlParams(payParam.getUrlParams())
                .setBusinessParams(payParam.getBusinessParams())
                .setEcnyExtra(schemeExtra)
                .build();
        // Marked as reported before the hand-off, so this page's onDestroy does not add a cancel
        // on top of the result of the wallet-app flow.
        resultReported = true;
        new EcnyPayEnter().pay(schemeParam, payCallBack);
    }

    /**
     * The wallet app came back (EcnyCallbackActivity); it reports the result itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(EventBusCloseEcnyPageDTO dto) {
        // Closes the page only; the result itself is not reported here.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A cancel is sent only when neither a result nor a hand-off happened, for example after a
        // back press on the code panel.
        if (!resultReported && payCallBack != null) {
            payCallBack.onPayCancle(PayParamHelper.param2CbMap(), PayConstants.PayChannel.ECNY);
            PayParamHelper.clear();
        }
    }
}
