package cn.belvivo.rideshare.user.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A user's profile page info (hotwheel-agg/ownerHomePageInfo for the user's own page, otherHomePageInfo for
 * another's): the name, the finished trips and the appraisal labels the user was given.
 */
@Keep
public class UserPageInfo {
    private String nickName;
    private int tripCount;
    private List<AppraiseInfo> evaluateList;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getTripCount() {
        return tripCount;
    }

    public void setTripCount(int tripCount) {
        this.tripCount = tripCount;
    }

    public List<AppraiseInfo> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(List<AppraiseInfo> evaluateList) {
        this.evaluateList = evaluateList;
    }
}
