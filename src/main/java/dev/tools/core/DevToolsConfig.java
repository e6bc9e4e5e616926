package dev.tools.core;

/**
 * Settings of the developer tools, built with chained setters and handed to DevTools.init.
 */
public class DevToolsConfig {

    private String userId;
    private int userType;
    private String h5Path;
    private DevTools.ParamsProvider paramsProvider;
    private DevTools.ResponseListener responseListener;

    /** Id of the signed-in user, or null when nobody is signed in. */
    public DevToolsConfig setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public DevToolsConfig setUserType(int userType) {
        this.userType = userType;
        return this;
    }

    /** Path of the developer H5 page. */
    public DevToolsConfig setH5Path(String h5Path) {
        this.h5Path = h5Path;
        return this;
    }

    public DevToolsConfig setParamsProvider(DevTools.ParamsProvider paramsProvider) {
        this.paramsProvider = paramsProvider;
        return this;
    }

    public DevToolsConfig setResponseListener(DevTools.ResponseListener responseListener) {
        this.responseListener = responseListener;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getH5Path() {
        return h5Path;
    }

    public DevTools.ParamsProvider getParamsProvider() {
        return paramsProvider;
    }

    public DevTools.ResponseListener getResponseListener() {
        return responseListener;
    }
}
