/*
 * Callbacks the cancel-reason slots use to record the chosen reason, submit it, or close the page.
 */
package cn.belvivo.common.travel.cancelreason;

import cn.belvivo.common.base.ContextProvider;
import cn.belvivo.common.travel.model.ui.BaseReasonInfo;

public interface CancelReasonActions extends ContextProvider {

    void submitReason();

    void selectReason(BaseReasonInfo reasonInfo);

    void closePage();

}
