/*
 * Supplies the four view elements of the shared rating screen through RateElementGroup. Each
 * getter returns a fresh instance on every call, so a caller that needs the same element again
 * must keep the one it was given.
 */
package cn.belvivo.external.module.rate;

import cn.belvivo.common.base.ViewSlot;
import cn.belvivo.common.rate.element.RateElementGroup;
import cn.belvivo.common.rate.element.impl.RateElementPresenter;
import cn.belvivo.common.rate.element.impl.RateOverElement;
import cn.belvivo.common.rate.element.impl.RateSetupElement;
import cn.belvivo.common.rate.element.impl.RateTipElement;

public  class RateComponentFactory implements RateElementGroup {

    @Override
    public ViewSlot getSetupElement() {
        return new RateOverElement<>();
    }

    @Override
    public ViewSlot getTipElement() {
        return new RateElementPresenter<>();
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
