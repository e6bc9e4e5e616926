/*
 * Mutable holder that gathers in one object a path result, a list of estimate prices, a string
 * map, call parameters, a contact name and phone, a person count, a flag and a nested upgrade
 * description. Each setter stores the reference it is given, and each getter returns that same
 * reference, so callers share the list, map and nested objects they pass in. Java serialization of
 * an instance succeeds only if every non-null referenced object is serializable too.
 */
package cn.belvivo.customer.model;

import belvivo.sdk.strategy.model.PathResult;

import cn.belvivo.customer.model.confirm.EstimatePriceInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ConfirmUpCallInfo implements Serializable {
    private PathResult pathResult;
    private List<EstimatePriceInfo> estimatePriceInfoList;
    /**
     * Declared as HashMap rather than Map, so setMap accepts only a HashMap or a subclass of it.
     */
    private HashMap<String, String> map;
    private CallParams callParams;
    private String whoTel;
    private String whoName;
    /**
     * Holds 0 until setCountPerson is called; no range is enforced.
     */
    private int countPerson;
    /**
     * Defaults to false; its getter is named isHasZy to follow the boolean getter pattern.
     */
    private boolean hasZy;
    /**
     * Null until set; the type is defined in ConfirmUpgradeInfo below.
     */
    private ConfirmUpgradeInfo upgradeInfo;

    public CallParams getCallParams() {
        return this.callParams;
    }

    public int getCountPerson() {
        return this.countPerson;
    }

    public List<EstimatePriceInfo> getEstimatePriceInfoList() {
        return this.estimatePriceInfoList;
    }

    public HashMap<String, String> getMap() {
        return this.map;
    }

    public PathResult getPathResult() {
        return this.pathResult;
    }

    public ConfirmUpgradeInfo getUpgradeInfo() {
        return this.upgradeInfo;
    }

    public String getWhoName() {
        return this.whoName;
    }

    public String getWhoTel() {
        return this.whoTel;
    }

    public boolean isHasZy() {
        return this.hasZy;
    }

    public void setCallParams(CallParams callParams) {
        this.callParams = callParams;
    }

    public void setCountPerson(int countPerson) {
        this.countPerson = countPerson;
    }

    public void setEstimatePriceInfoList(List<EstimatePriceInfo> estimatePriceInfoList) {
        this.estimatePriceInfoList = estimatePriceInfoList;
    }

    public void setHasZy(boolean hasZy) {
        this.hasZy = hasZy;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }

    public void setPathResult(PathResult pathResult) {
        this.pathResult = pathResult;
    }

    public void setUpgradeInfo(ConfirmUpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }

    public void setWhoName(String whoName) {
        this.whoName = whoName;
    }

    public void setWhoTel(String whoTel) {
        this.whoTel = whoTel;
    }
}
