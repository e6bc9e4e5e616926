/*
 * Finished-order page for business 13. It packs its launch parameters into arguments and creates
 * its presenter. While alive it listens for TCP events, registering in onCreate and unregistering
 * in onDestroy. A bind event, or a 1506 push for this same order, shows pay success using the
 * bill's cost city. The bind event counts only once the page has been visible for more than 300
 * ms. The visibility time is recorded in onSupportVisible and read in bindSuccess.
 */
package cn.belvivo.zy.product.over;

import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.log.Logger2;

import cn.belvivo.common.over.fragment.OverOrderFragment;
import cn.belvivo.common.tcp.event.TcpEventDispatcher;
import cn.belvivo.common.tcp.event.TcpMessage;
import cn.belvivo.common.tcp.event.TcpSubscribe;

import com.alibaba.fastjson.JSON;

public class OverFragment extends OverOrderFragment<OverPresenter> implements BaseView {

    private long visibleStartTime;

    /**
     * Uses the same extra keys as ZyOverActivity.createIntentWithExtras. hasLoaded goes under
     * "params_biz_from" and needRefresh under "params_show_call".
     */
    public static OverFragment newInstance(long orderNo, int type, boolean hasLoaded, boolean needRefresh, String Source, long startTime) {
        OverFragment fragment = new OverFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("PARAMS_ORDER_NO", orderNo);
        bundle.putInt("params_biz_no", type);
        bundle.putBoolean("params_biz_from", hasLoaded);
        bundle.putBoolean("params_show_call", needRefresh);
        bundle.putString("source", Source);
        bundle.putLong("startTime", startTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected OverPresenter initPresenter() {
        // Stores the presenter in mPresenter and also returns it.
        mPresenter = new OverPresenter(this);
        return mPresenter;
    }

    @TcpSubscribe(1)
    public void bindSuccess() {
        long currentTime = System.currentTimeMillis();
        // For example, if the page became visible at t and the event arrives at t+200 ms, the
        // event is ignored. At t+400 ms it is handled.
        long interval = currentTime - visibleStartTime;
        if (isSupportVisible() && interval > 300) {
            // Nothing happens until the trip info and its bill have loaded.
            if (tripInfo != null && tripInfo.getBill() != null) {
                mPresenter.showPaySuccess(orderNo + "", tripInfo.getBill().getCostCity(), fromBizSource);
            }
        }

    }

    @TcpSubscribe(biz = 13, value = -1506)
    public void hasDriverReceiving(TcpMessage tcpMessage) {
        if (tcpMessage == null) {
            return;
        }
        // The subscription value is -1506, so a command of -1506 negates to 1506 and passes.
        if (-tcpMessage.getCmd() == 1506) {
            // The order number in the JSON content is read as a long, and an absent key reads as
            // 0. A different order is logged and ignored.
            long orderNoNum = JSON.parseObject(tcpMessage.getContent()).getLongValue("orderNo");
            if (orderNo != (orderNoNum)) {
                Logger2.log("ORDER", "NOTLIKE");
                return;
            }
            if (tripInfo != null && tripInfo.getBill() != null) {
                mPresenter.showPaySuccess(orderNo + "", tripInfo.getBill().getCostCity(), fromBizSource);
            }
        }

    }

    @Override
    protected void onSetupExtra() {
        // The bubble info is loaded from the trip info already held by the fragment.
        mPresenter.loadBubbleInfo(tripInfo);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // bizType is set before the superclass's onCreate runs, so it already holds 13 there.
        bizType = 13;
        super.onCreate(savedInstanceState);
        TcpEventDispatcher.getInstance().register(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        TcpEventDispatcher.getInstance().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Marks when the page became visible, which the 300 ms check in bindSuccess uses.
        visibleStartTime = System.currentTimeMillis();
    }
}
