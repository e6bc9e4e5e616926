/*
 * Location element that treats its click as a retry, casting the hosting page to
 * OverJourneyActions and calling its onRetry.
 */
package cn.belvivo.common.travel.module.over.view.element;

import cn.belvivo.common.travel.over.OverJourneyActions;
import cn.belvivo.common.travel.module.base.element.LocationElement;

/**
 * @Description: 重试
 */
public class OverJourneyActionElement<V extends OverJourneyActions> extends LocationElement<V> {
    @Override
    protected void onLocationClick() {
        ((OverJourneyActions) page).onRetry();
    }
}
