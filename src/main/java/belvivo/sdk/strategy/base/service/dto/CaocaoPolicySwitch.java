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

    /**
     * The route policy answer for one group type (the estimate's route planner): groupType names
     * the group and caocaoPolicy says whether its route follows the platform's own policy.
     */
    private int groupType;
    private boolean caocaoPolicy;

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean isCaocaoPolicy() {
        return caocaoPolicy;
    }

    public void setCaocaoPolicy(boolean caocaoPolicy) {
        this.caocaoPolicy = caocaoPolicy;
    }
}
