package cn.belvivo.valet.pages.order.cancel.cancel.mvp;

/**
 * What the valet cancel page's buttons do: confirm the cancel or keep the order.
 */
public interface CancelActions {

    void submitCancel();

    void exitCancel();
}
