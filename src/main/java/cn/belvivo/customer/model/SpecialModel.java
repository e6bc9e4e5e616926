/*
 * Serializable pair of an icon URL and its description text, with plain accessors and no checks;
 * both stay null until set.
 */
package cn.belvivo.customer.model;

import java.io.Serializable;

public class SpecialModel implements Serializable {

    private String iconDesc;
    private String iconUrl;

    public String getIconDesc() {
        return iconDesc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconDesc(String iconDesc) {
        this.iconDesc = iconDesc;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
