/*
 * Valet cancel-reason screen: the shared base fragment is given this package's view factory and
 * presenter, and each chosen reason is also pushed to the bottom slot.
 */
package cn.belvivo.valet.pages.order.cancel.reason;

import cn.belvivo.common.travel.model.ui.BaseReasonInfo;
import cn.belvivo.valet.R;

/**
 * 代驾取消原因Fragment
 *
 */
public class CancelReasonFragment extends cn.belvivo.common.module.ui.travel.cancelreason.CancelReasonFragment<CancelReasonViewFactory, CancelReasonPresenter> {
    @Override
    public void selectReason(BaseReasonInfo reasonInfo) {
        super.selectReason(reasonInfo);
        // After the base class records the choice, the reason goes to the slot under
        // R.id.fl_bottom; BottomButtonElement enables its button when update receives a
        // BaseReasonInfo.
        dispatchSlot(R.id.fl_bottom, reasonInfo);
    }

    @Override
    protected CancelReasonViewFactory createContent() {
        return new CancelReasonViewFactory();
    }

    @Override
    protected CancelReasonPresenter initPresenter() {
        return new CancelReasonPresenter(this);
    }
}
