/*
 * Small kept bean holding a distance-check flag, a path attribute string and an optional
 * CallRoboUserInfo. The two-argument constructor fills the first two fields, and the third is
 * reachable only through its setter.
 */
package cn.belvivo.autodrive.module.confirm.entity;

import androidx.annotation.Keep;

@Keep
public class CallExtraInfo {
    private boolean checkOriginLocalDistance;
    private String pathAttrs;
    private CallRoboUserInfo robotaxiUserInfos;

    /**
     * Leaves the flag false and both references null.
     */
    public CallExtraInfo() {
    }

    public String getPathAttrs() {
        return pathAttrs;
    }

    public CallRoboUserInfo getRobotaxiUserInfos() {
        return robotaxiUserInfos;
    }

    public boolean isCheckOriginLocalDistance() {
        return checkOriginLocalDistance;
    }

    public void setCheckOriginLocalDistance(boolean checkOriginLocalDistance) {
        this.checkOriginLocalDistance = checkOriginLocalDistance;
    }

    public void setPathAttrs(String pathAttrs) {
        this.pathAttrs = pathAttrs;
    }

    public void setRobotaxiUserInfos(CallRoboUserInfo robotaxiUserInfos) {
        this.robotaxiUserInfos = robotaxiUserInfos;
    }

    /**
     * Leaves robotaxiUserInfos null; call setRobotaxiUserInfos afterwards if it is needed.
     */
    public CallExtraInfo(boolean checkOriginLocalDistance, String pathAttrs) {
        this.checkOriginLocalDistance = checkOriginLocalDistance;
        this.pathAttrs = pathAttrs;
    }
}
