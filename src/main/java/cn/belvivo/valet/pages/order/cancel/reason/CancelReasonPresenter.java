/*
 * Connects the cancel-reason view to CancelReasonApi. loadReasons fetches the list, converts it
 * through ModelAdapters into BaseReasonInfo items and hands them to the view, while submitCancel
 * posts the choice and tells the view once it succeeds. Both calls are bound to this presenter's
 * lifecycle and report through an ActivityBizSubscriber on the view's activity.
 */
package cn.belvivo.valet.pages.order.cancel.reason;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import cn.belvivo.common.travel.cancelreason.CancelReasonPresenterImpl;
import cn.belvivo.common.travel.cancelreason.CancelReasonView;
import cn.belvivo.common.travel.model.ui.BaseReasonInfo;
import cn.belvivo.valet.convert.ModelAdapters;
import cn.belvivo.valet.model.api.ApiCancelReason;

import java.util.List;

/**
 * @description 取消原因
 *
 */
public class CancelReasonPresenter extends CancelReasonPresenterImpl<CancelReasonView> {

    private CancelReasonApi model = new CancelReasonApi();

    public CancelReasonPresenter(CancelReasonView view) {
        super(view);
    }

    @Override
    public void submitCancel(String orderNo, int revokeId, String revokeText) {
        model.cancelOrder(orderNo, revokeId, revokeText)
                .bindLifeCycle(this)
                .subscribe(new ActivityBizSubscriber<String>(view.getActivity(), true) {
                    @Override
                    protected void onCCSuccess(String response) {
                        view.onCancelSuccess();
                    }
                });
    }

    @Override
    public void loadReasons() {

        model.loadReasons()
                .bindLifeCycle(this)
                .subscribe(new ActivityBizSubscriber<List<ApiCancelReason>>(view.getActivity()) {
                    @Override
                    protected void onCCSuccess(List<ApiCancelReason> response) {
                        // The view and ReasonListElement work with these converted items, not the
                        // raw API model.
                        List<BaseReasonInfo> baseReasonInfoList = ModelAdapters.getCancelReasonAdapter().convert(response);
                        view.showReasonList(baseReasonInfoList);
                    }

                });

    }
}
