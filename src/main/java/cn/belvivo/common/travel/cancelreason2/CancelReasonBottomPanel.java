/*
 * Builds the bottom area of the cancel-reason page. It inflates its layout with the host's context
 * and wires the confirm button so that a tap calls submitReason on the host. update does nothing,
 * so the view does not change after creation.
 */
package cn.belvivo.common.travel.cancelreason2;

import android.view.LayoutInflater;
import android.view.View;

import cn.belvivo.R;
import cn.belvivo.common.base.ViewSlot;
import cn.belvivo.common.travel.cancelreason.CancelReasonActions;

public class CancelReasonBottomPanel<V extends CancelReasonActions> implements ViewSlot<V> {
    @Override
    public View createView(final V actions, Object... objects) {
        View view = LayoutInflater.from(actions.getContext()).inflate(R.layout.common_travel_element_reason_bottom, null);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actions.submitReason();
            }
        });
        return view;
    }

    @Override
    public void update(Object... objects) {

    }
}
