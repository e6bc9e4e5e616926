/*
 * Shows the cancellation-reason list through BaseReasonFragment, supplying its model and presenter
 * from overridable factory methods. After each selection it lets the base class handle the choice,
 * then shows the bottom view for that reason in fl_bottom.
 */
package cn.belvivo.valet.pages.order.cancel.reason;

import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.model.ui.BaseReasonInfo;
import cn.belvivo.common.travel.module.cancel.reason.BaseReasonFragment;
import cn.belvivo.valet.R;

/**
 * @Description: 取消理由
 */
public class OrderReasonFragment extends BaseReasonFragment {

    @Override
    protected Object initModel() {
        return createReasonModel();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createReasonPresenter();
    }

    /**
     * These factories back initModel and initPresenter, so a subclass can replace either one.
     */
    protected ReasonModel createReasonModel() {
        return new ReasonModel();
    }

    protected ReasonPresenter createReasonPresenter() {
        return new ReasonPresenter(this);
    }

    @Override
    public void onReasonSelected(BaseReasonInfo selectedInfo) {
        super.onReasonSelected(selectedInfo);
        showBottomView(R.id.fl_bottom, selectedInfo);
    }
}
