/*
 * Configures the cancel-reason page's top bar. It sets the title from a string resource, hides the
 * right-hand view and makes the back view close the page through the host.
 */
package cn.belvivo.common.travel.cancelreason2;

import android.view.View;

import cn.belvivo.R;
import cn.belvivo.common.base.TopBarPresenter;
import cn.belvivo.common.travel.cancelreason.CancelReasonActions;

public class CancelReasonPanel<V extends CancelReasonActions> extends TopBarPresenter<V> {
    @Override
    protected void initContent(View barRootView) {
        getTitleView().setText(context.getString(R.string.common_travel_cancel_reason_title));
        getRightView().setVisibility(View.GONE);

        getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.closePage();
            }
        });
    }
}
