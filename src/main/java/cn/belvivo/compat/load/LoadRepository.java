/*
 * Supplies the launch screen's network calls as Rx Observables from one CompatApi service created
 * for the base environment: server time sync, the use-car scene request and a device-info upload.
 * The upload builds a map and skips the request when the stored signature of the last upload
 * equals the new one.
 */
package cn.belvivo.compat.load;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;

import cn.belvivo.common.DTO.UseCarSceneDTO;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.CachedObservable;
import cn.belvivo.compat.DTO.TimeOffsetDTO;
import cn.belvivo.compat.api.CompatApi;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 启屏数据层
 */
public class LoadRepository{

  private final CompatApi apiService = RetrofitClient.getInstance()
      .createService(EnvHelper.getBaseCap(), CompatApi.class);

  public Observable<BaseEntity<TimeOffsetDTO>> fetchTimeOffset() {
    // Local time is taken at call time and sent as a decimal string.
    long localTime = System.currentTimeMillis();
    return apiService.syncTime(localTime + "");
  }

  public Observable<BaseEntity<UseCarSceneDTO>> fetchUseCarScene(Map<String,String> param){
   return apiService.fetchUseCarScene(param);
  }

  public Observable<BaseEntity<String>> uploadDeviceInfo(String imei, String appSource, String brand, String manufacturer,
                                                    String networkType, String deviceSize, String osVersion, String cityCode, String appVersion, String latitude, String longitude) {
    User user = UserPrefs.getUser();

    // Each key takes the parameter in the position shown, whose name does not always match, for
    // example latitude goes under randomId, so callers must keep this order.
    Map<String, String> deviceMap = new HashMap<>();
    deviceMap.put("imei", imei);
    deviceMap.put("platform", appSource);
    deviceMap.put("brand", brand); // 品牌
    deviceMap.put("model", manufacturer); // 机型
    deviceMap.put("networkType", networkType); // 网络类型
    deviceMap.put("resolution", deviceSize); // 分辨率
    deviceMap.put("source", osVersion);
    deviceMap.put("cityCode", cityCode); // 城市码
    deviceMap.put("osVersion", appVersion); // android API版本
    deviceMap.put("randomId", latitude); // app唯一表示
    deviceMap.put("deviceId", longitude); // 设备
    deviceMap.put("uid", user == null ? "null" : user.getId());

    // 设备信息与上次上报一致时不再重复上报
    final String deviceInfo = deviceMap.toString() + VersionUtils.getVersionName(CommonUtil.getContext());
    if (UserPrefs.getDeviceInfo().equals(deviceInfo)) {
      return CachedObservable.getObservable();
    } else {
      // The new signature is stored before the request is issued.
      UserPrefs.setDeviceInfo(deviceInfo);

      // The uid only feeds the signature and is removed before the map is sent.
      deviceMap.remove("uid");
      return apiService.updateDeviceInfo(deviceMap);
    }
  }
}
