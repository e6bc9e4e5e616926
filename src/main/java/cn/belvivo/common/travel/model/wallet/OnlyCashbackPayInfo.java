/*
 * Holds a payment breakdown with only a cover flag, the cash to pay, the withdrawable amount and
 * the wallet amount. Unlike the other two pay-info types it has no principal or gifted portion.
 * Setters store the values as given and getters return them.
 */
package cn.belvivo.common.travel.model.wallet;

public class OnlyCashbackPayInfo {
    /**
     * 账户余额是否可以支付成功
     */
    private boolean accountEnough;
    /**
     * 需要支付的现金（分）
     */
    private long payButtonAmount;

    /**
     * 可提现金额支付金额（分）
     */
    private long cashbackPayAmount;

    /**
     * 余额支付金额（分）
     */
    private long walletPayAmount;

    public long getCashbackPayAmount() {
        return cashbackPayAmount;
    }

    public long getPayButtonAmount() {
        return payButtonAmount;
    }

    public long getWalletPayAmount() {
        return walletPayAmount;
    }

    public boolean isAccountEnough() {
        return accountEnough;
    }

    public void setAccountEnough(boolean accountEnough) {
        this.accountEnough = accountEnough;
    }

    public void setCashbackPayAmount(long cashbackPayAmount) {
        this.cashbackPayAmount = cashbackPayAmount;
    }

    public void setPayButtonAmount(long payButtonAmount) {
        this.payButtonAmount = payButtonAmount;
    }

    public void setWalletPayAmount(long walletPayAmount) {
        this.walletPayAmount = walletPayAmount;
    }
}
