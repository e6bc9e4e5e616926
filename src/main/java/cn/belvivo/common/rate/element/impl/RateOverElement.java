/*
 * Top bar for the trip-over rating page: sets its title, hides the right-side view and makes the
 * back view call the host's closeRate.
 */
package cn.belvivo.common.rate.element.impl;

import android.view.View;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.R;
import cn.belvivo.common.base.TopBarPresenter;
import cn.belvivo.common.rate.ui.RateActions;

public class RateOverElement<V extends RateActions> extends TopBarPresenter<V> {

    @Override
    protected void initContent(View contentView) {
        getTitleView().setText(CommonUtil.getContext().getString(R.string.common_travel_over_journey));
        getRightView().setVisibility(View.GONE);
        getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.closeRate();
            }
        });
    }
}
