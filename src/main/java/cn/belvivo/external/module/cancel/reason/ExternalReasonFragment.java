/*
 * The reason step of the external cancel flow supplies a ReasonModel as page content and a
 * ReasonPresenter bound to this fragment.
 */
package cn.belvivo.external.module.cancel.reason;

import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.module.cancel.reason.BaseReasonFragment;

/**
 * 外接 取消订单-原因页面
 */
public class ExternalReasonFragment extends BaseReasonFragment {

    @Override
    protected Object createContent() {
        return createReasonModel();
    }

    protected ReasonModel createReasonModel() {
        return new ReasonModel();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    protected ReasonPresenter createPresenter() {
        return new ReasonPresenter(this);
    }
}
