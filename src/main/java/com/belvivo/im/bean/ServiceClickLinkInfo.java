/*
 * Holds a clicked service link. The constructor fixes the title and url, while bizLine and the
 * ImStartServiceConfig start null and are added later through setters. All four fields stay
 * mutable after construction.
 */
package com.belvivo.im.bean;

import com.belvivo.im.ImStartServiceConfig;

public class ServiceClickLinkInfo {
    private String title;
    private String url;
    private String bizLine;
    private ImStartServiceConfig startServiceConfig;

    /**
     * This is the only constructor, so every instance starts with a title and a url, though either
     * one may be null.
     */
    public ServiceClickLinkInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getBizLine() {
        return bizLine;
    }

    public ImStartServiceConfig getStartServiceConfig() {
        return startServiceConfig;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setBizLine(String bizLine) {
        this.bizLine = bizLine;
    }

    public void setStartServiceConfig(ImStartServiceConfig startServiceConfig) {
        this.startServiceConfig = startServiceConfig;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints only the title and url; bizLine and startServiceConfig do not appear in the
        // string.
        return "ServiceClickLinkInfo{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
