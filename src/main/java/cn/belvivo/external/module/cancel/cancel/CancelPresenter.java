package cn.belvivo.external.module.cancel.cancel;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.travel.module.cancel.cancel.BaseCancelContract;

/**
 * Cancels the partner order through the page's {@link CancelModel}; the page is told the result
 * (cancelled, no reason sent yet) or the backend's error.
 */
public class CancelPresenter extends BaseCancelContract.Presenter {

    private final ExternalCancelFragment view;

    public CancelPresenter(ExternalCancelFragment view) {
        this.view = view;
    }

    @Override
    public void cancelOrder(final String orderNo) {
        CancelModel model = (CancelModel) view.getCancelModel();
        model.revokeOrder(orderNo).bindLifecycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
                view.onCancelResult(true, false, orderNo);
            }

            @Override
            protected void onFailed(int code, String message) {
                view.onCancelError(code, message);
            }
        });
    }
}
