/*
 * Works on the shared YinLianPayUtil.dto. onCreate picks a card, and sendSms asks the server for a
 * code sent to the card's phone and stores the returned UnionPay number. submit needs both that
 * number and the typed code before it sends one of three requests, chosen by dto.type. Switching
 * cards clears the number, so a code must be requested again for the new card. report and
 * onBackPressed both end with YinLianPayUtil.exitPay, and the finished flag keeps the listener
 * from hearing about the same flow twice.
 */
package belvivo.sdk.pay.yinliannojump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.pay.yinliannojump.helper.ExitPayEvent;
import belvivo.sdk.pay.yinliannojump.helper.YinLianCommonModel;
import belvivo.sdk.pay.yinliannojump.helper.YinLianConstants;
import belvivo.sdk.pay.yinliannojump.helper.YinLianParamHelper;
import belvivo.sdk.pay.yinliannojump.helper.YinLianPayDTO;
import belvivo.sdk.pay.yinliannojump.helper.YinLianPayUtil;

import cn.belvivo.common.DTO.RechargeResultDTO;
import cn.belvivo.common.DTO.SendUnionPaySMSDTO;
import cn.belvivo.common.DTO.UserBankCardDTO;
import cn.belvivo.pay.bean.PayResultDto;

import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * 银联无跳转支付页: pays YinLianPayUtil.dto with one of the user's cards. The user gets an SMS
 * code for the card's phone and confirms; the cashier settles the recharge, prepay or payment
 * with it. The outcome goes to YinLianPayUtil.sListener and the flow ends (ExitPayEvent); leaving
 * the page first reports a cancel.
 */
