/*
 * Content fragment for the order page of business 89. It sets bizType before the base onCreate,
 * stays registered with the TCP event dispatcher from onCreate to onDestroy, and asks the
 * presenter to show an activity banner on two push events. Event 1 shows the banner only while the
 * fragment is visible and more than 300 ms after it last became visible. Event -1506 for biz 89
 * shows it when the message's orderNo matches this fragment's order. Both paths need tripInfo and
 * its bill to be loaded.
 */
package cn.belvivo.zytaxi.product.over;

import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.log.Logger2;

import cn.belvivo.common.tcp.event.TcpEventDispatcher;
import cn.belvivo.common.tcp.event.TcpMessage;
import cn.belvivo.common.tcp.event.TcpSubscribe;
import cn.belvivo.zytaxi.product.over.pay.AbstractOverFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class TaxiOverFragment extends AbstractOverFragment<TaxiOverPresenter> implements BaseView {

    private long startTime;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees business 89 during its own
        // creation.
        this.bizType = 89;
        super.onCreate(savedInstanceState);
        TcpEventDispatcher.getInstance().register(this);
    }

    /**
     * The bundle keys match the extras TaxiOverActivity reads, so the same values travel from
     * intent to arguments.
     */
    public static TaxiOverFragment newInstance(long orderNo, int orderType, boolean isRated, boolean isPaying) {
        TaxiOverFragment instance = new TaxiOverFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("PARAMS_ORDER_NO", orderNo);
        bundle.putInt("params_biz_no", orderType);
        bundle.putBoolean("params_biz_from", isRated);
        bundle.putBoolean("params_show_call", isPaying);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected TaxiOverPresenter initPresenter() {
        mPresenter = new TaxiOverPresenter(this);
        return mPresenter;
    }

    @TcpSubscribe(1)
    public void bindSuccess() {
        // startTime is reset in onSupportVisible. If the fragment becomes visible at t, an event
        // at t+200 ms shows no banner, while one at t+400 ms does.
        long timeElapsed = System.currentTimeMillis() - startTime;
        if (!isSupportVisible()) {
            return;
        }
        if (timeElapsed > 300L && tripInfo != null && tripInfo.getBill() != null) {
            mPresenter.showActivityBanner("" + orderNo, tripInfo.getBill().getOrderStatus(), fromBizFlag);
        }
    }

    @TcpSubscribe(value = -1506, biz = 89)
    public void hasDriverReceiving(TcpMessage message) {
        if (message == null) {
            return;
        }
        int result;
        // The command is negated, so -1506 becomes 1506, the only handled case, and any other
        // command is ignored.
        result = -message.getCmd();
        switch (result) {
            case 1506:
                JSONObject jsonv = JSON.parseObject(message.getContent());
                // fastjson's getLongValue returns 0 when the key is missing, so such a message
                // fails the match unless this order number is 0.
                long orderId = jsonv.getLongValue("orderNo");
                if (this.orderNo != orderId) {
                    Logger2.log("ORDER", "NOTLIKE");
                    return;
                }
                if (tripInfo != null && tripInfo.getBill() != null) {
                    mPresenter.showActivityBanner("" + orderNo, tripInfo.getBill().getOrderStatus(), fromBizFlag);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no TCP events reach a destroyed fragment.
        TcpEventDispatcher.getInstance().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Restarts the 300 ms window that bindSuccess checks.
        startTime = System.currentTimeMillis();
    }
}
