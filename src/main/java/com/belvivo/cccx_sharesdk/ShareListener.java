package com.belvivo.cccx_sharesdk;

import androidx.annotation.Nullable;

/**
 * 单次分享的结果回调
 * 失败码：1 未安装对应应用，2 分享类型不支持，3 渠道不支持该类型，199 微信发送失败，399 微博分享失败
 */
public interface ShareListener {
    void onSuccess(FlavourName flavourName);

    void onFailed(FlavourName flavourName, int errorCode, String errorMsg);

    void onCancel(@Nullable FlavourName flavourName);
}
