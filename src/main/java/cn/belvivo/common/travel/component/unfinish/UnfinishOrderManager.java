package cn.belvivo.common.travel.component.unfinish;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.travel.model.UnFinishOrder;
import cn.belvivo.common.travel.model.UnFinishOrderList;
import cn.belvivo.common.travel.module.service.lock.LockApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

/**
 * A home page's check for the user's unfinished orders (bps/queryOrderUnfinished/2.0): it hands the
 * list to the page, which shows the dialog once and then the notice.
 */
public class UnfinishOrderManager {

    private final BaseFragment page;
    private final LockApi api;
    private UnfinishOrderListListener listListener;
    private UnfinishOrderItemListener itemListener;
    /** The orders the dialog last showed; the same orders are not offered again. */
    private List<String> shownOrders = new ArrayList<>();

    public UnfinishOrderManager(BaseFragment page) {
        this.page = page;
        this.api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), LockApi.class);
    }

    public void setListListener(UnfinishOrderListListener listListener) {
        this.listListener = listListener;
    }

    public void setItemListener(UnfinishOrderItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void checkUnfinishOrder() {
        ApiCall.wrap(api.queryUnfinishedOrders()).subscribe(new BizSubscriber<UnFinishOrderList>() {
            @Override
            protected void onCCSuccess(UnFinishOrderList list) {
                if (listListener != null) {
                    listListener.onOrderListLoaded(list);
                }
            }
        });
    }

    /** Asks again. */
    public void refresh() {
        checkUnfinishOrder();
    }

    public boolean hasUnfinishOrder(UnFinishOrderList list) {
        return list != null && list.getUnfinishedOrderList() != null && !list.getUnfinishedOrderList().isEmpty();
    }

    /** Whether the dialog already showed exactly these orders. */
    public boolean shouldSkip(UnFinishOrderList list) {
        return hasUnfinishOrder(list) && orderNos(list).equals(shownOrders);
    }

    public Dialog showDialog(UnFinishOrderList list) {
        shownOrders = orderNos(list);
        final int count = shownOrders.size();
        if (page.getActivity() == null) {
            return null;
        }
        return DialogUtil.show(page.getActivity(), "您有" + count + "个进行中的订单", "关闭", "查看", new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                if (itemListener != null) {
                    itemListener.onNotifyClose(count);
                }
            }

            @Override
            public void onRightClicked() {
                if (itemListener != null) {
                    itemListener.onNotifyShow(count);
                }
            }
        });
    }

    // The aggregated-call home's order row opens the orders
    /** Opens the user's unfinished orders: the one order's page, else the trip list (the customer home's way). */
    public void openOrderList() {
        new cn.belvivo.common.tcp.api.UnFinishOrderManager(page).loadUnfinishedOrders();
    }

    private static List<String> orderNos(UnFinishOrderList list) {
        List<String> orderNos = new ArrayList<>();
        if (list != null && list.getUnfinishedOrderList() != null) {
            for (UnFinishOrder order : list.getUnfinishedOrderList()) {
                orderNos.add(String.valueOf(order.getOrderNo()));
            }
        }
        return orderNos;
    }
}
