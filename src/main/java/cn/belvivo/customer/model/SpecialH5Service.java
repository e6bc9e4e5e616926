/*
 * Holds one option with a code, short and display names, normal and selected icon URLs, an int
 * selected flag and an int needDeal flag, through plain getters and setters. Unlike
 * ServiceCustomizeDetail.ServiceTypeCustomizes, which has the same fields apart from needDeal, it
 * is a top-level class and is not Serializable.
 */
package cn.belvivo.customer.model;

public class SpecialH5Service {

    private String code;
    private String iconUrl;
    /**
     * Int with no meaning given here; if never set it reads as 0.
     */
    private int needDeal;
    private int selected;
    private String selectedIconUrl;
    private String shortName;
    private String showName;

    public String getCode() {
        return code;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getNeedDeal() {
        return needDeal;
    }

    public int getSelected() {
        return selected;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public String getShortName() {
        return shortName;
    }

    public String getShowName() {
        return showName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNeedDeal(int needDeal) {
        this.needDeal = needDeal;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
