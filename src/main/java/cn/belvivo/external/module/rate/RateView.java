package cn.belvivo.external.module.rate;

import cn.belvivo.common.module.ui.rate.BaseRateView;

/**
 * A rating view that is also told when a rating has been sent or the server reports it as already
 * handled.
 */
public interface RateView extends BaseRateView {
    void onRateComplete();
}
