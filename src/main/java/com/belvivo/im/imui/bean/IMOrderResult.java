/*
 * Groups orders into finished, in-service and waiting lists, plus a bizNumInfo string, with plain
 * getters and setters. It is not Parcelable, and its lists are stored and returned by reference
 * and stay null until set.
 */
package com.belvivo.im.imui.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class IMOrderResult {

    private String bizNumInfo;
    private List<IMOrder> finished;
    private List<IMOrder> inService;
    private List<IMOrder> waitService;

    public String getBizNumInfo() {
        return bizNumInfo;
    }

    public List<IMOrder> getFinished() {
        return finished;
    }

    public List<IMOrder> getInService() {
        return inService;
    }

    public List<IMOrder> getWaitService() {
        return waitService;
    }

    public void setBizNumInfo(String bizNumInfo) {
        this.bizNumInfo = bizNumInfo;
    }

    public void setFinished(List<IMOrder> finished) {
        this.finished = finished;
    }

    public void setInService(List<IMOrder> inService) {
        this.inService = inService;
    }

    public void setWaitService(List<IMOrder> waitService) {
        this.waitService = waitService;
    }
}
