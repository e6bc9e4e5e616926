/*
 * Callbacks the rate presenter uses to show rate details, end loading and show the content
 * container.
 */
package cn.belvivo.common.rate.ui;

import cn.belvivo.common.travel.model.ui.BaseRateContent;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

public interface RateView extends BaseView<RatePresenter> {


    /**
     * 展示评价记录详情
     *
     * @param content
     */
    void showRate(BaseRateContent content);

    void hideLoading();

    void showContent();
}
