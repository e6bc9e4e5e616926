/*
 * Holds the same payment breakdown as CashbackWithBalancePayInfo except that it has no
 * withdrawable (cashback) amount: a cover flag, the cash to pay, and the wallet, principal and
 * gifted portions. Values are stored and returned unchanged, with no check that they are
 * consistent.
 */
package cn.belvivo.common.travel.model.wallet;

/**
 * Unset amounts read as 0 and accountEnough as false.
 */
public class OnlyBalancePayInfo {

    /**
     * 账户余额是否可以支付成功
     */
    private boolean accountEnough;
    /**
     * 需要支付的现金（分）
     */
    private long payButtonAmount;

    /**
     * 余额支付金额（分）
     */
    private long walletPayAmount;


    /**
     * 现金支付金额（分）
     */
    private long principalPayAmount;
    /**
     * 赠送余额支付金额（分）
     */
    private long donatePayAmount;

    public long getDonatePayAmount() {
        return donatePayAmount;
    }

    public long getPayButtonAmount() {
        return payButtonAmount;
    }

    public long getPrincipalPayAmount() {
        return principalPayAmount;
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

    public void setDonatePayAmount(long donatePayAmount) {
        this.donatePayAmount = donatePayAmount;
    }

    public void setPayButtonAmount(long payButtonAmount) {
        this.payButtonAmount = payButtonAmount;
    }

    public void setPrincipalPayAmount(long principalPayAmount) {
        this.principalPayAmount = principalPayAmount;
    }

    public void setWalletPayAmount(long walletPayAmount) {
        this.walletPayAmount = walletPayAmount;
    }
}
