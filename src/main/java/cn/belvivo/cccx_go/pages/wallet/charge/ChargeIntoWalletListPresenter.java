/*
 * Sends a recharge to the backend under a number already obtained through the inherited
 * requestOperateId. It then tells the page either that the recharge is done, with its billing
 * code, or why it failed.
 */
package cn.belvivo.cccx_go.pages.wallet.charge;

import cn.belvivo.cccx_go.api.GoMoreApiClient;
import cn.belvivo.cccx_go.dto.ChargeDTO;
import cn.belvivo.cccx_go.pages.wallet.operate.OperateContract;
import cn.belvivo.common.network.ApiCallback;

/**
 * Sends a recharge to the backend: its number first, then the recharge under it.
 */
public class ChargeIntoWalletListPresenter extends ChargeIntoWalletContract.CategoryPresenter {

    @Override
    protected int getOperateType() {
        // The inherited start and requestOperateId pass this type, so the limits loaded and the
        // number issued are those of a recharge.
        return OperateContract.OPERATE_CHARGE;
    }

    @Override
    public void charge(String operateNo, long amount) {
        GoMoreApiClient.recharge(operateNo, amount).bind(this).execute(new ApiCallback<ChargeDTO>(false) {
            @Override
            protected void onCCSuccess(ChargeDTO result) {
                if (view == null) {
                    return;
                }
                // operateResult 1: recharged; anything else: failed for failReason
                if (result.getOperateResult() == 1) {
                    // The billing code travels with STEP_DONE, the step the recharge page turns
                    // into its result page.
                    view.onCategoryChanged(result.getBillingCode(), OperateContract.STEP_DONE);
                } else {
                    view.onCategoryError(result.getFailReason());
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                // A network or server failure reaches the page through the same onCategoryError as
                // a refused recharge, so the page handles both alike.
                super.onFailed(code, message);
                if (view != null) {
                    view.onCategoryError(message);
                }
            }
        });
    }
}
