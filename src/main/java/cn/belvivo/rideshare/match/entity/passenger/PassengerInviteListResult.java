package cn.belvivo.rideshare.match.entity.passenger;

import androidx.annotation.Keep;

/**
 * A page of the drivers a passenger's route was invited by.
 */
@Keep
public class PassengerInviteListResult {
    private java.util.ArrayList<InviteListBean> inviteList;
    private int inviteNum;

    public java.util.ArrayList<InviteListBean> getInviteList() {
        return inviteList;
    }

    public void setInviteList(java.util.ArrayList<InviteListBean> inviteList) {
        this.inviteList = inviteList;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    /** The answer's count is filled through this (the JSON parser sets bean properties). */
    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    /** One row of the invitation list: its row type (2 an invitation, 1 the empty row, 3 the end of the list) and the passenger and route. */
    @Keep
    public static class InviteListBean extends PassengerMatchInfo {
    }
}
