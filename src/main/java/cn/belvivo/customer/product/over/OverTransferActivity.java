/*
 * Acts as a routing step with no content of its own. It fetches the order by number, picks the
 * next screen from the order status, and finishes after each outcome so it does not stay in the
 * back stack.
 */
package cn.belvivo.customer.product.over;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.customer.product.pay.PayActivity;
import cn.belvivo.order.api.VipOrderApi;

/**
 * Opened for an order that has ended (route "/special/judgeFinished" with orderNo and bizType):
 * reads the order and goes on to the page its state needs, the payment while the trip is unpaid,
 * the finished-order page otherwise, then closes itself.
 */
@Route(path = "/special/judgeFinished")
public class OverTransferActivity extends BaseActivity2 {

    private long orderNo;
    private int bizType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        orderNo = intent.getLongExtra("orderNo", 0);
        bizType = intent.getIntExtra("bizType", 1);
        // A missing orderNo extra reads as 0, which leaves nothing to fetch, so the page closes at
        // once.
        if (orderNo == 0) {
            finish();
            return;
        }
        new VipOrderApi().fetchVipOrder(String.valueOf(orderNo)).subscribe(new BaseBizSubscriber<VipOrder>(true) {
            @Override
            protected void onCCSuccess(VipOrder order) {
                if (order != null) {
                    jump(order);
                }
                // finish() runs even when the order is null, so an empty reply closes the page
                // without opening another one.
                finish();
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                ToastUtil.showMessage(message);
                finish();
            }
        });
    }

    private void jump(VipOrder order) {
        // Statuses 5 and 10 open the payment page with the intent's bizType, which defaults to 1.
        // Any other status opens the finished-order page with the order's own type and fromBiz set
        // to true.
        switch (order.getOrderStatus()) {
            // 待支付
            case 5:
            case 10:
                startActivity(PayActivity.newIntent(this, String.valueOf(orderNo), bizType));
                break;
            default:
                startActivity(OverActivity.buildIntentWithFlag(this, orderNo, order.getOrderType(), true));
                break;
        }
    }
}
