package cn.belvivo.message.module.mesage;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.message.MessageApi;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

/**
 * Wraps MessageApi, created against the environment's base address, and returns its unsubscribed
 * observables; the presenters subscribe.
 */
public class MessageModel {

    private final MessageApi api;

    public MessageModel() {
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), MessageApi.class);
    }

    public Observable<BaseEntity<String>> getNotices(String messageLine, String pageSize) {
        return api.queryUserMessage(messageLine, pageSize);
    }

    public Observable<BaseEntity<String>> markRead(String msgInfo) {
        return api.markMsgRead(msgInfo);
    }

    public Observable<BaseEntity<String>> markAllRead(String msgInfo) {
        return api.markAllMsgRead(msgInfo);
    }

    public Observable<BaseEntity<String>> clearNotices(String msgInfo) {
        return api.clearMsg(msgInfo);
    }

    public Observable<BaseEntity<String>> deleteMsg(String msgInfo) {
        return api.deleteMsg(msgInfo);
    }

    public Observable<BaseEntity<String>> countUnReadMsg(String userNo, String msgInfo) {
        return api.countUnReadMsg(userNo, msgInfo);
    }

    /**
     * bizLine and order number; the order's status comes back in "bizStatus".
     */
    public Observable<BaseEntity<String>> queryOrderStatus(String bizLine, String orderNo) {
        return api.queryOrderStatus(bizLine, orderNo);
    }

    /**
     * As above, with the extra config JSON that carries the real order id.
     */
    public Observable<BaseEntity<String>> queryOrderStatus(String bizLine, String orderNo, String config) {
        return api.queryOrderStatus(bizLine, orderNo, config);
    }
}
