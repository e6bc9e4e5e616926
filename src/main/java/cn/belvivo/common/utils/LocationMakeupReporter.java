/*
 * Reports the user's location to a marketing endpoint at most once per logged-in user.
 * reportMakeupLocation skips missing city codes and logged-out users, then checks a per-user flag
 * in the "market_makeup_sp" store. It posts the location with device identifiers through the
 * Retrofit LocationAuthApi. The flag is set only after a successful response, so a failed post is
 * retried on the next call.
 */
package cn.belvivo.common.utils;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.devicefinger.UXDefaultDeviceFingerManager;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * @Description: 定位信息上报
 */
public class LocationMakeupReporter {
  /**
   * 定位上报
   */
  public static void reportMakeupLocation(CaocaoAddressInfo info) {
    if (info == null || TextUtils.isEmpty(info.getCityCode())) {
      return;
    }

    if (!UserHelper.isLogin()) {
      return;
    }

    // The flag key embeds the user id, so each account on the device reports separately.
    final String key = "key_makeup_location::" + UserHelper.getUserInfo().getId();
    if (SpStore.getInstance("market_makeup_sp").getBoolean(key, false)) {
      // 已经上报过位置信息
      return;
    }

    LocationAuthApi locationAuthApi =
        RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(),
            LocationAuthApi.class);

    Map<String, String> locationMap = new HashMap<>();
    locationMap.put("cityCode", info.getCityCode());
    // Coordinates are sent as strings built by concatenation; smdId is added only when it is
    // non-empty, while randomId is always sent.
    locationMap.put("longitude", info.getLng() + "");
    locationMap.put("latitude", info.getLat() + "");
    locationMap.put("source", "1");
    locationMap.put("userType", "2");
    String smdId = UXDefaultDeviceFingerManager.getSmdId();
    if (!TextUtils.isEmpty(smdId)) {
      locationMap.put("smdId", smdId);
    }
    // 随机ID
    String randomId = DeviceUtil.getRandomId();
    locationMap.put("randomId", randomId);
    ApiCall.create(locationAuthApi.postLocationAuth(locationMap))
        .execute(new BaseBizSubscriber<String>() {
          @Override
          protected void onCCSuccess(String data) {
            // The key captured at request time is used, so the flag lands on the user who reported.
            SpStore.getInstance("market_makeup_sp").putBoolean(key, true);
          }
        });
  }

  /**
   * Form-encoded POST whose fields come straight from the given map; the path is resolved against
   * the base URL passed to createService.
   */
  public interface LocationAuthApi {
    @FormUrlEncoded
    @Headers("e:1")
    @POST("ump-activity/locationAuth/1.0")
    Observable<BaseEntity<String>> postLocationAuth(@FieldMap Map<String, String> location);
  }
}
