/*
 * Host contract for the rating panel: rating actions plus a submit-done callback.
 */
package cn.belvivo.valet.pages.order.rate.presenter;

import cn.belvivo.common.rate.ui.RateActions;

public interface RateHost extends RateActions {
    /**
     * 提交成功
     */
    void onSubmitSuccess();
}
