/*
 * Callback fired once a cancel attempt finishes, after the dialog dismisses.
 */
package cn.belvivo.zytaxi.cancel.dialog;

public interface CancelDialogListener {
    void onCancelDone();
}
