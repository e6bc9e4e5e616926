/*
 * Collects the settings used to start the speech SDK: service and base URLs, language, debug flag
 * and recording path, device and terminal ids, and the callback that receives the initialization
 * status. Every setter stores its argument and returns this, so settings chain in one expression,
 * and the getters hand the same values back unchanged.
 */
package belvivo.sdk.asr.model;

import belvivo.sdk.asr.callback.InitStatusCallback;

public class Builder {
    /**
     * False until setDebug(true) is called; every String field and the callback stay null until
     * set, and nothing here checks them.
     */
    private boolean isDebug;
    /**
     * 语音识别服务地址
     */
    private String serviceUrl, baseCapUrl;
    /**
     * 语言
     */
    private String languageType;
    /**
     * 保存语音文件路径
     */
    private String debugPath;
    private String deviceId;
    private String terminal;
    /**
     * SDK初始化状态结果通过回调的形式返回
     */
    private InitStatusCallback initStatusCallBack;
    public String getBaseCapUrl() {
        return baseCapUrl;
    }
    public String getDebugPath() {
        return debugPath;
    }
    public String getDeviceId() {
        return deviceId;
    }
    public InitStatusCallback getInitStatusCallBack() {
        return initStatusCallBack;
    }
    public String getLanguageType() {
        return languageType;
    }
    public String getServiceUrl() {
        return serviceUrl;
    }
    public String getTerminal() {
        return terminal;
    }
    public boolean isDebug() {
        return isDebug;
    }
    /**
     * baseCapUrl and serviceUrl share one declaration but are set separately; setting one leaves
     * the other untouched.
     */
    public Builder setBaseCapUrl(String baseCapUrl) {
        this.baseCapUrl = baseCapUrl;
        return this;
    }
    public Builder setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }
    public Builder setDebugPath(String debugPath) {
        this.debugPath = debugPath;
        return this;
    }
    public Builder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }
    public Builder setInitStatusCallBack(InitStatusCallback initStatusCallBack) {
        this.initStatusCallBack = initStatusCallBack;
        return this;
    }
    public Builder setLanguageType(String languageType) {
        this.languageType = languageType;
        return this;
    }
    public Builder setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
        return this;
    }
    public Builder setTerminal(String terminal) {
        this.terminal = terminal;
        return this;
    }
}
