/*
 * Supplies the rating page's slot elements and creates a new instance on every call.
 * BaseRateFragment puts the setup and over elements in the title and location slots, the tip
 * element in the content slot and the submit element in the message slot.
 */
package cn.belvivo.valet.pages.order.rate;

import cn.belvivo.common.base.ViewSlot;
import cn.belvivo.common.rate.element.RateElementGroup;
import cn.belvivo.common.rate.element.impl.RateOverElement;
import cn.belvivo.common.rate.element.impl.RateSetupElement;
import cn.belvivo.common.rate.element.impl.RateTipElement;
import cn.belvivo.valet.pages.order.rate.view.RateContentView;

public class RateViewFactory implements RateElementGroup {
    @Override
    public ViewSlot getSetupElement() {
        return new RateOverElement<>();
    }

    @Override
    public ViewSlot getTipElement() {
        return new RateContentView<>();
    }

    @Override
    public ViewSlot getOverElement() {
        return new RateSetupElement<>();
    }

    @Override
    public ViewSlot getSubmitElement() {
        return new RateTipElement<>();
    }
}
