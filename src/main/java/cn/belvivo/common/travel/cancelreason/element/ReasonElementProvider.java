/*
 * Supplies the title, reason-list and bottom slots; the list slot is built from the reasons passed
 * to it.
 */
package cn.belvivo.common.travel.cancelreason.element;

import cn.belvivo.common.base.ViewSlot;
import cn.belvivo.common.travel.model.ui.BaseReasonInfo;

import java.util.List;

public interface ReasonElementProvider {

    ViewSlot getTopElement();
    ViewSlot getReasonListElement(List<BaseReasonInfo> reasonInfoList);
    ViewSlot getBottomElement();

}
