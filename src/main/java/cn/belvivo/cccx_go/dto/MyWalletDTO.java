package cn.belvivo.cccx_go.dto;

/**
 * The user's Go wallet: the amount (in yuan) they may spend or withdraw.
 */
public class MyWalletDTO {

    double availableAmount;

    public double getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }
}
