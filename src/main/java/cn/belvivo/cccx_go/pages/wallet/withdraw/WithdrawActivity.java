/*
 * Withdrawal screen on the shared wallet-operation base. createPresenter supplies a
 * WithdrawListPresenter, and initWidgets wraps the base presenter in a WithdrawPresenter held as
 * controller; the category, account and error callbacks are forwarded to it once it is set.
 * handleIntent injects the routed billingCode and requestNo first, and the two accessors return
 * them. A settings presenter is created and attached to this activity on first request, and a
 * successful result for request code 100 refreshes the controller.
 */
package cn.belvivo.cccx_go.pages.wallet.withdraw;

import android.content.Intent;
import android.text.TextUtils;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MyAccountDTO;
import cn.belvivo.cccx_go.pages.personal.setting.SettingContract;
import cn.belvivo.cccx_go.pages.personal.setting.SettingPresenterImpl;
import cn.belvivo.cccx_go.pages.wallet.operate.OperateIdActivity;

/**
 * 提现Activity
 */
@Route(path = "/go/wallet/withdrawCash")
public class WithdrawActivity
        extends OperateIdActivity
        implements SettingContract.SettingView, WithdrawContract.CategoryView {
    @Autowired(name = "billingCode")
    String billingCode;

    @Override
    protected BasePresenter createPresenter() {
        return createController();
    }

    @Override
    protected void handleIntent(Intent intent) {
        Router.inject(this);
        super.handleIntent(intent);
    }

    SettingContract.SettingPresenter settingPresenter;

    @Override
    protected void initWidgets() {
        controller = new WithdrawPresenter(this, (WithdrawContract.CategoryPresenter) presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    protected WithdrawContract.CategoryPresenter createController(){
        return new WithdrawListPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 100 triggers a refresh; any other request code or a
        // cancelled result is ignored.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (controller != null) {
                        ((WithdrawPresenter) controller).refresh();
                    }
                    break;
            }
        }
    }

    @Override
    public void onCategoryChanged(String alipayId, int step) {
        // The raw base type leaves controller typed as OperateController, hence the cast to reach
        // changeCategory.
        if(controller != null){
            ((WithdrawPresenter) controller).changeCategory(alipayId, step);
        }
    }

    @Override
    public void onCategoryAdded(String alipayId, int step) {
        if(controller != null){
            ((WithdrawPresenter) controller).changeCategory(alipayId, step);
        }
    }

    @Override
    public void onCategoryUpdated(String alipayId, int step, String url) {
        // The url argument is not used; only the account id and step reach changeCategory.
        if(controller != null){
            ((WithdrawPresenter) controller).changeCategory(alipayId, step);
        }
    }

    @Override
    public void onSettingError(String message) {
        if(controller != null){
            ((WithdrawPresenter) controller).showFailure(message);
        }
    }

    @Override
    public SettingContract.SettingPresenter getActivityStack() {
        // The presenter is built once and reused, so later calls return the same presenter,
        // already attached to this activity.
        if(settingPresenter == null){
            settingPresenter = new SettingPresenterImpl();
            settingPresenter.attachView(this);
        }
        return settingPresenter;
    }

    @Override
    public void onAccountLoaded(MyAccountDTO dto) {
        if(controller != null){
            ((WithdrawPresenter) controller).loadAccount(dto);
        }
    }

    @Override
    public void onCategoryError(String message) {
        if(controller != null){
            ((WithdrawPresenter) controller).showFailure(message);
        }
    }

    public String attachPresenter() {
        return billingCode;
    }
    @Autowired(name= "requestNo")
    String requestNo;
    public String initViews() {
        return requestNo;
    }
    /**
     * A null billing code and an empty one both count as absent.
     */
    public boolean hasBillingCode() {
        return !TextUtils.isEmpty(billingCode);
    }

}
