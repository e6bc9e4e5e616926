package cn.belvivo.cccx_go.pages.wallet.withdraw;

import android.widget.TextView;

import belvivo.sdk.router.Router;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MyAccountDTO;
import cn.belvivo.cccx_go.pages.wallet.operate.OperateContract;
import cn.belvivo.cccx_go.pages.wallet.operate.OperateController;

/**
 * The withdraw page's views: the account withdrawn to (bound on the Alipay binding page, request 100),
 * and the amount typed, withdrawn under a new number, then its result shown.
 */
public class WithdrawPresenter extends OperateController {

    private final WithdrawActivity withdrawActivity;
    private final WithdrawContract.CategoryPresenter listPresenter;
    private final TextView accountText;
    private MyAccountDTO account;

    public WithdrawPresenter(WithdrawActivity activity, WithdrawContract.CategoryPresenter listPresenter) {
        super(activity);
        this.withdrawActivity = activity;
        this.listPresenter = listPresenter;
        accountText = activity.findViewById(R.id.withdraw_account);
        accountText.setOnClickListener(v -> Router.build("/go/wallet/bindAlipay")
                .withParcelable("account_info", account)
                .navigation(activity, 100));
        refresh();
    }

    @Override
    protected int getOperateType() {
        return OperateContract.OPERATE_WITHDRAW;
    }

    /** Loads the account withdrawn to again. */
    public void refresh() {
        withdrawActivity.getActivityStack().loadAccount();
    }

    public void loadAccount(MyAccountDTO dto) {
        account = dto;
        accountText.setText(dto != null && dto.isBindStatus()
                ? activity.getString(R.string.go_withdraw_account, dto.getAccountNo(), dto.getName())
                : activity.getString(R.string.go_withdraw_account_none));
    }

    @Override
    protected void submit() {
        listPresenter.requestOperateId();
    }

    /** The withdrawal's number has come (it is sent under it) or the withdrawal is done (its result is shown). */
    public void changeCategory(String id, int step) {
        if (step == OperateContract.STEP_OPERATE_ID) {
            listPresenter.withdraw(id, amount);
        } else if (step == OperateContract.STEP_DONE) {
            openResult(id);
        }
    }
}
