/*
 * Pairs an icon address with a jump address as two strings, with no checks and no defaults besides
 * null.
 */
package cn.belvivo.customer.model;

public class MotherHomeMenuResult {


    private String iconUrl;
    private String jumpUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
