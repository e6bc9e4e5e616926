/*
 * Hooks consulted before a one-to-one chat starts, where both arguments may be null, and for each
 * P2pResponse, which is marked non-null. Each hook returns a boolean.
 */
package com.belvivo.im.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.websocket.bean.response.P2pResponse;

/**
 * 单聊消息拦截器
 */
public interface P2pMessageInterceptor {

    /**
     * 发起单聊拦截
     *
     * @param from  发起单聊场景来源
     * @param startImConfig  单聊启动配置
     */
    boolean interceptStart(@Nullable String from,
                        @Nullable ImStartImConfig startImConfig);

    boolean interceptP2pResponse(@NonNull P2pResponse p2pResponse);
}
