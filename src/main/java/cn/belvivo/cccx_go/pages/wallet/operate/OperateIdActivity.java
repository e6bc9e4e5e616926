/*
 * Base for the wallet operation screens. It relays each view callback from the presenter layer to
 * the Controller that a subclass assigns to controller, and drops any callback that arrives while
 * controller is null. showWallet is the one callback with its own state: it keeps the wallet for
 * getWalletInfo even without a controller, and it passes the balance on scaled by 100. showFailed
 * is routed to the controller's showFailure.
 */
package cn.belvivo.cccx_go.pages.wallet.operate;

import cn.belvivo.cccx_go.BaseEasyActivity;
import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.dto.AssetOperateConfigDTO;
import cn.belvivo.cccx_go.dto.BillingRecordDetailDTO;
import cn.belvivo.cccx_go.dto.MyBillStatusDTO;
import cn.belvivo.cccx_go.dto.MyWalletDTO;

/**
 * Controller is the helper type stored in controller, and T is the presenter type handed to the
 * base activity.
 */
public abstract class OperateIdActivity<Controller extends OperateController, T extends BasePresenter> extends BaseEasyActivity<T> implements OperateContract.OperateView {
    protected MyWalletDTO walletInfo;
    protected Controller controller;

    @Override
    public void showError(String message) {
        if(controller != null){
            controller.showError(message);
        }
    }

    @Override
    public void showWarning(String message) {
        if(controller != null){
            controller.showWarning(message);
        }
    }

    @Override
    public void showBillStatus(MyBillStatusDTO dto) {
        if(controller != null){
            controller.showBillStatus(dto);
        }
    }

    @Override
    public void showNotice(String message) {
        if(controller != null){
            controller.showNotice(message);
        }
    }

    @Override
    public void showWallet(MyWalletDTO dto) {
        walletInfo = dto;
        if(controller != null){
            controller.showWallet(dto);
            // The available amount is multiplied by 100.0 before setBalance, so 12.5 becomes
            // 1250.0. dto must be non-null here, because getAvailableAmount is called on it.
            controller.setBalance(dto.getAvailableAmount() * 100.0);
        }
    }

    @Override
    public void showConfig(AssetOperateConfigDTO dto) {
        if(controller != null){
            controller.showConfig(dto);
        }
    }

    @Override
    public void showTip(String message) {
        if(controller != null){
            controller.showTip(message);
        }
    }

    @Override
    public void showFailure(String message) {
        if(controller != null){
            controller.showFailure(message);
        }
    }

    public MyWalletDTO getWalletInfo() {
        return walletInfo;
    }

    @Override
    public void showRecordDetail(BillingRecordDetailDTO dto) {
        if(controller != null){
            controller.showRecordDetail(dto);
        }
    }

    @Override
    public void showFailed(String failText) {
        if(controller != null){
            controller.showFailure(failText);
        }
    }

    @Override
    protected void onDestroy() {
        // Back handling runs again when the page is finishing, before the base teardown; a page
        // destroyed for a configuration change or by the system is left to be recreated.
        if (isFinishing()) {
            onBackPressed();
        }
        super.onDestroy();
    }
}
