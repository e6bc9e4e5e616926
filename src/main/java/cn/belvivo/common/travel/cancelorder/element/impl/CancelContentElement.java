/*
 * Content slot of the cancel-order page: a single text view whose text comes from the first data
 * argument, both on creation and on each update.
 */
package cn.belvivo.common.travel.cancelorder.element.impl;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.R;
import cn.belvivo.common.base.ViewSlot;
import cn.belvivo.common.travel.cancelorder.CancelOrderActions;
import cn.belvivo.common.utils.CollectionUtils;

public class CancelContentElement<V extends CancelOrderActions> implements ViewSlot<V> {

    /**
     * Bound in createView, so update must only be called after createView.
     */
    private TextView warnText;

    private void showWarnText(Object... datas) {
        // The text is left as it was when there is no data or the first value is not a String; for
        // example, update(5) changes nothing.
        if (!CollectionUtils.isEmpty(datas) && datas[0] instanceof String) {
            String content = (String) datas[0];
            warnText.setText(content);
        }
    }

    @Override
    public void update(Object... data) {
        showWarnText(data);
    }

    @Override
    public View createView(V parent, Object... data) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_travel_element_cancel_content, null);
        warnText = (TextView) view.findViewById(R.id.tv_warn_info);
        showWarnText(data);
        return view;
    }
}
