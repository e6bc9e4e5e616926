/*
 * Handles the trip info response. It copies the tip and bill order type onto the presenter and
 * updates the view's weather area. It stores fetchTripInfo's arguments: bizLine is bizCode, remark
 * is tip, pageStatus is initPageType, extraInfo is module, and refresh is isRefreshOrderData.
 * RefreshRunnable later replays them into loadPullBill.
 */
package cn.belvivo.common.pay.order.ui;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.travel.model.TripInfo;

import com.alibaba.fastjson.JSON;

class TripInfoCallback extends BaseBizSubscriber<String> {
    final PayPresenter presenter;
    final int orderType;
    final long orderId;
    final long tripId;
    final int bizLine;
    final String remark;
    final int pageStatus;
    final String extraInfo;
    final boolean refresh;


    TripInfoCallback(PayPresenter presenter, int orderType, long orderId, long tripId, int bizLine,
                     String remark, int pageStatus, String extraInfo, boolean refresh) {
        this.presenter = presenter;
        this.orderType = orderType;
        this.orderId = orderId;
        this.tripId = tripId;
        this.bizLine = bizLine;
        this.remark = remark;
        this.pageStatus = pageStatus;
        this.extraInfo = extraInfo;
        this.refresh = refresh;
    }


    @Override
    protected void onFinish() {
        super.onFinish();
        // Clears earlier pending reloads first, so only one delayed pull-bill load is waiting at a
        // time.
        presenter.handler.removeCallbacksAndMessages(null);
        // 1000 * 30 / 100 evaluates to 300, so the bill load starts 300 ms after the trip info
        // request finishes.
        presenter.handler.postDelayed(new RefreshRunnable(this), 1000 * 30 / 100);
    }

    @Override
    protected void onCCSuccess(String data) {
        if (!TextUtils.isEmpty(data)) {
            TripInfo mTripInfo = JSON.parseObject(data, TripInfo.class);
            if (mTripInfo != null) {
                presenter.tip = mTripInfo.getTripTimeTips();
                // Order type and weather are updated only when the trip has a location district.
                // Without a bill, the product name is empty and the order type keeps its previous
                // value.
                if (mTripInfo.getLocationDistrict() != null) {
                    String product = "";
                    if (mTripInfo.getBill() != null) {
                        product = mTripInfo.getBill().getSkinName();
                        presenter.orderType = mTripInfo.getBill().getOrderType();
                    }
                    presenter.view.updateWeather(mTripInfo.getLocationDistrict().getStartDistrictCode(), product, "");
                }
            }
        }
    }
}
