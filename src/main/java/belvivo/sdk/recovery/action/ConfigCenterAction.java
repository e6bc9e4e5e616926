/*
 * Logs a step and, if a listener is registered with RecoveryManager, calls its onEnd callback;
 * nothing else is done.
 */
package belvivo.sdk.recovery.action;

import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.recovery.log.RecoveryLog;

/**
 * 配置中心
 */
public class ConfigCenterAction implements RecoveryExecutor {

    @Override
    public void execute() {
        RecoveryLog.log("开始执行更新配置中心");

        if (RecoveryManager.getListener() != null) {
            RecoveryManager.getListener().onEnd();
        }

    }
}
