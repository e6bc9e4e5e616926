/*
 * Declares the four view slots of a rating screen: setup, tip, over and submit.
 */
package cn.belvivo.common.rate.element;

import cn.belvivo.common.base.ViewSlot;

public interface RateElementGroup {

    ViewSlot getSetupElement();

    ViewSlot getTipElement();

    ViewSlot getOverElement();

    ViewSlot getSubmitElement();
}
