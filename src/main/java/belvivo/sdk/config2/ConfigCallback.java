/*
 * Receives one configuration object from ConfigManager.
 */
package belvivo.sdk.config2;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

/**
 * 配置结果回调，主线程执行；未下发的配置回调空对象
 */
public interface ConfigCallback {
    void onConfigResult(@NonNull JSONObject config);
}
