/*
 * Polls the payment status of one cashier order and drives ConfirmFragment2 through its result
 * states. pollPayResult stores its arguments, queries ChargeModel.queryPayStatus and maps the
 * reply. Status 1 leads to state 2, status 2 to state 5 or 6, and status 3 to a delayed re-poll.
 * Request failures lead to state 3 or 4. The re-poll goes through pollHandler, which reuses the
 * stored arguments, while retryCount, kept across polls, caps how often it happens.
 */
package cn.belvivo.menu.module.charge.confirm;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.menu.module.charge.ChargeModel;
import cn.belvivo.menu.util.MenuTracker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

public class ConfirmPresenter extends BaseConfirmPresenter {
    private final ConfirmFragment2 view;
    private final ChargeModel model;
    private String channelType;
    private String cashierNo;
    private String tradeType;
    /**
     * Counts consecutive processing replies; every final outcome resets it to 0.
     */
    private int retryCount;

    public ConfirmPresenter(ConfirmFragment2 view) {
        this.view = view;
        model = new ChargeModel();
    }

    Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops the re-poll once the hosting activity is gone or destroyed.
            if (view == null || view.getActivity() == null || view.getActivity().isDestroyed()) {
                return;
            }
            if (!TextUtils.isEmpty(channelType) && !TextUtils.isEmpty(cashierNo)) {
                pollPayResult(channelType, cashierNo, tradeType);
            }
        }
    };

    void pollPayResult(final String channelType, final String cashierNo, String tradeType) {
        this.channelType = channelType;
        this.cashierNo = cashierNo;
        this.tradeType = tradeType;
        ApiCall.request(model.queryPayStatus(channelType, cashierNo, tradeType)).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected boolean onBizError(BaseEntity result) {
                MenuTracker.trackPayResult(channelType, result.message);
                return super.onBizError(result);
            }

            @Override
            protected void onFailed(int code, String msg) {
                retryCount = 0;
                // Both branches have already reset retryCount; every code other than -1006 shows
                // state 4.
                if (code == -1006) {
                    //超时
                    view.setState(3, null);
                } else {
                    view.setState(4, null);
                }
            }

            @Override
            protected boolean onHttpOrDataRevertError(int code, String message) {
                // Records the error both as a pay result and as a retry, then leaves handling to
                // the base class.
                MenuTracker.trackPayResult(channelType, message);
                MenuTracker.trackRetry(channelType, message);
                return super.onHttpOrDataRevertError(code, message);
            }

            @Override
            protected void onCCSuccess(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                // getIntValue yields 0 when status is missing. Any value other than 1, 2 or 3 sets
                // no state, which leaves the fragment loading.
                int status = jsonObject.getIntValue("status");
                String message = jsonObject.getString("message");
                if (status == 1) {
                    //支付成功
                    retryCount = 0;
                    view.setState(2, message);
                    MenuTracker.trackError(channelType);
                } else if (status == 2) {
                    retryCount = 0;
                    //支付失败
                    if ("4".equals(channelType)) {
                        view.setState(5, message);
                    } else {
                        view.setState(6, message);
                    }
                } else if (status == 3) {
                    //处理中
                    if (retryCount < 4) {
                        // Replies one to four each schedule another poll 3 seconds later. A fifth
                        // processing reply gives up with state 4, so at most five queries are
                        // sent.
                        retryCount++;
                        pollHandler.sendEmptyMessageDelayed(1, 3 * 1000);
                    } else {
                        retryCount = 0;
                        view.setState(4, message);
                    }

                }
            }
        });
    }

    @Override
    public void start() {

    }


}
