/*
 * Drives the dispatch page's card 4, which shows a fee and lets the user apply for it.
 * loadSchedule queries the fee for an order and passes the nested result to bindSchedule, which
 * parses the maximum fee and status for showPrice. showPrice sets the price text and asks the
 * presenter to show or hide the card. The use button submits an apply request; on success it swaps
 * the button for the loading view, the same state showPrice uses for statuses 4 and 5. createView
 * must run first because it sets the presenter, repository and views.
 */
package cn.belvivo.customer.product.dispatch.card;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.track.TrackSdk;

import cn.belvivo.customer.model.CardParams;
import cn.belvivo.customer.product.dispatch.DispatchApi;
import cn.belvivo.customer.product.dispatch.presenter.DispatchPresenter2;
import cn.belvivo.customer.util.TrackUtil2;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * 派单页预约调度卡片
 */
public class ScheduleCard implements View.OnClickListener {

    private View cardView;

    private DispatchPresenter2 callback;
    private DispatchApi repository;
    private Activity activity;
    private TextView priceView;
    private TextView useButton;
    private TextView loadingView;

    /**
     * Does nothing for null params or an order number of 0. An empty result, or one that parses to
     * null, hides card 4.
     */
    public void loadSchedule(CardParams params) {
        if (params == null || params.getOrderNo() == 0) {
            return;
        }
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("biz", "1");
        queryParams.put("orderNo", params.getOrderNo() + "");
        queryParams.put("needCheckCutLineQualify", "0");
        queryParams.put("cityCode", params.getCostCityCode());
        repository.queryScheduleFee(queryParams)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String result) {
                        if (TextUtils.isEmpty(result)) {
                            callback.hideCard(4);
                            return;
                        }
                        JSONObject json = JSON.parseObject(result);
                        if (json == null) {
                            callback.hideCard(4);
                            return;
                        }
                        bindSchedule(json.getString("maxScheduleFeePhaseResDTO"));
                    }
                });
    }

    /**
     * Applies the same hiding rule to the nested JSON, then reads maxDispatchFee and status with
     * fastjson's value getters.
     */
    public void bindSchedule(String json) {
        if (TextUtils.isEmpty(json)) {
            callback.hideCard(4);
            return;
        }
        JSONObject object = JSON.parseObject(json);
        if (object == null) {
            callback.hideCard(4);
            return;
        }
        showPrice(object.getLongValue("maxDispatchFee"), object.getIntValue("status"));
    }

    /**
     * super.onFailed runs first. A toast appears only for type 1, which is the value the click
     * path passes.
     */
    private void submitSchedule(String orderNo, int type) {
        repository.applyScheduleFee(1, orderNo, type)
                .subscribe(new ActivityBizSubscriber<String>(activity) {

                    @Override
                    protected void onFailed(int code, String error) {
                        super.onFailed(code, error);
                        if (type == 1) {
                            ToastUtil.showMessage(error);
                        }
                    }

                    @Override
                    protected void onCCSuccess(String aLong) {
                        useButton.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        TrackSdk.sendEvent("F548271", null);
                    }
                });
    }


    /**
     * A failed conversion is only logged, so the old price text stays and the status still decides
     * visibility. Status 2 shows the use button, 4 or 5 show loading, and any other value hides
     * the card. The page show is tracked on every call, even when the card is hidden.
     */
    private void showPrice(long price, int status) {
        try {
            priceView.setText(MoenyUtils.changeF2Y(price));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (status == 2) {
            callback.showCard(4);
            useButton.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else if (status == 4 || status == 5) {
            callback.showCard(4);
            useButton.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            callback.hideCard(4);
        }
        TrackUtil2.trackPageShow("F050031");
    }

    public void onHidden() {

    }

    public View createView(Activity activity, DispatchPresenter2 callback) {
        this.callback = callback;
        this.activity = activity;
        this.repository = new DispatchApi();
        cardView = LayoutInflater.from(activity).inflate(R.layout.customer_dispatch_schedule_card, null, false);
        priceView = cardView.findViewById(R.id.tv_schedule_price);
        useButton = cardView.findViewById(R.id.tv_schedule_use);
        loadingView = cardView.findViewById(R.id.tv_schedule_loading);
        useButton.setOnClickListener(new ClickProxy(this));
        return cardView;
    }


    @Override
    public void onClick(View v) {
        // getCardParams() is dereferenced without a null check, and the order number is sent as a
        // string with type 1.
        if (v.getId() == R.id.tv_schedule_use) {
            TrackSdk.sendClick("F549697");
            submitSchedule(callback.getCardParams().getOrderNo() + "", 1);
            TrackUtil2.trackClick("F050032", null);
            UXDetector.event("F5914945");
        }
    }
}
