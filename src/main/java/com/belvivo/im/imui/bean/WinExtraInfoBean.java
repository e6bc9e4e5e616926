/*
 * Pairs the business-line code returned by the server with the configuration passed in when IM was
 * started; both are null until set.
 */
package com.belvivo.im.imui.bean;

import com.belvivo.im.ImStartImConfig;

/**
 * Front界面响应Service请求的拓展信息
 */
public class WinExtraInfoBean {

    /**
     * 接口响应时服务端传过来的当前行业码
     */
    private String bizLine;
    // 开发者调起IM时传入的配置
    private ImStartImConfig startImConfig;

    public String getBizLine() {
        return this.bizLine;
    }

    public ImStartImConfig getStartImConfig() {
        return startImConfig;
    }

    public void setBizLine(String bizLine) {
        this.bizLine = bizLine;
    }

    /**
     * Stores the given reference as is, so later changes to that config object show through
     * getStartImConfig.
     */
    public void setStartImConfig(ImStartImConfig config) {
        this.startImConfig = config;
    }

    @Override
    public String toString() {
        return "WinExtraInfoBean{" +
                "bizLine='" + bizLine + '\'' +
                ", startImConfig=" + startImConfig +
                '}';
    }
}
