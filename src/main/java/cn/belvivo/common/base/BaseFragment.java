package cn.belvivo.common.base;

import android.app.Dialog;
import android.view.View;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import cn.belvivo.common.views.MiddleBubbleView;

/**
 * Stack fragment of the business pages: the presenter comes from initPresenter when the fragment
 * is created and is destroyed with it (see the config2 base it extends).
 */
public abstract class BaseFragment<P extends BaseLifeCyclePresenter> extends cn.belvivo.common.config2.BaseFragment<P> {
    // The page's loading dialog and the map-centre bubble the taxi pages use
    private Dialog pageLoadingDialog;

    /** Shows the page's loading dialog (one at a time, closed with the page's view); back closes it when cancelable. */
    public void showLoadingDialog(boolean cancelable) {
        if (getActivity() == null) {
            return;
        }
        if (pageLoadingDialog == null) {
            pageLoadingDialog = DialogUtil.makeLoadingDialog(getActivity(), null, cancelable);
        } else {
            pageLoadingDialog.setCancelable(cancelable);
        }
        pageLoadingDialog.show();
    }

    /** Shows the bubble over the map's centre that the page's layout holds. */
    protected void addBubbleView(MiddleBubbleView bubbleView) {
        bubbleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        if (pageLoadingDialog != null && pageLoadingDialog.isShowing()) {
            pageLoadingDialog.dismiss();
        }
        super.onDestroyView();
    }
}
