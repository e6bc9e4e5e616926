package cn.belvivo.pay.ecny;

import java.io.Serializable;

/**
 * 数字人民币子渠道 (one bank wallet of the user). Serializable because the charge pages keep the
 * list in their saved state.
 */
public class EcnySubChannel implements Serializable {

    /**
     * 41..50 are the bank wallets; 1000 is the made-up "use another wallet" row.
     */
    private int subChannelType;
    private String subChannelName;
    private String shortWalletId;

    public int getSubChannelType() {
        return subChannelType;
    }

    public void setSubChannelType(int subChannelType) {
        this.subChannelType = subChannelType;
    }

    public String getSubChannelName() {
        return subChannelName;
    }

    public void setSubChannelName(String subChannelName) {
        this.subChannelName = subChannelName;
    }

    public String getShortWalletId() {
        return shortWalletId;
    }

    public void setShortWalletId(String shortWalletId) {
        this.shortWalletId = shortWalletId;
    }
}
