/*
 * Holds one driver tag as two strings, an image address and a name, with plain getters and setters
 * and no checks, so either may be null.
 */
package cn.belvivo.common.travel.model;

import java.io.Serializable;

/**
 * @Description: 司机标签
 */

public class DriverTag implements Serializable {

    /**
     * tagImg : 标签地址
     * tagName : 标签名称
     */

    private String tagImg;
    private String tagName;

    public String getTagImg() {
        return tagImg;
    }

    public void setTagImg(String tagImg) {
        this.tagImg = tagImg;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