public class YinLianPayActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String EXTRA_NEW_CARD = "extra_select_new_card";

    private YinLianPayDTO dto;
    private UserBankCardDTO card;
    /**
     * UnionPay's number for the SMS just sent; the pay request quotes it with the code.
     */
    private String unionPayNo;
    private boolean finished;

    private TextView cardNameView;
    private TextView cardNumView;
    private TextView phoneView;
    private TextView smsCodeView;
    private TextView sendSmsView;
    private CountDownTimer countDownTimer;

    /**
     * @param selectNewCard true right after a card number was entered: that card (the first of
     *                      the list) is used; otherwise the last used card is.
     */
    public static void launch(Activity activity, boolean selectNewCard) {
        Intent intent = new Intent(activity, YinLianPayActivity.class);
        intent.putExtra(EXTRA_NEW_CARD, selectNewCard);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dto = YinLianPayUtil.dto;
        // With no card there is nothing to pay with. The page closes before registering on
        // EventBus, hence the isRegistered check in onDestroy.
        if (dto == null || dto.cards == null || dto.cards.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.sdk_yinlian_nojump_activity_pay);
        EventBus.getDefault().register(this);
        cardNameView = findViewById(R.id.yinlianpay_tv_cardname);
        cardNumView = findViewById(R.id.yinlianpay_tv_cardnum);
        phoneView = findViewById(R.id.yinlianpay_tv_phonenum);
        smsCodeView = findViewById(R.id.yinlianpay_tv_smscode);
        sendSmsView = findViewById(R.id.yinlianpay_tv_sendsms);
        findViewById(R.id.yinlianpay_tv_changecard).setOnClickListener(this);
        findViewById(R.id.yinlianpay_tv_submit).setOnClickListener(this);
        sendSmsView.setOnClickListener(this);

        boolean selectNewCard = getIntent().getBooleanExtra(EXTRA_NEW_CARD, false);
        // The card-number page inserts its new card at index 0, so that index is taken when
        // selectNewCard is set.
        selectCard(selectNewCard ? dto.cards.get(0) : lastUsedCard());
    }

    /**
     * Returns the first card flagged isLastUsed == 1, else the first card. For [A(0), B(1), C(1)]
     * it gives B; for [A(0), B(0)] it gives A.
     */
    private UserBankCardDTO lastUsedCard() {
        for (UserBankCardDTO item : dto.cards) {
            if (item.isLastUsed == 1) {
                return item;
            }
        }
        return dto.cards.get(0);
    }

    private void selectCard(UserBankCardDTO selected) {
        card = selected;
        // A number from an SMS sent for the previous card must not be used to pay with this one.
        unionPayNo = null;
        // A card with no bank name, such as one just typed in, shows an empty name line.
        cardNameView.setText(TextUtils.isEmpty(card.bankName) ? "" : card.bankName + " " + YinLianPayUtil.getCardType(card.cardType));
        cardNumView.setText(YinLianPayUtil.getLastFourCardNum(card.bankCardNo));
        phoneView.setText(card.phoneNo);
        // A card without a UnionPay token is new: its phone has to be typed in.
        phoneView.setEnabled(TextUtils.isEmpty(card.unionPayToken));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.yinlianpay_tv_changecard) {
            chooseCard();
        } else if (id == R.id.yinlianpay_tv_sendsms) {
            sendSms();
        } else if (id == R.id.yinlianpay_tv_submit) {
            submit();
        }
    }

    /**
     * Lists the saved cards plus "add a card", which goes to card number entry.
     */
    private void chooseCard() {
        // size is both the count of saved cards and the index of the extra "add" row. With two
        // cards the dialog has three rows, and row 2 opens card entry with fromPayPage true.
        final int size = dto.cards.size();
        String[] items = new String[size + 1];
        for (int i = 0; i < size; i++) {
            UserBankCardDTO item = dto.cards.get(i);
            items[i] = item.bankName + "(" + YinLianPayUtil.getLastFourCardNum(item.bankCardNo) + ")";
        }
        items[size] = "添加银行卡";
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == size) {
                    YinLianCardNumActivity.launch(YinLianPayActivity.this, true);
                } else {
                    selectCard(dto.cards.get(which));
                }
            }
        }).show();
    }

    private void sendSms() {
        final String phone = phoneView.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage("请输入银行预留手机号");
            return;
        }
        // The typed phone is written back onto the card object, which is the same object held in
        // dto.cards.
        card.phoneNo = phone;
        // Blocks repeat sends while the request runs. The view is enabled again on failure or when
        // the countdown ends.
        sendSmsView.setEnabled(false);
        new YinLianCommonModel().sendUnionPaySms(dto.uid, dto.userType, dto.realFee, phone, card.unionPayToken,
                dto.type, dto.bizLine, dto.orderNo)
                .subscribe(new DialogSubscriber<SendUnionPaySMSDTO>(this, true) {
                    @Override
                    protected void onCCSuccess(SendUnionPaySMSDTO result) {
                        // A null result leaves the number unset, so submit will still ask the user
                        // to get a code.
                        unionPayNo = result == null ? null : result.tradeNo;
                        startCountDown();
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        sendSmsView.setEnabled(true);
                    }
                });
    }

    private void startCountDown() {
        // Runs sixty seconds in one-second steps. The label shows whole seconds left, so 42500 ms
        // shows "42s", until onFinish offers a resend.
        countDownTimer = new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendSmsView.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                sendSmsView.setEnabled(true);
                sendSmsView.setText("重新获取");
            }
        }.start();
    }

    /**
     * dto.type picks the request: 1 recharge, 5 prepay (the prepay screen's fields plus the card),
     * anything else pays the bill of YinLianPayUtil.sParam.
     */
    private void submit() {
        String smsCode = smsCodeView.getText().toString().trim();
        // The SMS step must come first: without its number the code alone cannot be sent.
        if (TextUtils.isEmpty(unionPayNo)) {
            ToastUtil.showMessage("请先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.showMessage("请输入验证码");
            return;
        }
        YinLianCommonModel model = new YinLianCommonModel();
        if (dto.type == YinLianPayUtil.From.RECHARGE.value()) {
            model.recharge(dto.uid, card.bankCardNo, dto.realFee, dto.cityCode, smsCode, card.unionPayToken, unionPayNo, dto.rechargePhone)
                    .subscribe(rechargeSubscriber());
        } else if (dto.type == YinLianPayUtil.From.PRE_PAY.value()) {
            // The prepay screen's fields go in first and the card fields after. A card value
            // therefore replaces a prepay value of the same name, and an empty card value leaves
            // the prepay value in place.
            Map<String, String> map = new HashMap<>();
            if (YinLianPayUtil.sParam.getPrePayParamMap() != null) {
                map.putAll(YinLianPayUtil.sParam.getPrePayParamMap());
            }
            putIfNotEmpty(map, "bankCardNo", card.bankCardNo);
            putIfNotEmpty(map, "smsCode", smsCode);
            putIfNotEmpty(map, "unionPayToken", card.unionPayToken);
            putIfNotEmpty(map, "unionPayNo", unionPayNo);
            model.prePay(map).subscribe(rechargeSubscriber());
        } else {
            // Any other type pays the bill, with request fields built from the SMS number, the
            // card number, its token and the code.
            model.bindAndPay(YinLianParamHelper.createPayParamMap(unionPayNo, card.bankCardNo, card.unionPayToken, smsCode))
                    .subscribe(new DialogSubscriber<PayResultDto>(this, true) {
                        @Override
                        protected void onCCSuccess(PayResultDto result) {
                            // A bill payment is not a charge, so isCharge is false and the charge
                            // type is 0.
                            report(result.getPayResult(), false, result.getCashierPayNo(), 0);
                        }
                    });
        }
    }

    private static void putIfNotEmpty(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    /**
     * Recharge and prepay both answer with a RechargeResultDTO, so they share this subscriber and
     * report as a charge.
     */
    private DialogSubscriber<RechargeResultDTO> rechargeSubscriber() {
        return new DialogSubscriber<RechargeResultDTO>(this, true) {
            @Override
            protected void onCCSuccess(RechargeResultDTO result) {
                report(result.getRechargeResult(), true, result.getCashierPayNo(), result.getRechargeType());
            }
        };
    }

    /**
     * Maps the result code to one listener call: PAY_RESULT_SUCC_100 is success,
     * PAY_RESULT_SUCC_FAIL_99 is failure and any other value is waiting. finished is set first so
     * that no later back press reports a cancel for a settled payment. With no listener the flow
     * still exits.
     */
    private void report(int result, boolean isCharge, String tradeNo, int chargeType) {
        finished = true;
        YinLianPayUtil.YinLianPayListener listener = YinLianPayUtil.sListener;
        if (listener != null) {
            if (result == YinLianConstants.PAY_RESULT_SUCC_100) {
                listener.onSuccess(YinLianPayUtil.getPayOrChargeResult(isCharge, tradeNo, chargeType));
            } else if (result == YinLianConstants.PAY_RESULT_SUCC_FAIL_99) {
                listener.onFailed();
            } else {
                listener.onWaiting();
            }
        }
        YinLianPayUtil.exitPay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitPay(ExitPayEvent event) {
        finished = true;
        finish();
    }

    @Override
    public void onBackPressed() {
        // A cancel is reported only if no result was reported; finished then stops a second
        // report.
        if (!finished && YinLianPayUtil.sListener != null) {
            YinLianPayUtil.sListener.onCancel();
        }
        finished = true;
        // Ends the whole flow, so any other page of it still open, such as an earlier pay page,
        // closes on ExitPayEvent.
        YinLianPayUtil.exitPay();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer update the views of a destroyed page.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
