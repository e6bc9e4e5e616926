/*
 * Holds the fields of the last-session response through plain accessors, with no logic of its own.
 * The int fields read 0 and the String fields read null when their setters are never called, so a
 * caller cannot tell a missing value from a zero one.
 */
package com.belvivo.im.imui.bean.response;

import java.io.Serializable;

/**
 * The user's last customer-service session (center-csc/getLastSession): its status, agent, rating and queue.
 */
public class SessionStatus {
    /**
     * Set independently of sessionIdStr; nothing in this class keeps the two forms of the id in
     * step.
     */
    private long sessionId;
    private String sessionIdStr;
    private int sessionStatus;
    private String staffWorkNo;
    /**
     * Kept as an int flag rather than a boolean, so a caller compares it against the codes the
     * response uses.
     */
    private int isEvaluate;
    private int waitCount;

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionIdStr() {
        return sessionIdStr;
    }

    public void setSessionIdStr(String sessionIdStr) {
        this.sessionIdStr = sessionIdStr;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public String getStaffWorkNo() {
        return staffWorkNo;
    }

    public void setStaffWorkNo(String staffWorkNo) {
        this.staffWorkNo = staffWorkNo;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public void setIsEvaluate(int isEvaluate) {
        this.isEvaluate = isEvaluate;
    }

    public int getWaitCount() {
        return waitCount;
    }

    public void setWaitCount(int waitCount) {
        this.waitCount = waitCount;
    }

}
