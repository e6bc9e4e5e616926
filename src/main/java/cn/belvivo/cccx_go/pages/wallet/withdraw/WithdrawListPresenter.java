package cn.belvivo.cccx_go.pages.wallet.withdraw;

import cn.belvivo.cccx_go.api.GoMoreApiClient;
import cn.belvivo.cccx_go.dto.WithdrawDTO;
import cn.belvivo.cccx_go.pages.wallet.operate.OperateContract;
import cn.belvivo.common.network.ApiCallback;

/**
 * Sends a withdrawal to the backend: its number first, then the withdrawal under it.
 */
public class WithdrawListPresenter extends WithdrawContract.CategoryPresenter {

    @Override
    protected int getOperateType() {
        return OperateContract.OPERATE_WITHDRAW;
    }

    @Override
    public void withdraw(String operateNo, long amount) {
        GoMoreApiClient.withdraw(operateNo, amount).bind(this).execute(new ApiCallback<WithdrawDTO>(false) {
            @Override
            protected void onCCSuccess(WithdrawDTO result) {
                if (view == null) {
                    return;
                }
                // operateResult 1: withdrawn; anything else: refused for failReason
                if (result.getOperateResult() == 1) {
                    view.onCategoryChanged(result.getBillingCode(), OperateContract.STEP_DONE);
                } else {
                    view.onCategoryError(result.getFailReason());
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (view != null) {
                    view.onCategoryError(message);
                }
            }
        });
    }
}
