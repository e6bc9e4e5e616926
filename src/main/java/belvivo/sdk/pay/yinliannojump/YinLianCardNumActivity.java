/*
 * Card-number entry in the UnionPay no-jump flow, working on the shared YinLianPayUtil.dto. submit
 * strips spaces and checks the digits. It then puts a new UserBankCardDTO at the front of
 * dto.cards and opens the pay page with selectNewCard true, which picks index 0. The page closes
 * on ExitPayEvent. The finished flag keeps a back press from reporting a cancel once the flow has
 * moved on or ended.
 */
package belvivo.sdk.pay.yinliannojump;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.pay.yinliannojump.helper.ExitPayEvent;
import belvivo.sdk.pay.yinliannojump.helper.YinLianPayUtil;

import cn.belvivo.common.DTO.UserBankCardDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 银联无跳转：输入银行卡号. The number becomes a new card at the top of the session's card list and
 * YinLianPayActivity pays with it. Leaving this page when it opened the flow (no saved cards)
 * reports a cancel.
 */
public class YinLianCardNumActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String EXTRA_FROM_PAY_PAGE = "extra_from_pay_page";

    private EditText cardNumView;
    private boolean fromPayPage;
    private boolean finished;

    /**
     * @param fromPayPage true when opened from the pay page's "add a card"; false when the flow
     *                    starts here because the user has no saved card.
     */
    public static void launch(Activity activity, boolean fromPayPage) {
        Intent intent = new Intent(activity, YinLianCardNumActivity.class);
        intent.putExtra(EXTRA_FROM_PAY_PAGE, fromPayPage);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the shared dto there is no card list to add to. Finishing here skips the
        // EventBus register, which is why onDestroy checks isRegistered.
        if (YinLianPayUtil.dto == null) {
            finish();
            return;
        }
        setContentView(R.layout.sdk_yinlian_nojump_activity_card_num);
        EventBus.getDefault().register(this);
        fromPayPage = getIntent().getBooleanExtra(EXTRA_FROM_PAY_PAGE, false);
        cardNumView = findViewById(R.id.cardnum_et_cardnum);
        findViewById(R.id.cardnum_iv_delete).setOnClickListener(this);
        findViewById(R.id.cardnum_tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cardnum_iv_delete) {
            cardNumView.setText("");
        } else if (id == R.id.cardnum_tv_submit) {
            submit();
        }
    }

    private void submit() {
        // Spaces are removed first, so "1234 5678 9012 3456" becomes 16 digits and passes, while
        // "1234" fails the length check.
        String cardNo = cardNumView.getText().toString().replace(" ", "");
        // Bank card numbers are 12 to 19 digits.
        if (TextUtils.isEmpty(cardNo) || !cardNo.matches("\\d{12,19}")) {
            ToastUtil.showMessage("请输入正确的银行卡号");
            return;
        }
        UserBankCardDTO card = new UserBankCardDTO();
        card.bankCardNo = cardNo;
        if (YinLianPayUtil.dto.cards == null) {
            YinLianPayUtil.dto.cards = new ArrayList<>();
        }
        // Index 0 is where the pay page looks when it is launched with selectNewCard true.
        YinLianPayUtil.dto.cards.add(0, card);
        finished = true;
        YinLianPayActivity.launch(this, true);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitPay(ExitPayEvent event) {
        // The flow ended elsewhere, so the page closes without reporting a cancel.
        finished = true;
        finish();
    }

    @Override
    public void onBackPressed() {
        // A cancel is reported only when this page began the flow. When it was opened from the pay
        // page, that page is still below it and handles leaving. finished keeps the report to at
        // most once.
        if (!fromPayPage && !finished && YinLianPayUtil.sListener != null) {
            YinLianPayUtil.sListener.onCancel();
            finished = true;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
