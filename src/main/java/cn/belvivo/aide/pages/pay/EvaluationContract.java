package cn.belvivo.aide.pages.pay;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.aide.entity.BpsPayWayEntity;
import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.aide.server.OrderServer;
import cn.belvivo.aide.socket.entity.OrderBillEntity;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.network.ApiCallback;

/**
 * The errand pay page's presenter: it loads the order, its bill (with the coupon chosen) and the
 * ways the user may pay, and the bill again when the coupon or the way of paying changes.
 */
public class EvaluationContract extends BasePresenter {

    private final PayFragmentAide2 view;

    public EvaluationContract(PayFragmentAide2 view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    /** The order, then its bill and the pay ways; the page shows them together. */
    public void loadPayPage(final String orderNo, final long couponNo) {
        OrderServer.queryOrderDetail(orderNo).bind(this).subscribe(new ApiCallback<OrderDetailEntity>(true) {
            @Override
            protected void onCCSuccess(final OrderDetailEntity detail) {
                OrderServer.queryPayWays(orderNo).bind(EvaluationContract.this).subscribe(new ApiCallback<List<BpsPayWayEntity>>(true) {
                    @Override
                    protected void onCCSuccess(List<BpsPayWayEntity> ways) {
                        List<BpsPayWayEntity> payWays = ways == null ? new ArrayList<BpsPayWayEntity>() : ways;
                        view.setPayWays(payWays, channelsOf(payWays));
                        OrderServer.queryBill(orderNo, couponNo, detail.selectedPayType).bind(EvaluationContract.this)
                                .subscribe(new ApiCallback<OrderBillEntity>(true) {
                                    @Override
                                    protected void onCCSuccess(OrderBillEntity bill) {
                                        view.showPayPage(bill, detail);
                                    }
                                });
                    }
                });
            }
        });
    }

    /** The bill with another coupon or way of paying (freezePayType: 510 balance, 540 company, ...). */
    public void loadBill(String orderNo, long couponNo, int freezePayType) {
        OrderServer.queryBill(orderNo, couponNo, freezePayType).bind(this).subscribe(new ApiCallback<OrderBillEntity>(true) {
            @Override
            protected void onCCSuccess(OrderBillEntity bill) {
                view.showBill(bill);
            }
        });
    }

    /** The pay channels of the personal pay way (its payChannels, a JSON list). */
    static List<BpsPayWayEntity.BpsPayChannelEntity> channelsOf(List<BpsPayWayEntity> ways) {
        List<BpsPayWayEntity.BpsPayChannelEntity> channels = new ArrayList<>();
        for (BpsPayWayEntity way : ways) {
            if (way.payChannels != null && way.payChannels.startsWith("[")) {
                channels.addAll(JSON.parseArray(way.payChannels, BpsPayWayEntity.BpsPayChannelEntity.class));
            }
        }
        return channels;
    }
}
