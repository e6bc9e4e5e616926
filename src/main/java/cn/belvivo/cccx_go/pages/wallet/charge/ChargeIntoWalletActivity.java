/*
 * Recharge screen built on the shared wallet-operation activity. createPresenter supplies a
 * ChargeIntoWalletListPresenter, and initWidgets wraps the base presenter field in a
 * ChargeIntoWalletPresenter held as controller. All three category callbacks forward only the
 * account id and step to changeCategory, and errors go to showFailure; each callback is skipped
 * while controller is still null.
 */
package cn.belvivo.cccx_go.pages.wallet.charge;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.pages.wallet.operate.OperateIdActivity;

@Route(path = "/go/wallet/recharge")
public class ChargeIntoWalletActivity extends OperateIdActivity implements ChargeIntoWalletContract.CategoryView {
    @Override
    protected BasePresenter createPresenter() {
        return createController();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_into_wallet;
    }

    protected ChargeIntoWalletContract.CategoryPresenter createController() {
        return new ChargeIntoWalletListPresenter();
    }

    @Override
    protected void initWidgets() {
        // The cast holds because presenter is the one createController built.
        controller = new ChargeIntoWalletPresenter(this, (ChargeIntoWalletContract.CategoryPresenter)presenter);
    }

    @Override
    public void onCategoryChanged(String alipayId, int step) {
        // The raw base class leaves controller typed as OperateController, so it is cast to reach
        // changeCategory.
        if(controller != null){
            ((ChargeIntoWalletPresenter) controller).changeCategory(alipayId, step);
        }
    }

    @Override
    public void onCategoryAdded(String alipayId, int step) {
        if(controller != null){
            ((ChargeIntoWalletPresenter) controller).changeCategory(alipayId, step);
        }
    }

    @Override
    public void onCategoryUpdated(String alipayId, int step, String url) {
        // The url argument is not passed on; an update is handled the same way as a change.
        if(controller != null){
            ((ChargeIntoWalletPresenter) controller).changeCategory(alipayId, step);
        }
    }

    @Override
    public void onCategoryError(String message) {
        if(controller != null){
            ((ChargeIntoWalletPresenter) controller).showFailure(message);
        }
    }
}
