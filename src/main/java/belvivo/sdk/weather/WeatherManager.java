/*
 * Fetches weather data for a district code through a Retrofit form POST and keeps each result in a
 * per-district cache that counts as fresh for ten minutes. init must run first, in the main
 * process, because it sets baseUrl, and every lookup returns early while baseUrl is empty.
 * loadWeather either serves a fresh cached entry or requests a new one. A new reply is stamped,
 * cached and handed to notifyListeners, which calls the caller's own listener and, when asked,
 * every registered listener. All state is static and shared by every caller.
 */
package belvivo.sdk.weather;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.ProcessUtil;
import belvivo.sdk.track.TrackUtil2;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class WeatherManager {

  private static WeatherApi api;
  private static String baseUrl;
  /**
   * Set to the adCode of each loadWeather call that passes its checks, before the cache is
   * consulted.
   */
  private static String currentDistrictCode;

  private static List<WeatherListener> listeners = new ArrayList<>();
  /**
   * Keyed by district code; each value carries the elapsedRealtime stamp written on success, which
   * both freshness checks compare against.
   */
  private static Map<String, WeatherResult> weatherCache = new ArrayMap<>();

  static void addListener(WeatherListener listener) {
    listeners.add(listener);
  }

  static void removeListener(WeatherListener listener) {
    listeners.remove(listener);
  }

  /**
   * Returns null before init, for an empty code, for a missing entry, or when the entry is ten
   * minutes old or more; it never starts a request. Example: an entry stamped at 1,000,000 ms is
   * returned at 1,599,999 but not at 1,600,000, since 10 * 60 * 1000 is 600,000.
   */
  public static WeatherResult getCachedWeather(String districtCode) {
    if (TextUtils.isEmpty(districtCode) || TextUtils.isEmpty(baseUrl)) {
      return null;
    }
    WeatherResult result = weatherCache.get(districtCode);
    if (result == null
        || SystemClock.elapsedRealtime() - result.getUpdateTime() >= 10 * 60 * 1000) {
      return null;
    }
    return result;
  }

  /**
   * app初始化一次
   *
   * @param baseUrl      天气服务的网络请求baseUrl
   * @param requestNow   是否现在请求天气数据，true在init时就开始请求，false不直接请求
   * @param requestParam 请求所需参数
   */
  public static void init(String baseUrl, boolean requestNow, HashMap<String, String> requestParam) {
    // Outside the main process baseUrl stays unset, so every later lookup and request there
    // returns early without notifying anyone.
    if (!ProcessUtil.isMainProcess(CommonUtil.getContext())) {
      return;
    }
    WeatherManager.baseUrl = baseUrl;
    if (requestNow) {
      requestWeather(requestParam, null);
    }
  }

  public static void requestWeather(HashMap<String, String> requestParams, WeatherListener
      listener) {
    // Always notifies the registered listeners as well as the given one.
    loadWeather(requestParams, true, listener);
  }

  public static void loadWeather(HashMap<String, String> requestParams, boolean notifyAllListener, WeatherListener listener) {
    if (requestParams == null) {
      return;
    }
    String adCode = requestParams.get("adCode");
    String refresh = requestParams.get("refresh");
    if (TextUtils.isEmpty(adCode) || TextUtils.isEmpty(baseUrl)) {
      return;
    }

    currentDistrictCode = adCode;
    WeatherResult result = weatherCache.get(adCode);
    // A request is made when there is no entry, when the entry is stale by the same ten-minute
    // rule as getCachedWeather, or when the params carry refresh "1". Otherwise the cached result
    // is delivered at once and marked successful.
    if (result == null || SystemClock.elapsedRealtime() - result.getUpdateTime()
        >= 10 * 60 * 1000 || TextUtils.equals("1", refresh)) {
      requestWeatherData(baseUrl, requestParams).subscribe(new BizSubscriber<WeatherResult>(false) {
        @Override
        protected void onCCSuccess(WeatherResult weatherResult) {
          if (weatherResult != null) {
            int uiEffect = weatherResult.getWeatherScene();
            // Scenes 1 and 2 turn the UI effect on; any other value, such as 3, turns it off.
            weatherResult.setWeatherUiEffect(uiEffect == 1 || uiEffect == 2);
            weatherResult.setDistrictCode(adCode);
            // The stamp and district code are written before caching, so later freshness checks
            // and readers see them.
            weatherResult.setUpdateTime(SystemClock.elapsedRealtime());
            weatherCache.put(adCode, weatherResult);
            notifyListeners(true, notifyAllListener, weatherResult, listener);
          } else {
            notifyListeners(false, notifyAllListener, null, listener);
          }
        }

        @Override
        protected boolean onBizError(BaseEntity baseEntity) {
          // Reports the error code and message as a tracking event, then leaves the return value
          // to the superclass's handling.
          HashMap map = new HashMap();
          map.put("param1", baseEntity.code + "");
          map.put("param2", baseEntity.message);
          TrackUtil2.trackEvent("F6016389", null, map);
          return super.onBizError(baseEntity);
        }

        @Override
        protected void onFailed(int errCode, String message) {
          super.onFailed(errCode, message);
          notifyListeners(false, notifyAllListener, null, listener);
        }
      });
    } else {
      notifyListeners(true, notifyAllListener, result, listener);
    }
  }

  private static ApiCall<BaseEntity<WeatherResult>> requestWeatherData(String baseUrl,
      HashMap<String, String> params) {
    return toCCObservable(createApi(baseUrl)
        .queryWeather(params));
  }

  private static <T> ApiCall<T> toCCObservable(Observable<T> rxObservable) {
    // Subscribes and unsubscribes on the io scheduler, then observes on the scheduler from
    // AndroidSchedulers.
    return new ApiCall<>(rxObservable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()));
  }

  private static WeatherApi createApi(String baseUrl) {
    // Double-checked creation: the service is built once, with the baseUrl of the first call, and
    // is reused afterwards even if a different baseUrl is passed.
    if (api == null) {
      synchronized (WeatherManager.class) {
        if (api == null) {
          api = RetrofitClient.getInstance().createService(baseUrl, WeatherApi.class);
        }
      }
    }
    return api;
  }

  /**
   * The direct listener is called first, so a listener that is both passed in and registered is
   * called twice when notifyAllListener is true.
   */
  private static void notifyListeners(boolean success, boolean notifyAllListener, WeatherResult result, WeatherListener listener) {
    if (listener != null) {
      listener.onWeatherResult(success, result);
    }

    if (!notifyAllListener) {
      return;
    }

    for (WeatherListener l : listeners) {
      l.onWeatherResult(success, result);
    }
  }

  private interface WeatherApi {

    @FormUrlEncoded
    @Headers("e:1")
    @POST("/bps/queryEmotionalScene/1.0")
    Observable<BaseEntity<WeatherResult>> queryWeather(@FieldMap Map<String, String> params);
  }

  public interface WeatherListener {

    void onWeatherResult(boolean success, WeatherResult result);
  }
}
