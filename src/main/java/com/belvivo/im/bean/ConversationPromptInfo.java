/*
 * Mutable holder that carries a url, an ImExtra, an ImStartImConfig and a bizline string from the
 * code that fills it through setters to the code that reads it through getters. Every field starts
 * null, and no setter checks its input, so readers must allow for null.
 */
package com.belvivo.im.bean;

import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.imui.bean.ImExtra;

public class ConversationPromptInfo {
    private String url;
    private ImExtra imExtra;
    private ImStartImConfig startImConfig;
    private String bizline;

    public String getBizline() {
        return bizline;
    }

    public ImExtra getImExtra() {
        return imExtra;
    }

    public ImStartImConfig getStartImConfig() {
        return startImConfig;
    }

    public String getUrl() {
        return url;
    }

    public void setBizline(String bizline) {
        this.bizline = bizline;
    }

    public void setImExtra(ImExtra imExtra) {
        this.imExtra = imExtra;
    }

    public void setStartImConfig(ImStartImConfig startImConfig) {
        this.startImConfig = startImConfig;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The two string fields are printed in quotes and the two object fields through their own
        // toString; a null field prints as null.
        return "ConversationPromptInfo{" +
                "url='" + url + '\'' +
                ", imExtra=" + imExtra +
                ", startImConfig=" + startImConfig +
                ", bizline='" + bizline + '\'' +
                '}';
    }
}
