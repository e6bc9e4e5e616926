/*
 * Serializable holder for a first and a second explanation text plus an optional title, used as
 * the value type of PermissionExplainConfig's map. Every field can be changed after construction
 * through its setter.
 */
package belvivo.sdk.permission.model;

import java.io.Serializable;

/**
 * 解释的说明信息
 */
public class ExplainInfo implements Serializable {
    private String firstExplainInfo;
    private String secondExplainInfo;
    private String title;

    /**
     * The title stays null with this constructor, so code reading getTitle must allow for null.
     */
    public ExplainInfo(String first,String second){
        this.firstExplainInfo = first;
        this.secondExplainInfo = second;
    }

    public ExplainInfo(String first,String second,String title){
        this.firstExplainInfo = first;
        this.secondExplainInfo = second;
        this.title = title;
    }

    public String getFirstExplainInfo() {
        return firstExplainInfo;
    }

    public String getSecondExplainInfo() {
        return secondExplainInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setFirstExplainInfo(String firstExplainInfo) {
        this.firstExplainInfo = firstExplainInfo;
    }

    public void setSecondExplainInfo(String secondExplainInfo) {
        this.secondExplainInfo = secondExplainInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
