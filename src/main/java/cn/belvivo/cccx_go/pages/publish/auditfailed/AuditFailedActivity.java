/*
 * Screen at route /go/auditFailed that lists audit-failed posts. The base activity builds an
 * AuditFailedPresenter, and initWidgets wraps that presenter in an AuditFailedController. The
 * presenter's view callbacks for the first page, more data and errors are forwarded to that
 * controller. A StatusHelper is created and attached to this activity the first time one is asked
 * for.
 */
package cn.belvivo.cccx_go.pages.publish.auditfailed;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BaseEasyActivity;
import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.AuditFailedDTO;

@Route(path = "/go/auditFailed")
public class AuditFailedActivity extends BaseEasyActivity implements AuditFailedContract.View {

    AuditFailedController activityStack;
    StatusHelperContract.Helper statusHelper;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through a separate factory so a subclass can swap the presenter, while initWidgets
        // still casts it to AuditFailedContract.Presenter.
        return createAuditFailedPresenter();
    }

    protected AuditFailedContract.Presenter createAuditFailedPresenter() {
        return new AuditFailedPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_failed;
    }

    @Override
    public void onDataLoaded(AuditFailedDTO bean) {
        // Callbacks that arrive before initWidgets has built the controller are dropped.
        if (activityStack != null) {
            activityStack.showData(bean);
        }
    }

    @Override
    public void onMoreDataLoaded(AuditFailedDTO bean) {
        if (activityStack != null) {
            activityStack.appendData(bean);
        }
    }

    @Override
    protected void initWidgets() {
        activityStack = new AuditFailedController(this, (AuditFailedContract.Presenter) presenter);
    }

    @Override
    public void onLoadError(String msg) {
        if (activityStack != null) {
            activityStack.showError(msg);
        }
    }

    @Override
    public StatusHelperContract.Helper getStatusHelper() {
        if (statusHelper == null) {
            statusHelper = new StatusHelper();
            statusHelper.attach(this);
        }
        return statusHelper;
    }

    public AuditFailedController getActivityStack() {
        return activityStack;
    }
}
