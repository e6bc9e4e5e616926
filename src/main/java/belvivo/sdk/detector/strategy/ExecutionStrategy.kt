package belvivo.sdk.detector.strategy

import belvivo.sdk.cache.KeyValueStore
import belvivo.sdk.detector.ExceptionAction

/**
 * One way of reacting to a configured exception; params may be null.
 */
interface ExecutionStrategy {

    /**
     * 执行处理逻辑
     * @param action 异常配置
     * @param uxkv 存储
     * @param params 额外参数
     */
    fun execute(action: ExceptionAction, uxkv: KeyValueStore, params: HashMap<String, String>?)
}
