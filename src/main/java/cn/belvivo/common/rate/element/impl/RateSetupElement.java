/*
 * Setup element whose location click only asks the page to show its loading view.
 */
package cn.belvivo.common.rate.element.impl;

import cn.belvivo.common.rate.ui.RateActions;
import cn.belvivo.common.travel.module.base.element.LocationElement;

public class RateSetupElement<V extends RateActions> extends LocationElement<V> {

    @Override
    protected void onLocationClick() {
        page.showLoadingView();
    }
}
