/*
 * Contract for a recovery task: validity, upload and handled flags, its list of RecoveryAction
 * steps, a name and clear.
 */
package belvivo.sdk.recovery.task;

import belvivo.sdk.recovery.action.RecoveryAction;

import java.util.ArrayList;

public interface RecoveryTask {

    boolean isValid();

    boolean isUploaded();

    ArrayList<RecoveryAction> getActions();

    void clear();

    boolean isHandled();

    String getName();
}
