/*
 * Mutable holder for one driver menu entry: its icon as a URL or a resource id, a larger icon
 * resource, its name, a text color resource, content text, an int tag, an unread count, a disabled
 * flag and pop-up tip text. Only plain getters and setters touch these fields, with no checks. The
 * class has just the implicit no-argument constructor, so ints start at 0, strings at null and the
 * flag at false.
 */
package cn.belvivo.common.travel.model.ui;

import androidx.annotation.ColorRes;

public class BaseDriverMenuInfo {

    private String iconUrl;

    private int resIcon;

    /** The bigger icon of the item in the "more" menu dialog (BaseMoreDriverMenuView). */
    private int resLargeIcon;

    private String menuName;

    /**
     * Holds a color resource id, not a packed color value; the annotation here and on the setter
     * lets lint catch a raw color passed in by mistake.
     */
    @ColorRes
    private int textResColor;

    private String content;

    private int menuTag;

    private int unReadNumber;

    private boolean isDisable;

    private String popTips;

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getMenuTag() {
        return menuTag;
    }

    public String getPopTips() {
        return popTips;
    }

    public int getResIcon() {
        return resIcon;
    }

    public int getResLargeIcon() {
        return resLargeIcon;
    }

    public void setResLargeIcon(int resLargeIcon) {
        this.resLargeIcon = resLargeIcon;
    }

    public int getTextResColor() {
        return textResColor;
    }

    public int getUnReadNumber() {
        return unReadNumber;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setMenuTag(int menuTag) {
        this.menuTag = menuTag;
    }

    public void setPopTips(String popTips) {
        this.popTips = popTips;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public void setTextResColor(@ColorRes int textResColor) {
        this.textResColor = textResColor;
    }

    public void setUnReadNumber(int unReadNumber) {
        this.unReadNumber = unReadNumber;
    }
}
