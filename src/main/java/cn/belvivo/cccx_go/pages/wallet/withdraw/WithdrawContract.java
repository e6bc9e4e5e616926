package cn.belvivo.cccx_go.pages.wallet.withdraw;

import cn.belvivo.cccx_go.pages.wallet.operate.OperateContract;

/**
 * Withdrawing from the Go wallet to the bound account: the page hears of each step of a withdrawal
 * (its number, then its bill) or why it failed.
 */
public interface WithdrawContract {

    interface CategoryView extends OperateContract.OperateView {

        /** A step of the withdrawal ({@link OperateContract#STEP_DONE}: with its bill's code). */
        void onCategoryChanged(String alipayId, int step);

        void onCategoryUpdated(String alipayId, int step, String url);
    }

    abstract class CategoryPresenter extends OperateContract.OperatePresenter<CategoryView> {

        /** Withdraws the amount (in cents) to the bound account under that number. */
        public abstract void withdraw(String operateNo, long amount);
    }
}
