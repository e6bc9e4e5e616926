/*
 * Filters TCP push messages for one order and forwards selected commands to a listener. When an
 * order number is set, a message whose orderInfo.orderNo names another order is dropped. Messages
 * that lack that field or fail to parse still go through.
 */
package cn.belvivo.valet.tcp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import belvivo.sdk.log.Logger2;

import cn.belvivo.common.msg.listener.AbstractMessageHandler;
import cn.belvivo.common.callback.ListCallback;

public class TcpIntercept<E extends ListCallback> extends AbstractMessageHandler<E> {

    /**
     * The order this filter is bound to. Compared against each message's orderInfo.orderNo.
     */
    private String orderNo;

    public TcpIntercept(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public void handleMessage(int cmd, String body, ListCallback listener) {
        Logger2.info("TcpIntercept", "code:" + cmd + ",message:" + body);
        // For example, with orderNo "A1", a body carrying orderInfo.orderNo "B2" returns here,
        // while a body with no orderInfo, or one that is not JSON, continues to the switch.
        if (!TextUtils.isEmpty(orderNo)) {
            try {
                JSONObject jsonObject = JSON.parseObject(body);
                if (jsonObject != null) {
                    JSONObject orderObject = jsonObject.getJSONObject("orderInfo");
                    if (orderObject != null) {
                        String respondOrderNo = orderObject.getString("orderNo");
                        if (!TextUtils.isEmpty(respondOrderNo)) {
                            if (!respondOrderNo.equals(orderNo)) {
                                return;
                            }
                            //非此订单的推送，不处理
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //简单筛选订单推送
        switch (cmd) {
            case -3706:
                listener.onSelected(cmd, body);
                listener.onUpdated(cmd, body);
                break;
            case -3705:
            case -3704:
            case -3702:
            case -3701: {
                listener.onSelected(cmd, body);
                break;
            }
        }
    }

    @Override
    public int getCmd() {
        // Returns the fixed value 4 for every instance.
        return 4;
    }
}
