package cn.belvivo.cccx_go.pages.go_circle;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.publish.auditfailed.AuditFailedContract;
import cn.belvivo.common.CommonApp;

/**
 * The circle page's re-edit hint: told that some of the user's contents failed the audit (the
 * new-message count or a push), it tells the user once, until it is told there are none.
 */
public class GoCirclePresenter<V extends GoCircleContract.IView> {

    private final V view;
    private final AuditFailedContract.Model model;
    private boolean hintShown;

    public GoCirclePresenter(V view, AuditFailedContract.Model model) {
        this.view = view;
        this.model = model;
    }

    public void showReeditHint(boolean show) {
        if (!show) {
            hintShown = false;
            return;
        }
        if (!hintShown) {
            hintShown = true;
            ToastUtil.showMessage(CommonApp.context.getString(R.string.go_circle_reedit_hint));
        }
    }
}
