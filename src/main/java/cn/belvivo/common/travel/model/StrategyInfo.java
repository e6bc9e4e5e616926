/*
 * Holds one advertising strategy entry: ids, ad and material types, copy text, picture and jump
 * URLs, a string map of extras and a display duration in whole seconds. It implements Serializable
 * and is marked with androidx Keep, and it has only getters and setters with no logic.
 */
package cn.belvivo.common.travel.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Keep stops the Android code shrinker from removing or renaming this class and its members, which
 * matters when fields are filled by name, for example by reflection-based JSON mapping.
 */
@Keep
public class StrategyInfo implements Serializable {
    private String advertId;
    private String advertType;//广告类型
    private String copyWriting;//文案
    /**
     * Declared as HashMap, which is Serializable. The getter returns the stored map itself, so
     * edits made through it change this object.
     */
    private HashMap<String, String> ext;//扩展字段
    private String jumpUrl;
    private String materialId;
    private String materialType;
    private String pictureUrl;
    private String strategyId;
    /**
     * Defaults to 0 when never set.
     */
    private int strategyShowSec;//秒数

    public String getAdvertId() {
        return advertId;
    }

    public String getAdvertType() {
        return advertType;
    }

    public String getCopyWriting() {
        return copyWriting;
    }

    public HashMap<String, String> getExt() {
        return ext;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getMaterialType() {
        return materialType;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public int getStrategyShowSec() {
        return strategyShowSec;
    }

    public void setAdvertId(String advertId) {
        this.advertId = advertId;
    }

    public void setAdvertType(String advertType) {
        this.advertType = advertType;
    }

    public void setCopyWriting(String copyWriting) {
        this.copyWriting = copyWriting;
    }

    public void setExt(HashMap<String, String> ext) {
        this.ext = ext;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyShowSec(int strategyShowSec) {
        this.strategyShowSec = strategyShowSec;
    }
}
