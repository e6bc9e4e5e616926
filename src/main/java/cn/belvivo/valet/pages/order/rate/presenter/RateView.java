package cn.belvivo.valet.pages.order.rate.presenter;

import cn.belvivo.common.travel.model.ui.BaseRateContent;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

/**
 * 评价View
 */

public interface RateView extends BaseView<RatePresenter> {

    /**
     * 显示评价config
     *
     * @param rateContent
     */
    void showRateContent(BaseRateContent rateContent);

    /**
     * 显示加载失败
     */
    void showLoadError();

    /**
     * 显示提交失败
     */
    void showSubmitError();

    /**
     * 提交成功
     */
    void onSubmitSuccess();
}
