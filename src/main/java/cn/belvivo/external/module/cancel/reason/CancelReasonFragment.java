/*
 * Plugs this module's CancelElementFactory and CancelReasonPresenter into the shared cancel-reason
 * fragment, and passes the fragment itself to the presenter as its view.
 */
package cn.belvivo.external.module.cancel.reason;

public class CancelReasonFragment extends cn.belvivo.common.travel.cancelreason.CancelReasonFragment<CancelElementFactory, CancelReasonPresenter> {

    @Override
    protected CancelElementFactory createContent() {
        return new CancelElementFactory();
    }

    @Override
    protected CancelReasonPresenter initPresenter() {
        return new CancelReasonPresenter(this);
    }
}
