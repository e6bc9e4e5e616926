package cn.belvivo.cccx_rent.pages.order.cancel_reason;

/**
 * The cancel-reason page and its presenter.
 */
public interface CancelReasonContract {
    interface View {
        /** The order is cancelled. */
        void onSuccess();

        /** The backend refused the cancel with this code and message. */
        void onError(int code, String message);
    }
}
