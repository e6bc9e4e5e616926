/*
 * Serializable holder for an effect flag and a URL, with no logic.
 */
package cn.belvivo.autodrive.module.home.entity;

import java.io.Serializable;

public class DynamicEffect implements Serializable {
    /**
     * Stored as an int, not a boolean; this class gives no meaning to any value, and a new
     * instance holds 0.
     */
    private int hasEffect;
    private String url;

    public int getHasEffect() {
        return hasEffect;
    }

    public String getUrl() {
        return url;
    }

    public void setHasEffect(int hasEffect) {
        this.hasEffect = hasEffect;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
