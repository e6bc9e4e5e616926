package cn.belvivo.cccx_go.base;

/**
 * The view a Go presenter reports to (the home and its gravity dialogs, the Go dialogs): a message,
 * or a failed request with its message. A view that shows neither leaves them as they are.
 */
public interface GravityDialogView {

    default void onMessage(String msg) {
    }

    default void onFailure(String msg) {
    }
}
