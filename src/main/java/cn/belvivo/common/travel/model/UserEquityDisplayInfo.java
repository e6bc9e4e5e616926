/*
 * Carries display text for one user equity: a title, a subtitle, a type string, a numeric status
 * and an optional extension object holding a second title. Every value is set through a setter and
 * read back unchanged.
 */
package cn.belvivo.common.travel.model;

public class UserEquityDisplayInfo {
    //扩展
    private ExtendMap extendMaps;
    //描述
    private String displaySubTitle;
    //值
    private String displayTitle;
    //状态 1受益中 2未生效
    private int equityStatus;
    //类型
    private String equityType;

    public String getDisplaySubTitle() {
        return displaySubTitle;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    /**
     * Returns 0 when no status was set, which is neither of the documented values 1 and 2.
     */
    public int getEquityStatus() {
        return equityStatus;
    }

    public String getEquityType() {
        return equityType;
    }

    public ExtendMap getExtendMaps() {
        return extendMaps;
    }

    public void setDisplaySubTitle(String displaySubTitle) {
        this.displaySubTitle = displaySubTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public void setEquityStatus(int equityStatus) {
        this.equityStatus = equityStatus;
    }

    public void setEquityType(String equityType) {
        this.equityType = equityType;
    }

    public void setExtendMaps(ExtendMap extendMaps) {
        this.extendMaps = extendMaps;
    }

    /**
     * Stays null on the outer object until setExtendMaps is called, so getExtendMaps() must be
     * null-checked before calling getDisplayTitleV2() on it.
     */
    public static class ExtendMap {
        private String displayTitleV2;

        public String getDisplayTitleV2() {
            return displayTitleV2;
        }

        public void setDisplayTitleV2(String displayTitleV2) {
            this.displayTitleV2 = displayTitleV2;
        }
    }
}
