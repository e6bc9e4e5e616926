package cn.belvivo.cccx_go.pages.wallet.charge;

import cn.belvivo.cccx_go.pages.wallet.operate.OperateContract;

/**
 * Recharging the Go wallet: the page hears of each step of a recharge (its number, then its bill)
 * or why it failed.
 */
public interface ChargeIntoWalletContract {

    interface CategoryView extends OperateContract.OperateView {

        /** A step of the recharge ({@link OperateContract#STEP_DONE}: with its bill's code). */
        void onCategoryChanged(String alipayId, int step);

        void onCategoryUpdated(String alipayId, int step, String url);
    }

    abstract class CategoryPresenter extends OperateContract.OperatePresenter<CategoryView> {

        /** Recharges the wallet with the amount (in cents) under that number. */
        public abstract void charge(String operateNo, long amount);
    }
}
