/*
 * Bottom slot of the cancel-order page with two buttons: not-cancel closes the page, and
 * confirm-cancel asks the host to cancel the order.
 */
package cn.belvivo.common.travel.cancelorder.element.impl;

import android.view.LayoutInflater;
import android.view.View;

import cn.belvivo.R;
import cn.belvivo.common.base.ViewSlot;
import cn.belvivo.common.travel.cancelorder.CancelOrderActions;

public class CancelBottomElement<V extends CancelOrderActions> implements ViewSlot<V>, View.OnClickListener {

    /**
     * Set in createView and used by onClick, so createView must run before any click arrives.
     */
    private V presenter;

    @Override
    public View createView(V presenter, Object... data) {
        this.presenter = presenter;
        // Inflated with a null parent, so the root's layout params are not applied here.
        View view = LayoutInflater.from(presenter.getContext()).inflate(R.layout.common_travel_element_cancel_bottom, null);
        view.findViewById(R.id.tv_not_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener and are told apart by view id.
        if (view.getId() == R.id.tv_not_cancel) {
            presenter.closePage();
        } else if (view.getId() == R.id.tv_confirm_cancel) {
            presenter.confirmCancel();
        }
    }

    /**
     * The buttons show no data, so updates are ignored.
     */
    @Override
    public void update(Object... datas) {

    }
}
