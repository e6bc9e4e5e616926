/*
 * Shows the fee breakdown for a cancellation as a full-screen screen without a title bar. Callers
 * build the Intent with createIntent, which stores a CancelInfo under "CANCEL_INFO". onCreate
 * reads that extra back, finds the views, wires the close and rules taps, and then calls initData
 * to fill the rows. Each amount row is hidden together with its container when its value is zero.
 * The bottom line shows either a payment total or a refund total, depending on getNannyNeedRefund.
 */
package cn.belvivo.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import belvivo.sdk.basis.tool.utils.MoenyUtils;

import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.vip.DTO.CancelInfo;

public class FreeDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView balanceView;
    private TextView minCostView;
    private TextView compensationView;
    private TextView realMoneyView;

    private CancelInfo cancelInfo;

    public static Intent createIntent(Context context, CancelInfo cancelInfo){
        Intent intent = new Intent(context,FreeDetailActivity.class);
        // onCreate reads the value with getSerializableExtra under the same key, so the two keys
        // must stay equal.
        intent.putExtra("CANCEL_INFO",cancelInfo);
        return intent;
    }

    private void initData() throws Exception {
        // A zero amount hides both the text and its container row; each nonzero amount is passed
        // as text to MoenyUtils.changeF2Y for display.
        if (cancelInfo.getNannyFrozenAmount() == 0) {
            balanceView.setVisibility(View.GONE);
            findViewById(R.id.ll_balance_container).setVisibility(View.GONE);
        }else{
            findViewById(R.id.ll_balance_container).setVisibility(View.VISIBLE);
            balanceView.setVisibility(View.VISIBLE);
            balanceView.setText("¥" + MoenyUtils.changeF2Y(cancelInfo.getNannyFrozenAmount() + ""));
        }


        if (cancelInfo.getNannyDeductionFee() == 0) {
            findViewById(R.id.ll_min_cost_container).setVisibility(View.GONE);
            minCostView.setVisibility(View.GONE);
        }else{
            findViewById(R.id.ll_min_cost_container).setVisibility(View.VISIBLE);
            minCostView.setVisibility(View.VISIBLE);
            // Deductions are shown with a leading minus sign, unlike the balance row.
            minCostView.setText("-¥" + MoenyUtils.changeF2Y(cancelInfo.getNannyDeductionFee() + ""));
        }



        if (cancelInfo.getRevokeFee() == 0) {
            findViewById(R.id.ll_compensation_container).setVisibility(View.GONE);
            compensationView.setVisibility(View.GONE);
        }else{
            findViewById(R.id.ll_compensation_container).setVisibility(View.VISIBLE);
            compensationView.setVisibility(View.VISIBLE);
            compensationView.setText("-¥" + MoenyUtils.changeF2Y(cancelInfo.getRevokeFee() + ""));
        }

        // Only the exact string "0" selects the payment line, which shows the revoke fee; any
        // other value, null included, shows the refund amount.
        if ("0".equals(cancelInfo.getNannyNeedRefund())) {
            realMoneyView.setText("实际支付 ¥" + MoenyUtils.changeF2Y(cancelInfo.getRevokeFee() + ""));
        } else {
            realMoneyView.setText("实际退款 ¥" + MoenyUtils.changeF2Y(cancelInfo.getRefundAmount() + ""));
        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll_rules_container){
            H5UrlBuilder.openWebView("nanny/feeRule?biz=1&isNative=1",true);
        }else if(v.getId() == R.id.iv_detail_close){
            // overridePendingTransition right after finish replaces the default exit animation
            // with the alpha fade pair.
            finish();
            overridePendingTransition(R.anim.vip_dialog_alpha_in, R.anim.vip_dialog_alpha_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, which runs further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Without the extra, cancelInfo is null, and initData then throws on its first read.
        cancelInfo = (CancelInfo) getIntent().getSerializableExtra("CANCEL_INFO");
        setContentView(R.layout.activity_free_detail);
        balanceView = findViewById(R.id.tv_balance);
        minCostView = findViewById(R.id.tv_min_cost_price);
        compensationView = findViewById(R.id.tv_compensation_price);
        realMoneyView = findViewById(R.id.tv_real_money);
        findViewById(R.id.iv_detail_close).setOnClickListener(this);
        findViewById(R.id.ll_rules_container).setOnClickListener(this);
        // initData declares Exception. A failure is only printed, so the rows keep whatever state
        // they had reached and the layout's default texts.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
