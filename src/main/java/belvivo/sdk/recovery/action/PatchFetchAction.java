/*
 * Logs a step and calls onStart on RecoveryManager's listener when one is registered; nothing else
 * is done.
 */
package belvivo.sdk.recovery.action;

import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.recovery.log.RecoveryLog;

/**
 * 拉取补丁
 */
public class PatchFetchAction implements RecoveryExecutor {

    @Override
    public void execute() {
        RecoveryLog.log("开始执行拉取补丁");

        if (RecoveryManager.getListener() != null) {
            RecoveryManager.getListener().onStart();
        }
    }
}
