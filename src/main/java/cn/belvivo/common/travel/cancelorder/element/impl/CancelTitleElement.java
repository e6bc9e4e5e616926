/*
 * Title bar for the cancel-order page. It sets the title text, hides the right-hand view, and
 * makes the back view close the page through the host.
 */
package cn.belvivo.common.travel.cancelorder.element.impl;

import android.view.View;

import cn.belvivo.R;
import cn.belvivo.common.base.TopBarPresenter;
import cn.belvivo.common.travel.cancelorder.CancelOrderActions;

public class CancelTitleElement<V extends CancelOrderActions> extends TopBarPresenter<V> {
    @Override
    protected void initContent(View v) {
        getTitleView().setText(context.getString(R.string.common_travel_cancel_order_title));
        getRightView().setVisibility(View.GONE);

        getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the page the same way as the not-cancel button.
                host.closePage();
            }
        });
    }

}
