/*
 * Holds one level's details: mileage strings, a name and sort number, an experience flag with an
 * expiry value, a jump URL, equity and strategy lists, and a TrumpetMsg. It is Serializable and
 * marked @Keep like LevelEquity. Java serialization reaches every non-null referenced object, so
 * any StrategyInfo or TrumpetMsg stored here must also be serializable for it to succeed.
 */
package cn.belvivo.common.travel.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class LevelVipDetail implements Serializable {


    /**
     * currentMileage and levelMaxMileage are Strings; nothing here parses or compares them, so any
     * numeric use must parse them first and handle null or non-numeric text.
     */
    private String currentMileage;


    /**
     * A raw long that defaults to 0; this class does not tie it to levelExperienceFlag.
     */
    private long experienceExpireMills;


    private String jumpUrl;

    /**
     * Declared as ArrayList rather than List, so the setters accept only ArrayList instances, and
     * the getters return the stored list itself rather than a copy.
     */
    private ArrayList<LevelEquity> levelEquityList;


    private boolean levelExperienceFlag;

    private String levelMaxMileage;

    private String levelName;

    /**
     * A plain int; this class orders nothing by it.
     */
    private int levelSort;

    private ArrayList<StrategyInfo> strategyInfo;

    private TrumpetMsg trumpetMsg;

    public String getCurrentMileage() {
        return currentMileage;
    }

    public long getExperienceExpireMills() {
        return experienceExpireMills;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public ArrayList<LevelEquity> getLevelEquityList() {
        return levelEquityList;
    }

    public String getLevelMaxMileage() {
        return levelMaxMileage;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getLevelSort() {
        return levelSort;
    }

    public ArrayList<StrategyInfo> getStrategyInfo() {
        return strategyInfo;
    }

    public TrumpetMsg getTrumpetMsg() {
        return trumpetMsg;
    }

    public boolean isLevelExperienceFlag() {
        return levelExperienceFlag;
    }

    public void setCurrentMileage(String currentMileage) {
        this.currentMileage = currentMileage;
    }

    public void setExperienceExpireMills(long experienceExpireMills) {
        this.experienceExpireMills = experienceExpireMills;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLevelEquityList(ArrayList<LevelEquity> levelEquityList) {
        this.levelEquityList = levelEquityList;
    }

    public void setLevelExperienceFlag(boolean levelExperienceFlag) {
        this.levelExperienceFlag = levelExperienceFlag;
    }

    public void setLevelMaxMileage(String levelMaxMileage) {
        this.levelMaxMileage = levelMaxMileage;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelSort(int levelSort) {
        this.levelSort = levelSort;
    }

    public void setStrategyInfo(ArrayList<StrategyInfo> strategyInfo) {
        this.strategyInfo = strategyInfo;
    }

    public void setTrumpetMsg(TrumpetMsg trumpetMsg) {
        this.trumpetMsg = trumpetMsg;
    }

}
