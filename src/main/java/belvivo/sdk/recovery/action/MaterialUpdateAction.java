/*
 * Logs a step and calls onComplete on RecoveryManager's listener if one is registered; nothing
 * else is done.
 */
package belvivo.sdk.recovery.action;

import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.recovery.log.RecoveryLog;

/**
 * 物料中心
 */
public class MaterialUpdateAction implements RecoveryExecutor {

    @Override
    public void execute() {
        RecoveryLog.log("开始执行更新物料");
        if (RecoveryManager.getListener() != null) {
            RecoveryManager.getListener().onComplete();
        }
    }
}
