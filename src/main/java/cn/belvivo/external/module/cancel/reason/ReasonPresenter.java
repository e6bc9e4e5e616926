/*
 * Drives the reason page in two steps: loadReasons fetches the reasons offered for the page's
 * order and hands the parsed list to the page, and submitReason sends the chosen code and
 * description and then tells the page it is done. Both calls are bound to the presenter's
 * lifecycle, and any failure is left to the base subscriber.
 */
package cn.belvivo.external.module.cancel.reason;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.travel.model.ui.BaseReasonInfo;
import cn.belvivo.common.travel.module.cancel.reason.BaseReasonContract;

/**
 * Loads the partner order's cancel reasons for the page and sends the one picked, through the
 * page's {@link ReasonModel}.
 */
public class ReasonPresenter extends BaseReasonContract.Presenter {

    private final ExternalReasonFragment view;

    public ReasonPresenter(ExternalReasonFragment view) {
        this.view = view;
    }

    /**
     * Casts on every call, so the page's reason model must be a ReasonModel or a
     * ClassCastException is thrown.
     */
    private ReasonModel model() {
        return (ReasonModel) view.getReasonModel();
    }

    @Override
    public void loadReasons() {
        model().loadReasons(view.getOrderNo()).bindLifecycle(this).subscribe(new BaseBizSubscriber<String>(true) {
            @Override
            protected void onCCSuccess(String data) {
                // parseReasons turns null or unparsable-to-null data into an empty list, so the
                // page always receives a list.
                view.showReasonList(model().parseReasons(data));
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
            }
        });
    }

    @Override
    public void submitReason(String orderNo, BaseReasonInfo reason) {
        model().submitReason(orderNo, reason.getCode(), reason.getDesc()).bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<String>(true) {
                    @Override
                    protected void onCCSuccess(String message) {
                        view.onReasonSubmitted();
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                    }
                });
    }
}
