/*
 * Serializable holder for one banner's display texts, icon, link and reward values, filled through
 * setters and read through getters with no checks. No serialVersionUID is declared, so the runtime
 * derives one from the class structure. Adding, removing or retyping a field therefore changes
 * that value, and instances serialized before the change no longer load.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

public class MaliBanner implements Serializable{


    private String buttonText;
    private String displayIcon;
    private String displayTitle;
    private String link;
    /**
     * A primitive int, so an unset reward reads as 0 and cannot be told apart from an explicit
     * zero; rewardStatus and grantMore behave the same way with 0 and false.
     */
    private int reward;

    private String rewardIds;
    private int rewardStatus;
    private boolean grantMore;

    public String getButtonText() {
        return buttonText;
    }

    public String getDisplayIcon() {
        return displayIcon;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public String getLink() {
        return link;
    }

    public int getReward() {
        return reward;
    }

    public String getRewardIds() {
        return rewardIds;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public boolean isGrantMore() {
        return grantMore;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDisplayIcon(String displayIcon) {
        this.displayIcon = displayIcon;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setGrantMore(boolean grantMore) {
        this.grantMore = grantMore;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public void setRewardIds(String rewardIds) {
        this.rewardIds = rewardIds;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }
}
