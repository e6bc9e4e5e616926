/*
 * Shows the fee breakdown for a cancelled order in a full-screen, title-less screen, using an
 * OrderCancelInfo that the launching intent carries. createIntent stores the info under
 * "CANCEL_INFO", and onCreate reads it back from that key. onCreate then binds the four text views
 * and calls initData, which hides each fee row whose amount is zero and formats the rest with a
 * currency sign. Tapping the rules row opens a web page, and tapping the close icon finishes the
 * screen with an alpha animation.
 */
package cn.belvivo.zytaxi.cancel;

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
import cn.belvivo.zytaxi.R;
import cn.belvivo.zytaxi.model.api.OrderCancelInfo;

public class CancelFeeDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView balanceView;
    private TextView minCostView;
    private TextView compensationView;
    private TextView realMoneyView;
    private OrderCancelInfo cancelInfo;

    /**
     * onCreate reads the extra with getSerializableExtra, so the key here must match the one used
     * there.
     */
    public static Intent createIntent(Context context, OrderCancelInfo cancelInfo) {
        Intent intent = new Intent(context, CancelFeeDetailActivity.class);
        intent.putExtra("CANCEL_INFO", cancelInfo);
        return intent;
    }

    /**
     * Each of the three fee rows hides both its container and its text when the amount is zero;
     * otherwise both are shown with the amount passed to changeF2Y as a string. The deduction and
     * compensation rows carry a leading minus sign. For example, a deduction fee of 0 hides
     * ll_min_cost_container, and the balance and compensation rows are handled independently of
     * it. Any exception from changeF2Y propagates to onCreate.
     */
    private void initData() throws Exception {
        if (cancelInfo.getNannyFrozenAmount() == 0) {
            balanceView.setVisibility(View.GONE);
            findViewById(R.id.ll_balance_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_balance_container).setVisibility(View.VISIBLE);
            balanceView.setVisibility(View.VISIBLE);
            balanceView.setText("\u00A5" + MoenyUtils.changeF2Y("" + cancelInfo.getNannyFrozenAmount()));
        }
        if (cancelInfo.getNannyDeductionFee() == 0) {
            findViewById(R.id.ll_min_cost_container).setVisibility(View.GONE);
            minCostView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_min_cost_container).setVisibility(View.VISIBLE);
            minCostView.setVisibility(View.VISIBLE);
            minCostView.setText("-\u00A5" + MoenyUtils.changeF2Y("" + cancelInfo.getNannyDeductionFee()));
        }
        if (cancelInfo.getRevokeFee() == 0) {
            findViewById(R.id.ll_compensation_container).setVisibility(View.GONE);
            compensationView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_compensation_container).setVisibility(View.VISIBLE);
            compensationView.setVisibility(View.VISIBLE);
            compensationView.setText("-\u00A5" + MoenyUtils.changeF2Y("" + cancelInfo.getRevokeFee()));
        }

        // Only the exact string "0" selects the payment label with the revoke fee. A null or any
        // other value shows the refund label with getRefundAmount, because "0".equals(null) is
        // false.
        if ("0".equals(cancelInfo.getNannyNeedRefund())) {
            realMoneyView.setText("实际支付 \u00A5" + MoenyUtils.changeF2Y("" + cancelInfo.getRevokeFee()));
        } else {
            realMoneyView.setText("实际退款 \u00A5" + MoenyUtils.changeF2Y("" + cancelInfo.getRefundAmount()));
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id, and ids other than these two are ignored.
        if (v.getId() == R.id.ll_rules_container) {
            H5UrlBuilder.openWebView("nanny/feeRule?biz=1&isNative=1", true);
        } else if (v.getId() == R.id.iv_detail_close) {
            finish();
            // This call comes after finish so that the alpha animations replace the default exit
            // transition.
            overridePendingTransition(R.anim.zy_dialog_alpha_in, R.anim.zy_dialog_alpha_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window. FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // If the extra is missing, cancelInfo is null and initData throws on its first getter. The
        // catch below only prints the error, so the rows stay as the layout defines them.
        cancelInfo = (OrderCancelInfo) getIntent().getSerializableExtra("CANCEL_INFO");
        setContentView(R.layout.taxi_activity_free_detail);
        balanceView = findViewById(R.id.tv_balance);
        minCostView = findViewById(R.id.tv_min_cost_price);
        compensationView = findViewById(R.id.tv_compensation_price);
        realMoneyView = findViewById(R.id.tv_real_money);
        View rulesContainer = findViewById(R.id.ll_rules_container);
        View closeView = findViewById(R.id.iv_detail_close);
        rulesContainer.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // initData runs last because it reads the view fields that are assigned above.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
