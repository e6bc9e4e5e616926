/*
 * Supplies the title, content and bottom view slots that the cancel-order fragment attaches.
 */
package cn.belvivo.common.travel.cancelorder.element;

import cn.belvivo.common.base.ViewSlot;

public interface CancelElementProvider {

    ViewSlot getTopElement();
    ViewSlot getContentElement();
    ViewSlot getBottomElement();

}
