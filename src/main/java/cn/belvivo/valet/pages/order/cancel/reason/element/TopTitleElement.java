/*
 * Reuses the shared CancelReasonPanel header and only replaces its title with
 * vd_cancel_reason_title, after the panel has built its view.
 */
package cn.belvivo.valet.pages.order.cancel.reason.element;

import android.view.View;

import cn.belvivo.common.base.ContextProvider;
import cn.belvivo.common.travel.cancelreason2.CancelReasonPanel;
import cn.belvivo.valet.R;

public class TopTitleElement extends CancelReasonPanel {
    @Override
    public View createView(ContextProvider provider, Object... data) {
        View rootView = super.createView(provider, data);
        getTitleView().setText(provider.getContext().getString(R.string.vd_cancel_reason_title));
        return rootView;
    }
}
