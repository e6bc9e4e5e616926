package belvivo.sdk.strategy.base.service.dto;

/**
 * Pairs a switch key with its on/off state; openFlag defaults to false when never set.
 */
public class CaocaoPolicySwitch {
    private String  switchKey;
    private boolean openFlag;


    public String getSwitchKey() {
        return switchKey;
    }

    public boolean isOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public void setSwitchKey(String switchKey) {
        this.switchKey = switchKey;
    }
}
