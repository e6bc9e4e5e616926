/*
 * Holds the patch-info request settings: the base URL and path, the query map that HotfixManager
 * fills with device fields, and the app version code used to detect an app update. secondUrl
 * defaults to HotfixConstants.SECOND_URL and has no setter, and appVersion is only ever read by
 * toString.
 */
package belvivo.sdk.hotfix.manager;

import java.util.Map;

/**
 * 热修请求所需要的参数
 */
public class HotfixParam {

  private String baseUrl;
  private String secondUrl = HotfixConstants.SECOND_URL;
  private Map<String, String> paramsMap;
  @Deprecated
  private String appVersion;
  private String appVersionCode;


  public String getAppVersionCode() {
    return appVersionCode;
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public Map<String, String> getParamsMap() {
    return paramsMap;
  }

  public String getSecondUrl() {
    return secondUrl;
  }

  public void setAppVersionCode(String appVersionCode) {
    this.appVersionCode = appVersionCode;
  }

  public void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  /**
   * The map is stored as given, so the manager's later changes to it are visible through this
   * object.
   */
  public void setParamsMap(Map<String, String> paramsMap) {
    this.paramsMap = paramsMap;
  }

  @Override
  public String toString() {
    return "HotfixParam{" +
        "baseUrl='" + baseUrl + '\'' +
        ", secondUrl='" + secondUrl + '\'' +
        ", paramsMap=" + paramsMap +
        ", appVersion='" + appVersion + '\'' +
        ", appVersionCode='" + appVersionCode + '\'' +
        '}';
  }
}
