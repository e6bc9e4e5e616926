package cn.belvivo.cccx_go.pages.wallet.charge;

import cn.belvivo.cccx_go.pages.wallet.operate.OperateContract;
import cn.belvivo.cccx_go.pages.wallet.operate.OperateController;

/**
 * The recharge page's views: the amount typed is recharged under a new number, then its result is
 * shown.
 */
public class ChargeIntoWalletPresenter extends OperateController {

    private final ChargeIntoWalletContract.CategoryPresenter listPresenter;

    public ChargeIntoWalletPresenter(ChargeIntoWalletActivity activity, ChargeIntoWalletContract.CategoryPresenter listPresenter) {
        super(activity);
        this.listPresenter = listPresenter;
    }

    @Override
    protected int getOperateType() {
        return OperateContract.OPERATE_CHARGE;
    }

    @Override
    protected void submit() {
        listPresenter.requestOperateId();
    }

    /** The recharge's number has come (it is sent under it) or the recharge is done (its result is shown). */
    public void changeCategory(String id, int step) {
        if (step == OperateContract.STEP_OPERATE_ID) {
            listPresenter.charge(id, amount);
        } else if (step == OperateContract.STEP_DONE) {
            openResult(id);
        }
    }
}
