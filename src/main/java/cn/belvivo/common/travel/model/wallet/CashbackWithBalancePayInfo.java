/*
 * Carries a payment split across several sources: the cash still to pay, the wallet, principal,
 * withdrawable and gifted portions, and a flag for whether the balance covers the payment. The
 * class only stores these values. It does not check that the parts add up or that accountEnough
 * agrees with them.
 */
package cn.belvivo.common.travel.model.wallet;

/**
 * Amounts read as 0 and accountEnough as false until the setters are called.
 */
public class CashbackWithBalancePayInfo {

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
     * 可提现金额支付金额（分）
     */
    private long cashbackPayAmount;

    /**
     * 赠送余额支付金额（分）
     */
    private long donatePayAmount;


    public long getCashbackPayAmount() {
        return cashbackPayAmount;
    }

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

    public void setCashbackPayAmount(long cashbackPayAmount) {
        this.cashbackPayAmount = cashbackPayAmount;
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
