/*
 * Mutable holder for a path, an ImStartImConfig and a bizline, set and read one field at a time.
 * Each field stays null until its setter runs, and the setters accept null.
 */
package com.belvivo.im.bean;

import com.belvivo.im.ImStartImConfig;

public class ConversationWalkInfo {
    private String path;
    private ImStartImConfig startImConfig;
    private String bizline;

    public String getBizline() {
        return bizline;
    }

    public String getPath() {
        return path;
    }

    public ImStartImConfig getStartImConfig() {
        return startImConfig;
    }

    public void setBizline(String bizline) {
        this.bizline = bizline;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setStartImConfig(ImStartImConfig startImConfig) {
        this.startImConfig = startImConfig;
    }

    @Override
    public String toString() {
        // Uses the same layout as ConversationPromptInfo: strings are quoted and the config prints
        // through its own toString.
        return "ConversationWalkInfo{" +
                "path='" + path + '\'' +
                ", startImConfig=" + startImConfig +
                ", bizline='" + bizline + '\'' +
                '}';
    }
}
