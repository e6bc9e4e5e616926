/*
 * Full-screen cancellation fee screen that reads an OrderCancelInfo from its launch Intent and
 * shows it as money rows. createIntent stores the object under the key that onCreate reads back;
 * onCreate then binds views through the Ids and Layouts constants, wires clicks and calls initData
 * once. initData toggles each row on whether its amount is zero and picks the bottom-line amount.
 * Clicks route to the fee rules page or close the screen.
 */
package cn.belvivo.zytaxi.product.cancel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import base.app.common.router.Router;
import base.app.zytaxi.Anims;
import base.app.zytaxi.Ids;
import base.app.zytaxi.Layouts;

import belvivo.sdk.basis.tool.utils.MoenyUtils;

import cn.belvivo.zytaxi.model.api.OrderCancelInfo;

public class FreeDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView balanceView;
    private TextView minCostView;
    private TextView compensationView;
    private TextView realMoneyView;
    private OrderCancelInfo cancelInfo;

    /**
     * onCreate reads this back with getSerializableExtra, so the key string and the Serializable
     * form have to stay in step.
     */
    public static Intent createIntent(Context context, OrderCancelInfo info) {
        Intent intent = new Intent(context, FreeDetailActivity.class);
        intent.putExtra("CANCEL_INFO", info);
        return intent;
    }

    private void initData() throws Exception {
        // Each row hides both its container and its value view when the amount is 0; for example,
        // a frozen amount of 0 removes the balance row, and any other value shows it with a ¥
        // prefix.
        if (this.cancelInfo.getNannyFrozenAmount() == 0) {
            this.balanceView.setVisibility(View.GONE);
            this.findViewById(Ids.ll_balance_container).setVisibility(View.GONE);
        } else {
            this.findViewById(Ids.ll_balance_container).setVisibility(View.VISIBLE);
            this.balanceView.setVisibility(View.VISIBLE);
            this.balanceView.setText("¥" + MoenyUtils.changeF2Y("" + this.cancelInfo.getNannyFrozenAmount()));
        }

        if (this.cancelInfo.getNannyDeductionFee() == 0) {
            this.findViewById(Ids.ll_min_cost_container).setVisibility(View.GONE);
            this.minCostView.setVisibility(View.GONE);
        } else {
            this.findViewById(Ids.ll_min_cost_container).setVisibility(View.VISIBLE);
            this.minCostView.setVisibility(View.VISIBLE);
            // Deductions carry a leading minus sign, unlike the balance row.
            this.minCostView.setText("-¥" + MoenyUtils.changeF2Y("" + this.cancelInfo.getNannyDeductionFee()));
        }

        if (this.cancelInfo.getRevokeFee() == 0L) {
            this.findViewById(Ids.ll_compensation_container).setVisibility(View.GONE);
            this.compensationView.setVisibility(View.GONE);
        } else {
            this.findViewById(Ids.ll_compensation_container).setVisibility(View.VISIBLE);
            this.compensationView.setVisibility(View.VISIBLE);
            this.compensationView.setText("-¥" + MoenyUtils.changeF2Y("" + this.cancelInfo.getRevokeFee()));
        }

        // Only the exact string "0" selects the actual-payment label with the revoke fee; any
        // other value, null included, shows the actual-refund label with the refund amount.
        if ("0".equals(this.cancelInfo.getNannyNeedRefund())) {
            this.realMoneyView.setText("实际支付 ¥" + MoenyUtils.changeF2Y("" + this.cancelInfo.getRevokeFee()));
        } else {
            this.realMoneyView.setText("实际退款 ¥" + MoenyUtils.changeF2Y("" + this.cancelInfo.getRefundAmount()));
        }
    }

    @Override
    public void onClick(View view) {
        // Only these two views are registered in onCreate, so any other id does nothing.
        if (view.getId() == Ids.ll_rules_container) {
            Router.open("nanny/feeRule?biz=1&isNative=1", true);
        } else if (view.getId() == Ids.iv_detail_close) {
            this.finish();
            // Called right after finish so the closing transition uses these animations instead of
            // the default.
            this.overridePendingTransition(Anims.zy_dialog_alpha_in, Anims.zy_dialog_alpha_out);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // no title bar, fullscreen
        this.requestWindowFeature(1);
        // 1024 is the value of WindowManager.LayoutParams.FLAG_FULLSCREEN, given as both flags and
        // mask so that only this bit changes.
        this.getWindow().setFlags(1024, 1024);
        // If the extra is missing, cancelInfo is null and initData throws, which the catch below
        // only prints, leaving the layout's default text.
        this.cancelInfo = (OrderCancelInfo) this.getIntent().getSerializableExtra("CANCEL_INFO");
        this.setContentView(Layouts.taxi_activity_free_detail);
        this.balanceView = (TextView) this.findViewById(Ids.tv_balance);
        this.minCostView = (TextView) this.findViewById(Ids.tv_min_cost_price);
        this.compensationView = (TextView) this.findViewById(Ids.tv_compensation_price);
        this.realMoneyView = (TextView) this.findViewById(Ids.tv_real_money);
        View rulesView = this.findViewById(Ids.ll_rules_container);
        View closeView = this.findViewById(Ids.iv_detail_close);
        rulesView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        try {
            this.initData();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
}
