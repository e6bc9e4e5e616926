/*
 * Loads the valet cancel reasons and submits the reason the user picks. It reaches the data
 * through the ReasonModel that the view supplies. Loaded reasons are converted by the shared
 * cancel reason adapter before they are shown, and a successful submit tells the view. Failures of
 * either request are left to BaseBizSubscriber's own handling.
 */
package cn.belvivo.valet.pages.order.cancel.reason;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.travel.model.ui.BaseReasonInfo;
import cn.belvivo.common.travel.module.cancel.reason.BaseReasonContract;
import cn.belvivo.valet.convert.ModelAdapters;
import cn.belvivo.valet.model.api.ApiCancelReason;

import java.util.List;

/**
 * Loads the valet's cancel reasons for the page and sends the one picked, through the page's
 * {@link ReasonModel}.
 */
public class ReasonPresenter extends BaseReasonContract.Presenter {

    /**
     * The view is the only source of the model, so the model is looked up again on every call.
     */
    private final BaseReasonContract.View view;

    public ReasonPresenter(BaseReasonContract.View view) {
        this.view = view;
    }

    private ReasonModel model() {
        // The view must return a ReasonModel; any other model type fails this cast.
        return (ReasonModel) view.getReasonModel();
    }

    @Override
    public void loadReasons() {
        // The true flag is passed to BaseBizSubscriber for both requests of this presenter.
        model().loadReasons().bindLifecycle(this).subscribe(new BaseBizSubscriber<List<ApiCancelReason>>(true) {
            @Override
            protected void onCCSuccess(List<ApiCancelReason> reasons) {
                view.showReasonList(ModelAdapters.getCancelReasonAdapter().convert(reasons));
            }

            @Override
            protected void onFailed(int code, String message) {
                // Nothing is added on failure; the base subscriber's behaviour applies.
                super.onFailed(code, message);
            }
        });
    }

    @Override
    public void submitReason(String orderNo, BaseReasonInfo reason) {
        // Only the reason's code and text are sent with the order number.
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
