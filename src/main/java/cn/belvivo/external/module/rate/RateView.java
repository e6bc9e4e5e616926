/*
 * Adds the completion callback that RatePresenter calls once a rating is accepted.
 */
package cn.belvivo.external.module.rate;


public interface RateView extends cn.belvivo.common.rate.ui.RateView {
    void onRateComplete();
}
