package cn.belvivo.customer.product.lost;

import android.app.Activity;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.customer.model.LostItemEstimateInfo;

/**
 * What the lost-item presenter asks of its page.
 */
public interface LostItemConfirmView extends BaseView {

    Activity getActivity();

    /** The page the unfinished-order dialog is shown from. */
    BaseFragment getBaseView();

    /** A null estimate means the estimate failed. */
    void onEstimateLoaded(LostItemEstimateInfo estimateInfo);

    /** demandNo is empty when success is false. */
    void onOrderCreated(String demandNo, boolean success);

    /** The create request has ended, whatever its outcome. */
    void onCallEnd();

    /** Sends the order again with the current input (after a dialog was settled). */
    void callCar();
}
