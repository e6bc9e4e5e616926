/*
 * Carries a member-level notice made of an identity type, a numeric level, a level name and a list
 * of message-bar entries whose type is nested in ConfirmMessageInfo.
 */
package cn.belvivo.common.travel.model;

import java.util.List;

public class ServiceVipLvMergeNoticeInfo {
    /**
     * 1会员 2超级会员
     */
    private int identityType;
    private int level;
    private String mileageLevelName;
    /**
     * The setter stores the caller's list reference without copying, so later changes to that list
     * show through the getter; it stays null until set.
     */
    private List<ConfirmMessageInfo.MsgBarContent> msgBarContentList;

    public int getIdentityType() {
        return identityType;
    }

    public int getLevel() {
        return level;
    }

    public String getMileageLevelName() {
        return mileageLevelName;
    }

    public List<ConfirmMessageInfo.MsgBarContent> getMsgBarContentList() {
        return msgBarContentList;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMileageLevelName(String mileageLevelName) {
        this.mileageLevelName = mileageLevelName;
    }

    public void setMsgBarContentList(List<ConfirmMessageInfo.MsgBarContent> msgBarContentList) {
        this.msgBarContentList = msgBarContentList;
    }
}
