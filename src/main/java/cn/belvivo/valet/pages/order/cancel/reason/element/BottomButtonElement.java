/*
 * Bottom confirm button of the cancel-reason page. It is created disabled, enabled once a reason
 * arrives through update, and a click asks the host actions to submit the chosen reason.
 */
package cn.belvivo.valet.pages.order.cancel.reason.element;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;

import cn.belvivo.common.base.ViewSlot;
import cn.belvivo.common.travel.cancelreason.CancelReasonActions;
import cn.belvivo.common.travel.model.ui.BaseReasonInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.valet.R;

public class BottomButtonElement<V extends CancelReasonActions> implements ViewSlot<V> {

    /**
     * Assigned in createView, and update dereferences it, so update must not run before the view
     * exists.
     */
    private UXLoadingButton confirmButton;

    @Override
    public void update(Object... data) {
        // Only a non-empty call whose first argument is a BaseReasonInfo enables the button; any
        // other data leaves it as is, and nothing here disables it again.
        if(!CollectionUtils.isEmpty(data) && data[0] instanceof BaseReasonInfo) {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public View createView(final V actions, Object... data) {
        Context context = actions.getContext();
        // Inflated with no parent, so the caller attaches the returned view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_travel_element_reason_bottom, null);
        confirmButton = rootView.findViewById(cn.belvivo.R.id.btn_confirm);
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.submitReason();
            }
        });
        return rootView;
    }
}
