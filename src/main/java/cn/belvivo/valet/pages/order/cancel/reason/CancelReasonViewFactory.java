/*
 * Supplies the three parts of the cancel-reason page as ViewSlots: a title at the top, the list of
 * reasons, and a confirm button at the bottom.
 */
package cn.belvivo.valet.pages.order.cancel.reason;

import cn.belvivo.common.base.ViewSlot;
import cn.belvivo.common.travel.cancelreason.element.ReasonElementProvider;
import cn.belvivo.common.travel.model.ui.BaseReasonInfo;
import cn.belvivo.valet.pages.order.cancel.reason.element.BottomButtonElement;
import cn.belvivo.valet.pages.order.cancel.reason.element.ReasonListElement;
import cn.belvivo.valet.pages.order.cancel.reason.element.TopTitleElement;

import java.util.List;

/**
 * 代驾取消原因接口
 *
 */
public class CancelReasonViewFactory implements ReasonElementProvider {

    @Override
    public ViewSlot getTopElement() {
        return new TopTitleElement();
    }

    @Override
    public ViewSlot getReasonListElement(List<BaseReasonInfo> reasons) {
        // Each call builds a new element around the given list, and that element flips the
        // selected flags on the list's items.
        return new ReasonListElement<>(reasons);
    }

    @Override
    public ViewSlot getBottomElement() {
        // The button starts disabled and is enabled only once a reason reaches its update.
        return new BottomButtonElement<>();
    }
}
