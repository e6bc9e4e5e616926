/*
 * Serializable holder for the membership strip shown during a trip, filled field by field through
 * setters.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * 行程中等级会员条的内容：等级、等级名和主副标题
 */
public class ServiceCommonNoticeInfo implements Serializable {

    /**
     * Numeric level as an int, 0 until set; the level name below is separate text and is not
     * derived from this number.
     */
    private int level;
    private String mileageLevelName;
    private String mainTitle;
    private String subTitle;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMileageLevelName() {
        return mileageLevelName;
    }

    public void setMileageLevelName(String mileageLevelName) {
        this.mileageLevelName = mileageLevelName;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
