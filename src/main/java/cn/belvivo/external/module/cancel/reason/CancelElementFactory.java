/*
 * Supplies the three view slots of the cancel-reason screen: a top panel, a list panel filled from
 * the given reason data, and a bottom panel. Each call builds a new panel, so a caller gets a
 * fresh slot every time it asks.
 */
package cn.belvivo.external.module.cancel.reason;

import cn.belvivo.common.travel.cancelreason.element.ReasonElementProvider;
import cn.belvivo.common.travel.cancelreason2.CancelReasonBottomPanel;
import cn.belvivo.common.travel.cancelreason2.CancelReasonListPanel;
import cn.belvivo.common.travel.cancelreason2.CancelReasonPanel;
import cn.belvivo.common.base.ViewSlot;
import cn.belvivo.common.travel.model.ui.BaseReasonInfo;

import java.util.List;

public class CancelElementFactory implements ReasonElementProvider {
    @Override
    public ViewSlot getTopElement() {
        return new CancelReasonPanel<>();
    }

    @Override
    public ViewSlot getReasonListElement(List<BaseReasonInfo> data) {
        return new CancelReasonListPanel<>(data);
    }

    @Override
    public ViewSlot getBottomElement() {
        return new CancelReasonBottomPanel<>();
    }
}
