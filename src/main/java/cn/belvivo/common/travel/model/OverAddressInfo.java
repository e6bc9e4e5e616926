/*
 * Serializable pair of start and end points, each an address string plus lg and lt doubles, with
 * plain accessors only. The doubles default to 0.0, so an unset coordinate cannot be told apart
 * from a real 0.0. Callers that need that distinction must check the address strings or track it
 * themselves.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

public class OverAddressInfo implements Serializable {

    private String endAddr;
    private double endLg;
    private double endLt;
    private String startAddr;
    private double startLg;
    private double startLt;

    public String getEndAddr() {
        return endAddr;
    }

    public double getEndLg() {
        return endLg;
    }

    public double getEndLt() {
        return endLt;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public double getStartLg() {
        return startLg;
    }

    public double getStartLt() {
        return startLt;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public void setEndLg(double endLg) {
        this.endLg = endLg;
    }

    public void setEndLt(double endLt) {
        this.endLt = endLt;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public void setStartLg(double startLg) {
        this.startLg = startLg;
    }

    public void setStartLt(double startLt) {
        this.startLt = startLt;
    }
}
