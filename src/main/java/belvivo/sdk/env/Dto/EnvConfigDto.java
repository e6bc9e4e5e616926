/*
 * Holds one environment's endpoints (API and H5 bases, socket host and port, IM websocket,
 * resource, hotfix and upload hosts) along with a name, a config type and a release flag. It is a
 * plain bean that fastjson fills and writes through its getters and setters. toString prints the
 * name and hosts one per line, leaving out configType, isRelease and uploadCap.
 */
package belvivo.sdk.env.Dto;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 环境配置
 */
public class EnvConfigDto {
    private String envName;
    private String baseCap;
    private String baseH5;
    private String socketHost;
    /**
     * The port is kept as a string as received, not parsed to a number.
     */
    private String socketPort;
    private String imWSHost;
    private String resourceHost;
    /**
     * In JSON this field is read and written under the key hatfaxHost, while the Java getter and
     * setter use hotfixHost.
     */
    @JSONField(name = "hatfaxHost")
    private String hotfixHost;
    private int configType;
    private boolean isRelease;
    private String uploadCap;

    public String getBaseCap() {
        return baseCap;
    }

    public String getBaseH5() {
        return baseH5;
    }

    public int getConfigType() {
        return configType;
    }

    public String getEnvName() {
        return envName;
    }

    public String getHotfixHost() {
        return hotfixHost;
    }

    public String getImWSHost() {
        return imWSHost;
    }

    public String getResourceHost() {
        return resourceHost;
    }

    public String getSocketHost() {
        return socketHost;
    }

    public String getSocketPort() {
        return socketPort;
    }

    public String getUploadCap() {
        return uploadCap;
    }

    public boolean isRelease() {
        return isRelease;
    }

    public void setBaseCap(String baseCap) {
        this.baseCap = baseCap;
    }

    public void setBaseH5(String baseH5) {
        this.baseH5 = baseH5;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public void setEnvName(String envName) {
        this.envName = envName;
    }

    public void setHotfixHost(String hotfixHost) {
        this.hotfixHost = hotfixHost;
    }

    public void setImWSHost(String imWSHost) {
        this.imWSHost = imWSHost;
    }

    public void setRelease(boolean release) {
        isRelease = release;
    }

    public void setResourceHost(String resourceHost) {
        this.resourceHost = resourceHost;
    }

    public void setSocketHost(String socketHost) {
        this.socketHost = socketHost;
    }

    public void setSocketPort(String socketPort) {
        this.socketPort = socketPort;
    }

    public void setUploadCap(String uploadCap) {
        this.uploadCap = uploadCap;
    }

    /**
     * Each value is printed in quotes, and a null field prints as the text null, e.g.
     * envName='null'.
     */
    @Override
    public String toString() {
        return "envName='" + envName + "'\n" +
                "baseCap='" + baseCap + "'\n" +
                "baseH5='" + baseH5 + "'\n" +
                "socketHost='" + socketHost + "'\n" +
                "socketPort='" + socketPort + "'\n" +
                "imWSHost='" + imWSHost + "'\n" +
                "resourceHost='" + resourceHost + "'\n" +
                "hotfixHost='" + hotfixHost + "'";
    }
}
