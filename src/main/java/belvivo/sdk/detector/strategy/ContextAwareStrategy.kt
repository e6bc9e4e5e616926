package belvivo.sdk.detector.strategy

import android.app.Activity
import androidx.fragment.app.Fragment
import belvivo.sdk.cache.KeyValueStore
import belvivo.sdk.detector.ExceptionAction

/**
 * Strategies that need the current screen; callers pass at least one of activity or fragment.
 */
interface ContextAwareStrategy : ExecutionStrategy {
    /**
     * 带上下文的执行
     * @param action 异常配置
     * @param uxkv 存储
     * @param activity Activity实例
     * @param fragment Fragment实例
     * @param params 额外参数
     */
    fun executeWithContext(
        action: ExceptionAction,
        uxkv: KeyValueStore,
        activity: Activity?,
        fragment: Fragment?,
        params: HashMap<String, String>?
    )
}
