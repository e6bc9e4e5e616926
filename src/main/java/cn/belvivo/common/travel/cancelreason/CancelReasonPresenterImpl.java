/*
 * Presenter base that loads cancel reasons through CancelReasonModel and ties the request to its
 * own lifecycle. It converts each CancelReason into a BaseReasonInfo and hands the list to the
 * view. submitCancel is left to subclasses.
 */
package cn.belvivo.common.travel.cancelreason;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;

import cn.belvivo.common.travel.model.CancelReason;
import cn.belvivo.common.travel.model.adapter.BaseAdapterFactory;
import cn.belvivo.common.travel.model.ui.BaseReasonInfo;

import java.util.List;

public abstract class CancelReasonPresenterImpl<V extends CancelReasonView> extends CancelReasonPresenter {

    protected V view;
    private CancelReasonModel model;

    public CancelReasonPresenterImpl(V view) {
        this.view = view;
        // Each presenter owns its own model and so its own API service.
        model = new CancelReasonModel();
    }

    @Override
    public void start() {

    }

    public void loadReasons() {
        // The subscriber is built from the view's activity, which is read when loadReasons is
        // called.
        model.loadCancelReasons().bindLifecycle(this).execute(new ActivityBizSubscriber<List<CancelReason>>(view.getActivity()) {
            @Override
            protected void onCCSuccess(List<CancelReason> data) {
                // The raw List cast turns the adapter's output into List<BaseReasonInfo> without a
                // compile-time check.
                List<BaseReasonInfo> reasonList = (List) BaseAdapterFactory.createReasonListAdapter().convert(data);
                view.showReasonList(reasonList);
            }
        });
    }

}
