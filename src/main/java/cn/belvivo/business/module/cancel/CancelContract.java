package cn.belvivo.business.module.cancel;

import cn.belvivo.business.dto.response.CancelReason;

/**
 * The cancel page: the reasons to pick from, then the cancel with the reason picked.
 */
public interface CancelContract {

    interface CancelView {
        /** 1: the network failed; else the page failed. */
        void showError(int errorType);

        void showReasons(CancelReason[] reasons);

        void onSubmitSuccess();
    }
}
