package belvivo.sdk.module.dto;

/**
 * A business line shown as a home tab: its number, default label, whether it shows by default,
 * its icon and the route of its main fragment.
 */
public class TabBizDto {
    private int tabBizNo;
    private String defaultTabBizName;
    private boolean defaultDisplay;
    private int tabBizIconRes;
    private String tabBizFragmentPath;

    public TabBizDto(int tabBizNo, String defaultTabBizName, boolean defaultDisplay, int tabBizIconRes,
                     String tabBizFragmentPath) {
        this.tabBizNo = tabBizNo;
        this.defaultTabBizName = defaultTabBizName;
        this.defaultDisplay = defaultDisplay;
        this.tabBizIconRes = tabBizIconRes;
        this.tabBizFragmentPath = tabBizFragmentPath;
    }

    public int getTabBizNo() {
        return tabBizNo;
    }

    public String getDefaultTabBizName() {
        return defaultTabBizName;
    }

    public boolean isDefaultDisplay() {
        return defaultDisplay;
    }

    public int getTabBizIconRes() {
        return tabBizIconRes;
    }

    public String getTabBizFragmentPath() {
        return tabBizFragmentPath;
    }
}
