/*
 * Extends the TCP message filter so that order push commands are also posted on the default
 * EventBus as ApiOrder objects. This happens after the base dispatch has run.
 */
package cn.belvivo.valet.tcp;

import cn.belvivo.valet.model.api.ApiOrder;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

public class OrderPushIntercept extends TcpIntercept<TcpListener> {

    public OrderPushIntercept() {
        // Builds the base filter with an empty order number.
        super("");
    }

    private <T> T parseModel(String body, Class<T> clz) {
        return JSON.parseObject(body, clz);
    }

    private void postOrderEvent(ApiOrder order) {
        EventBus.getDefault().post(order);
    }

    @Override
    public void dispatch(int cmd, String body, TcpListener listener) {
        // The inherited dispatch runs first, so listener callbacks fire before the EventBus post
        // below.
        super.dispatch(cmd, body, listener);

        // Commands -3700 through -3707 are handled here, except -3706. Each body is parsed as
        // ApiOrder and posted, so subscribers for ApiOrder receive it. Other commands are left to
        // the base class alone.
        switch (cmd) {
            case -3707:
            case -3705:
            case -3704:
            case -3703:
            case -3702:
            case -3701:
            case -3700: {
                ApiOrder model = parseModel(body, ApiOrder.class);
                postOrderEvent(model);
                break;
            }
        }

    }
}
