package cn.belvivo.cccx_go.pages.wallet.operate;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.api.GoMoreApiClient;
import cn.belvivo.cccx_go.dto.AssetOperateConfigDTO;
import cn.belvivo.cccx_go.dto.BillingRecordDetailDTO;
import cn.belvivo.cccx_go.dto.MyBillStatusDTO;
import cn.belvivo.cccx_go.dto.MyWalletDTO;
import cn.belvivo.cccx_go.dto.OperateIdDTO;
import cn.belvivo.common.network.ApiCallback;

/**
 * An operation on the Go wallet (a recharge or a withdrawal): the page shows the wallet and the
 * operation's limits; each operation is sent under a number asked of the backend first.
 */
public interface OperateContract {

    /** A recharge of the wallet. */
    int OPERATE_CHARGE = 1;
    /** A withdrawal from the wallet. */
    int OPERATE_WITHDRAW = 2;

    /** The operation's number has come: the operation can be sent under it. */
    int STEP_OPERATE_ID = 1;
    /** The operation is done: its bill's code comes with it. */
    int STEP_DONE = 2;

    interface OperateView {

        void showError(String message);

        void showWarning(String message);

        void showBillStatus(MyBillStatusDTO dto);

        void showNotice(String message);

        void showWallet(MyWalletDTO dto);

        void showConfig(AssetOperateConfigDTO dto);

        void showTip(String message);

        void showFailure(String message);

        void showRecordDetail(BillingRecordDetailDTO dto);

        void showFailed(String failText);

        /** The operation's number has come ({@link #STEP_OPERATE_ID}). */
        void onCategoryAdded(String alipayId, int step);

        void onCategoryError(String message);
    }

    /** Loads the wallet and the operation's limits when the page starts. */
    abstract class OperatePresenter<V extends OperateView> extends BasePresenter<V> {

        /** {@link #OPERATE_CHARGE} or {@link #OPERATE_WITHDRAW}. */
        protected abstract int getOperateType();

        @Override
        public void start() {
            loadWallet();
            GoMoreApiClient.getAssetOperateConfig(getOperateType()).bind(this).execute(new ApiCallback<AssetOperateConfigDTO>(false) {
                @Override
                protected void onCCSuccess(AssetOperateConfigDTO result) {
                    if (view != null && result != null) {
                        view.showConfig(result);
                    }
                }
            });
        }

        /** Asks for a new operation's number. */
        public void requestOperateId() {
            GoMoreApiClient.getOperateId(getOperateType()).bind(this).execute(new ApiCallback<OperateIdDTO>(false) {
                @Override
                protected void onCCSuccess(OperateIdDTO result) {
                    if (view != null) {
                        view.onCategoryAdded(result.getOperateNo(), STEP_OPERATE_ID);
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

        public void loadWallet() {
            GoMoreApiClient.getMyWallet().bind(this).execute(new ApiCallback<MyWalletDTO>(false) {
                @Override
                protected void onCCSuccess(MyWalletDTO result) {
                    if (view != null && result != null) {
                        view.showWallet(result);
                    }
                }

                @Override
                protected void onFailed(int code, String message) {
                    super.onFailed(code, message);
                    if (view != null) {
                        view.showError(message);
                    }
                }
            });
        }
    }
}
