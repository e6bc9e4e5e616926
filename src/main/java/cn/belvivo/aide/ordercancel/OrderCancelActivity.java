/*
 * Screen where the user picks a cancel reason and cancels an order. It takes the order number from
 * the intent and loads reasons into OrderCancelReasonView. The cancel button stays disabled until
 * a reason is first picked. On success the cancel request finishes the screen and posts an
 * OrderCancelledEntity on the event bus. Both requests are bound to the activity lifecycle.
 */
package cn.belvivo.aide.ordercancel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.belvivo.common.network.CCCallback;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;

import cn.belvivo.aide.BaseActivityAide;
import cn.belvivo.aide.R;
import cn.belvivo.aide.TextRes;
import cn.belvivo.aide.entity.OrderCancelReasonEntity;
import cn.belvivo.aide.entity.OrderCancelledEntity;
import cn.belvivo.aide.server.OrderServer;
import cn.belvivo.common.utils.ViewUtils;

import org.greenrobot.eventbus.EventBus;

public class OrderCancelActivity extends BaseActivityAide {

    private String orderNo;
    private UXLoadingButton cancelButton;

    /**
     * start and fetchParams share the extra key orderNum, so renaming it in one place requires
     * renaming it in the other.
     */
    public static void start(Context context, String orderNo) {
        Intent intent = new Intent();
        intent.setClass(context, OrderCancelActivity.class);
        intent.putExtra("orderNum", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected int getRightMessage() {
        return TextRes.no_value;
    }

    @Override
    protected int getCenterMessage() {
        return TextRes.aide_cancel_reason;
    }

    @Override
    protected void fetchParams(Intent intent) {
        orderNo = intent.getStringExtra("orderNum");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_canel);
        context = this;
        // initView looks up views in the layout set just above, and bindListeners uses the
        // cancelButton and reasonView fields that initView assigns, so the order of these calls
        // matters. Reasons load last, after the update listener is already attached.
        initView();
        bindListeners();
        loadReasons();
    }

    /**
     * The activity finishes first and then posts the event; the event carries only the order
     * number.
     */
    private void finishWithCancelled() {
        finish();
        EventBus.getDefault().post(new OrderCancelledEntity(orderNo));
    }

    private void loadReasons() {
        fetchCancelReasons();
    }

    OrderCancelReasonView reasonView;

    private void initView() {
        reasonView = (OrderCancelReasonView) findView(R.id.cancel_reason_view);
        cancelButton = (UXLoadingButton) findView(R.id.aide_ordercancel_tv_cancel);
        // The button starts disabled and is enabled only when the reason view reports its first
        // selection.
        cancelButton.setEnabled(false);
        ViewUtils.setupView(rightMessageView);
    }

    private void bindListeners() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == cancelButton) {
                    // Clicks are ignored while the button is disabled, which guards against
                    // submitting before a reason exists.
                    if(cancelButton.isEnabled()){
                        submitCancel();
                    }
                }else if (v == backImageView) {
                    OrderCancelActivity.this.finish();
                }
            }
        };
        cancelButton.setOnClickListener(clickListener);
        backImageView.setOnClickListener(clickListener);
        // The reason view fires update only on the first selection, so enabling the button once is
        // enough.
        reasonView.setOnCancelReasonUpdateListener(new OrderCancelReasonView.OnCancelReasonUpdateListener() {
            @Override
            public void update() {
                cancelButton.setEnabled(true);
            }
        });
    }

    private void submitCancel() {
        // Returns silently when nothing is selected or the reason list is empty.
        if(reasonView.get() == null) {
            return;
        }
        OrderServer.cancelOrder(orderNo, reasonView.get().getCode()).bindLifecycle(this).subscribe(new CCCallback<String>(this, true) {
            @Override
            protected void onCCSuccess(String s) {
                // Finishing and the cancelled event happen only in the success callback.
                finishWithCancelled();
            }
        });
    }

    private void fetchCancelReasons() {
        OrderServer.getCancelReasons(orderNo).bindLifecycle(this).subscribe(new CCCallback<OrderCancelReasonEntity>(this, true) {
            @Override
            protected void onCCSuccess(OrderCancelReasonEntity response) {
                // A null response leaves the list empty, so no reason can be picked and the button
                // stays disabled.
                if (response != null) {
                    reasonView.setReasons(response.getRevokeReasonVOList());
                }
            }
        });
    }

}
