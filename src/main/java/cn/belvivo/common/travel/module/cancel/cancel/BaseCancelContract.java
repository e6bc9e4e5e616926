package cn.belvivo.common.travel.module.cancel.cancel;

import cn.belvivo.common.mvp.BasePresenter;

/**
 * The cancel page of a trip: it tells the user what cancelling now means and cancels the order
 * when confirmed.
 */
public interface BaseCancelContract {

    interface View {

        /** Shows what cancelling the order in its present state means. */
        void showCancelTip();

        /** The user confirms the cancel. */
        void submitCancel();

        /** The user keeps the order and leaves the page. */
        void exitCancel();

        /** The backend answered the cancel: whether it is cancelled, whether a reason was submitted with it. */
        void onCancelResult(boolean cancelResult, boolean isSubmit, String orderNo);

        void onCancelError(int errNo, String errMsg);
    }

    abstract class Presenter extends BasePresenter {

        public abstract void cancelOrder(String orderNo);

        @Override
        public void start() {
        }
    }
}
