package cn.belvivo.rideshare.cancel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.cancel.adapter.CancelReasonAdapter;
import cn.belvivo.rideshare.cancel.entity.CancelOrderResult;
import cn.belvivo.rideshare.cancel.entity.ReasonList;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

/**
 * The order's cancel reasons (hotwheel-route/getCancelOrderReason for the role): one is picked, the one asking for
 * the user's own words opens the input row, and the submit button cancels the order (cancelOrder/2.0) with the
 * reason. The answer goes back as the order page reads it: "isCancelSuccess", "cancelType", "cancelRoute".
 * The extras are the route table's (routeId, role, orderId, sourceType, cancelType).
 */
@Route(path = "/frbusiness/order_cancel_reason")
public class CancelReasonActivity extends RSBaseActivity {

    private String routeId;
    private String orderId;
    private int role;
    private int sourceType;
    private int cancelType;

    private final List<ReasonList> reasons = new ArrayList<>();
    /** The input row of the user's own words, in the list while the reason asking for them is picked. */
    private final ReasonList inputRow = new ReasonList();
    private RecyclerView list;
    private CancelReasonAdapter adapter;
    private TextView emptyView;
    private TextView submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rs_activity_cancel_reason);
        Intent intent = getIntent();
        routeId = intent.getStringExtra("routeId");
        orderId = intent.getStringExtra("orderId");
        role = intent.getIntExtra("role", 0);
        sourceType = intent.getIntExtra("sourceType", 0);
        cancelType = intent.getIntExtra("cancelType", 0);

        findViewById(R.id.rs_cancel_reason_toolbar).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.rs_cancel_reason_empty);
        emptyView.setOnClickListener(v -> loadReasons());
        submitButton = findViewById(R.id.rs_cancel_btn_reason);
        submitButton.setOnClickListener(new ThrottledClickListener(v -> submit()));
        list = findViewById(R.id.rs_cancel_reason_recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CancelReasonAdapter(this, reasons);
        list.setAdapter(adapter);
        updateSubmit();
        loadReasons();
    }

    private void loadReasons() {
        showLoading();
        RideshareApi2.getCancelReasons(role).bindLifecycle(this).subscribe(new BaseBizSubscriber<List<ReasonList>>() {
            @Override
            protected void onCCSuccess(List<ReasonList> data) {
                hideLoading();
                reasons.clear();
                if (data != null) {
                    reasons.addAll(data);
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(reasons.isEmpty() ? View.VISIBLE : View.GONE);
                updateSubmit();
            }

            @Override
            protected void onFailed(int errCode, String msg) {
                hideLoading();
                super.onFailed(errCode, msg);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    /** The picked reason asks for the user's words: the input row follows the reasons. */
    public void showOtherInput() {
        if (!reasons.contains(inputRow)) {
            reasons.add(inputRow);
            adapter.notifyItemInserted(reasons.size() - 1);
        }
        updateSubmit();
    }

    public void hideOtherInput() {
        int index = reasons.indexOf(inputRow);
        if (index >= 0) {
            reasons.remove(index);
            adapter.notifyItemRemoved(index);
        }
        updateSubmit();
    }

    public void onReasonCleared() {
        updateSubmit();
    }

    public void onInputChanged() {
        // the input row's count of typed characters
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(reasons.indexOf(inputRow));
        if (holder != null) {
            adapter.updateNumText(holder.itemView.findViewById(R.id.rs_item_text_num));
        }
        updateSubmit();
    }

    /** Submitting needs a picked reason, and the user's words when the reason asks for them. */
    private boolean canSubmit() {
        if (!adapter.hasSelection()) {
            return false;
        }
        return !reasons.contains(inputRow) || !TextUtils.isEmpty(trimmedInput());
    }

    private String trimmedInput() {
        String input = adapter.getInputText();
        return input == null ? "" : input.trim();
    }

    private void updateSubmit() {
        submitButton.setEnabled(canSubmit());
    }

    private void submit() {
        if (!canSubmit()) {
            ToastUtil.showMessage(getString(R.string.rs_please_write_cancel_reason));
            return;
        }
        ReasonList reason = reasons.get(adapter.getSelectedPosition());
        String remark = reasons.contains(inputRow) ? trimmedInput() : "";
        LocationInfo location = RideshareUtils.getLocation();
        String lat = location == null ? "" : String.valueOf(location.getLat());
        String lng = location == null ? "" : String.valueOf(location.getLng());
        showLoading();
        // RideshareApi2.cancelOrder hands its arguments to the service in another order (see there): these are
        // currentLat, currentLon, otherRemarks, reason, reasonCode, orderId, uid, cancelType, userType as sent.
        RideshareApi2.cancelOrder(lat, lng, remark, reason.getReason(), reason.getReasonCode(), orderId,
                RideshareUtils.getUid(), cancelType, role).bindLifecycle(this).subscribe(new BaseBizSubscriber<CancelOrderResult>() {
            @Override
            protected void onCCSuccess(CancelOrderResult result) {
                hideLoading();
                ToastUtil.showMessage(getString(R.string.rs_cancel_order_success));
                Intent data = new Intent();
                data.putExtra("isCancelSuccess", true);
                data.putExtra("cancelType", cancelType);
                data.putExtra("cancelRoute", result == null ? 1 : result.getCancelRoute());
                data.putExtra("routeId", routeId);
                data.putExtra("sourceType", sourceType);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            protected void onFailed(int errCode, String msg) {
                hideLoading();
                super.onFailed(errCode, msg);
            }
        });
    }
}
