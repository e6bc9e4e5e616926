/*
 * Holds one text remark, stored and returned unchanged; the content may be null.
 */
package cn.belvivo.rideshare.trip.entity;

import androidx.annotation.Keep;

/**
 * A remark a route carries.
 */
@Keep
public class RouteRemark {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
