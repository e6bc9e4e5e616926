/*
 * The external-order cancel page plugs a CancelModel and a CancelPresenter into
 * BaseCancelFragment. When the base class asks for the reason page, it pushes
 * ExternalReasonFragment carrying the current order number.
 */
package cn.belvivo.external.module.cancel.cancel;

import android.os.Bundle;

import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.module.cancel.cancel.BaseCancelFragment;
import cn.belvivo.external.module.cancel.reason.ExternalReasonFragment;

/**
 * 外接 取消订单页面
 */
public class ExternalCancelFragment extends BaseCancelFragment {

    @Override
    protected Object createContent() {
        return createReasonModel();
    }

    protected CancelModel createReasonModel() {
        return new CancelModel();
    }

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    protected CancelPresenter createPresenter() {
        return new CancelPresenter(this);
    }

    @Override
    protected void showReasonPage(String redirectUrl) {
        // The redirectUrl argument is not passed on; the reason page gets only the order number,
        // under the "orderNo" key.
        ExternalReasonFragment externalReasonFragment = new ExternalReasonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        externalReasonFragment.setArguments(bundle);
        start(externalReasonFragment);
    }

    @Override
    protected void openRedirectUrl(String redirectUrl) {

    }
}
