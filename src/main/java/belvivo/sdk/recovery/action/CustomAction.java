/*
 * Logs a step and passes the string set through setParam to the registered listener's onError,
 * when a listener exists.
 */
package belvivo.sdk.recovery.action;

import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.recovery.log.RecoveryLog;

/**
 * 自定义行为
 */
public class CustomAction implements RecoveryExecutor {

    private String param;

    /**
     * This must be called before execute; otherwise onError receives null.
     */
    public void setParam(String param) {
        this.param = param;
    }

    @Override
    public void execute() {
        RecoveryLog.log("开始执行自定义行为");

        if (RecoveryManager.getListener() != null) {
            RecoveryManager.getListener().onError(param);
        }
    }
}
