package cn.belvivo.customer.confirm.callback;

import java.util.List;

import cn.belvivo.customer.model.EstimateResponse;
import cn.belvivo.customer.model.ThanksFeeConfig;

/**
 * 提单回调: a confirm tab (ConfirmBaseFragment) hands its estimate to the confirm page
 * (CustomerConfirmFragment's estimateCallback) for the tab of the code.
 */
public interface ConfirmCallback {

    void onEstimateLoaded(EstimateResponse response, ThanksFeeConfig config, List<Integer> list, int tabCode);
}
