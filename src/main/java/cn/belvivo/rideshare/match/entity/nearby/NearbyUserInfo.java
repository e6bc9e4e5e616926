package cn.belvivo.rideshare.match.entity.nearby;

import androidx.annotation.Keep;

/**
 * The user of a nearby route: the members {@code NearbyPassengerAdapter} reads, plus whether the driver has opened the
 * route already (set on the client when a row is opened).
 */
@Keep
public class NearbyUserInfo {

    private long userId;
    private String userIcon;
    private String userName;
    private String star;
    private boolean hasSeen;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public boolean isHasSeen() {
        return hasSeen;
    }

    public void setHasSeen(boolean hasSeen) {
        this.hasSeen = hasSeen;
    }
}
