/*
 * Lists the cancel reasons fetched by queryCancelStatus as radio buttons and submits the chosen
 * one through queryCancelInfo. Each button's id is its position in reasons plus one, which is how
 * submit maps the checked id back to a reason. After a successful submit, leave optionally opens
 * TaxiOverActivity for the order and then finishes.
 */
package cn.belvivo.zytaxi.product.cancel.reason;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.zytaxi.R;
import cn.belvivo.zytaxi.cancel.CancelRepository;
import cn.belvivo.zytaxi.model.ReasonChildItem;
import cn.belvivo.zytaxi.model.ReasonGroupItem;
import cn.belvivo.zytaxi.product.over.TaxiOverActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The zy taxi's cancel-reason page, opened after a cancel (the cancel dialog, the pay page): it
 * lists the reasons the backend offers (bps/revokeReasonDetail) and records the one picked
 * (taxi-order/updateRevokeReason), then closes, opening the finished page when asked to.
 */
public class ReasonCancelActivity extends BaseActivity2 {

    private String orderNo;
    private String driverNo;
    private int orderType;
    private boolean jumpOver;
    /**
     * Reasons from every group, flattened in order; index i belongs to the radio button with id i
     * + 1.
     */
    private final List<ReasonChildItem> reasons = new ArrayList<>();
    private final CancelRepository repository = new CancelRepository();
    private RadioGroup reasonGroup;

    /** Leaving the page opens the finished page. */
    public static Intent createIntent(Context context, String orderNo, int orderType, String driverNo) {
        return buildIntent(context, orderNo, orderType, driverNo, true);
    }

    public static Intent buildIntent(Context context, String orderNo, int orderType, String driverNo, boolean jumpOver) {
        return new Intent(context, ReasonCancelActivity.class).putExtra("orderNo", orderNo)
                .putExtra("orderType", orderType).putExtra("driverNo", driverNo).putExtra("jump_over", jumpOver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_act_cancel_reason);
        orderNo = getIntent().getStringExtra("orderNo");
        driverNo = getIntent().getStringExtra("driverNo");
        // An intent without these extras falls back to order type 1 and jumping to the finished
        // page.
        orderType = getIntent().getIntExtra("orderType", 1);
        jumpOver = getIntent().getBooleanExtra("jump_over", true);
        reasonGroup = findViewById(R.id.rg_reasons);
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
        loadReasons();
    }

    private void loadReasons() {
        repository.queryCancelStatus().execute(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
                // A null parse result leaves the list empty, so submit can only show the
                // select-a-reason toast.
                List<ReasonGroupItem> groups = JSON.parseArray(result, ReasonGroupItem.class);
                if (groups == null) {
                    return;
                }
                for (ReasonGroupItem group : groups) {
                    // Groups without a sub-level list contribute no reasons.
                    if (group.getSubLevelRevokeList() != null) {
                        reasons.addAll(group.getSubLevelRevokeList());
                    }
                }
                for (int i = 0; i < reasons.size(); i++) {
                    RadioButton button = new RadioButton(ReasonCancelActivity.this);
                    // Ids start at 1 because getCheckedRadioButtonId returns -1 when nothing is
                    // checked. For example, with three reasons the buttons get ids 1, 2 and 3, and
                    // picking the second gives id 2, which is reasons.get(1).
                    button.setId(i + 1);
                    button.setText(reasons.get(i).getRevokeDesc());
                    reasonGroup.addView(button);
                }
            }
        });
    }

    private void submit() {
        int checked = reasonGroup.getCheckedRadioButtonId();
        // Zero or below means no reason is chosen, so nothing is sent.
        if (checked <= 0) {
            ToastUtil.showMessage(getString(R.string.common_travel_select_reason_tips));
            return;
        }
        ReasonChildItem reason = reasons.get(checked - 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // A missing driver number is sent as an empty string.
        params.put("driverNo", TextUtils.isEmpty(driverNo) ? "" : driverNo);
        params.put("revokeCode", reason.getRevokeCode() + "");
        params.put("revokeDesc", reason.getRevokeDesc());
        // Signed last, once all four values are in the map.
        RequestSigner.sign(params);
        repository.queryCancelInfo(params).execute(new BaseBizSubscriber<JSONObject>() {
            @Override
            protected void onFailed(int errCode, String msg) {
                super.onFailed(errCode, msg);
                // The failure message is shown and the page stays open, so the user can submit
                // again.
                ToastUtil.showMessage(msg);
            }

            @Override
            protected void onCCSuccess(JSONObject result) {
                ToastUtil.succ("提交成功");
                leave();
            }
        });
    }

    private void leave() {
        // The order number must parse as a long to open the finished page. For example, "12345"
        // opens it, while "abc" just closes this page.
        if (jumpOver && !TextUtils.isEmpty(orderNo)) {
            try {
                startActivity(TaxiOverActivity.createIntent(this, Long.parseLong(orderNo), orderType));
            } catch (NumberFormatException ignored) {
                // an order number that is no number has no finished page
            }
        }
        finish();
    }
}
