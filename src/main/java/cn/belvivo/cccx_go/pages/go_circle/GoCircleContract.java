package cn.belvivo.cccx_go.pages.go_circle;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.pages.publish.auditfailed.AuditFailedContract;

/**
 * The circle page (the home's third tab): the page loads its feed itself; its presenter is the
 * page's lifecycle for the requests, and the page hands out the audit-failed model the re-edit
 * hint asks.
 */
public interface GoCircleContract {

    interface IView {

        AuditFailedContract.Model getAuditFailedModel();
    }

    abstract class IPresenter extends BasePresenter<IView> {
    }
}
