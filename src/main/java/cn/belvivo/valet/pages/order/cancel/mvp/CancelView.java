package cn.belvivo.valet.pages.order.cancel.mvp;

import android.app.Activity;

/**
 * What the valet cancel dialog shows for {@link CancelPresenter}: the cancel terms, the result of
 * the cancel, or the order (of type T) when it moved on meanwhile.
 */
public interface CancelView<T> {

    /** The order may be cancelled without a fee: the dialog's usual wording. */
    void showCancelContent();

    /** Cancelling now costs a fee: the backend's words for it. */
    void showCancelWarning(String message);

    /** The cancel was answered: authorized, whether the order is cancelled, the backend's message. */
    void handleCancelResult(boolean authorized, boolean cancelled, String message);

    /** The order is past the states a cancel is offered in: its page opens instead. */
    void onOrderInfoLoaded(T order);

    void onLoadFailed(int code, String message);

    Activity getActivity();
}
