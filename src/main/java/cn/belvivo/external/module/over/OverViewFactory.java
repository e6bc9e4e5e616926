/*
 * Supplies the slots of the finished-journey page: shared title, action, tip and fee elements,
 * this module's OverElement for the buttons, and DriverTagElement for the driver. Each getter
 * builds a fresh element on every call.
 */
package cn.belvivo.external.module.over;

import cn.belvivo.common.base.ViewSlot;
import cn.belvivo.common.travel.module.over.view.VipBarListenerProvider;
import cn.belvivo.common.travel.module.over.view.element.OverJourneyActionElement;
import cn.belvivo.common.travel.module.over.view.element.OverJourneyFeeView;
import cn.belvivo.common.travel.module.over.view.element.OverJourneyTipElement;
import cn.belvivo.common.travel.module.over.view.element.OverJourneyTitleElement;
import cn.belvivo.external.module.over.element.OverElement;
import cn.belvivo.external.driver.DriverTagElement;

public class OverViewFactory implements VipBarListenerProvider {


    @Override
    public ViewSlot getTitleSlot() {
        return new OverJourneyTitleElement<>();
    }

    @Override
    public ViewSlot getLocationSlot() {
        return new OverJourneyActionElement<>();
    }

    @Override
    public ViewSlot getMessageSlot() {
        return new OverJourneyTipElement<>();
    }

    @Override
    public ViewSlot getFeeSlot() {
        return new OverJourneyFeeView<>();
    }

    @Override
    public ViewSlot getButtonSlot() {
        // The button slot uses this module's own element instead of a shared one.
        return new OverElement();
    }


    @Override
    public ViewSlot getDriverSlot() {
        return new DriverTagElement();
    }

    @Override
    public ViewSlot getShareSlot() {
        // No share element is built; callers receive null for this slot.
        return null;
    }
}
