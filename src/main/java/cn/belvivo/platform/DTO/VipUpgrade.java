/*
 * Describes a VIP level: a jump URL, a type, the level's sort number, name and descriptive texts,
 * and a list of LevelEquity items. It also holds an optional pop layer with one URL and dynamic
 * data made of a raw string, a condition key and a container id. QueryMsgBoxInfo holds one of
 * these in its ext field, and every accessor stores and returns values unchanged.
 */
package cn.belvivo.platform.DTO;

import androidx.annotation.Keep;

import cn.belvivo.common.travel.model.LevelEquity;

import java.util.ArrayList;

@Keep
public class VipUpgrade {
    private String jumpUrl;
    private int type;
    /**
     * type and levelSort are primitive ints that read 0 when unset, so a real 0 cannot be told
     * apart from an absent value; the nested objects and the list stay null.
     */
    private int levelSort;
    private String levelGrowthValueDesc;
    private String levelEquitiesDesc;
    private String levelName;
    private PopLayerInfo poplayer ;
    private DynamicInfo dynamic;
    /**
     * The list is stored and returned as passed, without copying, so edits a caller makes to it
     * are visible through the getter.
     */
    private ArrayList<LevelEquity> levelEquityList;

    public DynamicInfo getDynamic() {
        return dynamic;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLevelEquitiesDesc() {
        return levelEquitiesDesc;
    }

    public ArrayList<LevelEquity> getLevelEquityList() {
        return levelEquityList;
    }

    public String getLevelGrowthValueDesc() {
        return levelGrowthValueDesc;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getLevelSort() {
        return levelSort;
    }

    public PopLayerInfo getPoplayer() {
        return poplayer;
    }

    public int getType() {
        return type;
    }

    public void setDynamic(DynamicInfo dynamic) {
        this.dynamic = dynamic;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLevelEquitiesDesc(String levelEquitiesDesc) {
        this.levelEquitiesDesc = levelEquitiesDesc;
    }

    public void setLevelEquityList(ArrayList<LevelEquity> levelEquityList) {
        this.levelEquityList = levelEquityList;
    }

    public void setLevelGrowthValueDesc(String levelGrowthValueDesc) {
        this.levelGrowthValueDesc = levelGrowthValueDesc;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelSort(int levelSort) {
        this.levelSort = levelSort;
    }

    public void setPoplayer(PopLayerInfo poplayer) {
        this.poplayer = poplayer;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class PopLayerInfo {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * DynamicInfo uses the same conditionKey and containerId names as DynamicConditionInfo, but
     * the two classes are separate and nothing here converts between them.
     */
    public static class DynamicInfo {

        private String data;

        private String conditionKey;
        private String containerId;

        public String getConditionKey() {
            return conditionKey;
        }

        public String getContainerId() {
            return containerId;
        }

        public String getData() {
            return data;
        }

        public void setConditionKey(String conditionKey) {
            this.conditionKey = conditionKey;
        }

        public void setContainerId(String containerId) {
            this.containerId = containerId;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
