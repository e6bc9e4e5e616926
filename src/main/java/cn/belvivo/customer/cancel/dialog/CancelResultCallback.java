/*
 * Callback the cancel dialog calls after dismissing on a cancel result.
 */
package cn.belvivo.customer.cancel.dialog;

public interface CancelResultCallback {

    void onCancelFinished();

}
