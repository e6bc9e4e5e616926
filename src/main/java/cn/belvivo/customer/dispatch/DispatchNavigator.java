package cn.belvivo.customer.dispatch;

import android.content.Intent;
import android.os.Bundle;

import belvivo.sdk.router.Router;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travel.jump.OrderJumpExt;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.customer.model.adapter.AdapterFactory;
import cn.belvivo.customer.model.ui.ServiceOrder;
import cn.belvivo.customer.product.pay.PayActivity;

/**
 * Opens the page that fits a 专车 order's state: the trip page while a driver is on the way or
 * driving (UI states -1, 1, 2, 3), the pay page while the bill is open (4, 8) and the finished-order
 * page afterwards (6, 7, 9). Other states open nothing.
 */
public final class DispatchNavigator {

    private DispatchNavigator() {
    }

    /** Opens the order's page; {@code replaceCurrent} replaces the calling page instead of stacking. */
    public static void navigate(BaseFragment fragment, VipOrder order, boolean replaceCurrent) {
        navigateWithExt(fragment, order, replaceCurrent, null);
    }

    /** Same as {@link #navigate}, used by the dispatch pages once a driver took the order. */
    public static void showOrderDetail(BaseFragment fragment, VipOrder order, boolean replaceCurrent) {
        navigateWithExt(fragment, order, replaceCurrent, null);
    }

    /**
     * Like {@link #navigate}; the jump's extra info reaches the trip page as "extInfo" and an
     * automatic pay jump opens the pay page with its auto-jump flag.
     */
    public static void navigateWithExt(BaseFragment fragment, VipOrder order, Boolean replaceCurrent, OrderJumpExt ext) {
        if (fragment == null || order == null) {
            return;
        }
        boolean replace = replaceCurrent != null && replaceCurrent;
        ServiceOrder serviceOrder = AdapterFactory.createOrderAdapter().convert(order);
        if (serviceOrder == null) {
            return;
        }
        String orderNo = String.valueOf(order.getOrderNo());
        switch (serviceOrder.getUiOrderStatus()) {
            case -1:
            case 1:
            case 2:
            case 3:
                BaseFragment servicePage = (BaseFragment) Router.buildPostcard("/special/servicePage").navigation();
                if (servicePage == null) {
                    return;
                }
                Bundle args = new Bundle();
                args.putSerializable("order", serviceOrder);
                if (ext != null) {
                    args.putString("extInfo", ext.getExtInfo());
                }
                servicePage.setArguments(args);
                if (replace) {
                    fragment.startWithPop(servicePage);
                } else {
                    fragment.start(servicePage);
                }
                break;
            case 4:
            case 8:
                boolean autoJump = ext != null && ext.isAutoJumpPay();
                Intent payIntent = PayActivity.newIntentWithAutoJump(fragment.getContext(), orderNo, order.getOrderType(), autoJump);
                fragment.startActivity(payIntent);
                if (replace && fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                break;
            case 6:
            case 7:
            case 9:
                Router.buildPostcard("/SepcialCar/finishDetailVC")
                        .withLong("orderNo", order.getOrderNo())
                        .withInt("orderType", order.getOrderType())
                        .navigation();
                if (replace && fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                break;
            default:
                break;
        }
    }
}
