/*
 * A single-method contract; each action class implements execute as one recovery step.
 */
package belvivo.sdk.recovery.action;

public interface RecoveryExecutor {

    void execute();
}
