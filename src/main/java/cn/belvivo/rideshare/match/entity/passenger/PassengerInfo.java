package cn.belvivo.rideshare.match.entity.passenger;

import androidx.annotation.Keep;

/**
 * The passenger of a matched route.
 */
@Keep
public class PassengerInfo {
    private String star;
    private String userIcon;
    private String userId;
    private String userName;
    private boolean hasSeen;

    public String getStar() {
        return star;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isHasSeen() {
        return hasSeen;
    }

    public void setHasSeen(boolean hasSeen) {
        this.hasSeen = hasSeen;
    }

    // the answer's fields are filled through these (the JSON parser sets bean properties)
    public void setStar(String star) {
        this.star = star;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
