/*
 * Keeps the home page's business entry menus for each city code in a static cache, fetches them
 * from the server and opens the matching route when an entry is tapped. queryHomeMenuList posts
 * the city code through a Retrofit call that runs on the io scheduler and delivers on the main
 * thread. The result is sorted, cached in homeMenuDtoMap, handed to HomeMenuUtils, and registered
 * OnQueryListeners are then told the query finished. A failed query schedules itself again on the
 * shared main-thread handler, and the network receiver does the same when connectivity returns.
 * getHomeMenuList reads the cache with fallbacks and picks one of three lists by the A/B style.
 */
package cn.belvivo.common.module.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.ab.manager.AbManager;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.recycler.ListUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.R;
import cn.belvivo.common.utils.ErrorCodeUtils;
import cn.belvivo.common.utils.PreferenceHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页业务入口数据管理
 */
public class HomeMenuManager {

  /**
   * Retrofit service, created lazily by server() and reused for every query.
   */
  private static QueryApi mAPI;

  /**
   * Preference key that records whether the mother-home guide page has been opened; the value 1
   * means it has.
   */
  public static final String MOTHER_HOME_SHOW = "mother_home_show";
  /**
   * 没有数据时，默认展示数据的保存key
   */
  private static final String NULL_CITY = "NULL_CITY";

  /**
   * Static, so listeners stay referenced until removeQueryListener is called.
   */
  private static List<OnQueryListener> onQueryListeners = new ArrayList<>();

  /**
   * Menu results keyed by city code, with NULL_CITY standing for an empty or null code; it lives
   * only in memory for the process.
   */
  private static Map<String, HomeMenuListResult> homeMenuDtoMap = new ArrayMap<>();

  /**
   * Runs the retry and A/B tasks on the main thread.
   */
  private static final Handler handler = new Handler(Looper.getMainLooper());



  /**
   * Adding the same listener twice is ignored, so it is notified once per query.
   */
  public static void addQueryListener(OnQueryListener listener) {
    if (onQueryListeners.contains(listener)) {
      return;
    }
    onQueryListeners.add(listener);
  }

  public static void removeQueryListener(OnQueryListener listener) {
    onQueryListeners.remove(listener);
  }

  /**
   * Notifies listeners in the order they were added.
   */
  private static void callQueryFinish(String cityCode) {
    for (OnQueryListener listener : onQueryListeners) {
      listener.onQueryFinish(cityCode);
    }
  }

  /**
   * Public and called from outside this class; nothing here calls it.
   */
  public static void callQueryFinishByAbroad(String cityCode) {
    for (OnQueryListener listener : onQueryListeners) {
      listener.onQueryFinishByAbroad(cityCode);
    }
  }

  /**
   * Uses the city of the latest query or processed response, which is null before either has run.
   */
  public static List<HomeMenuDto> getHomeMenuList() {
    return getHomeMenuList(currentCityCode);
  }

  /**
   * Lookup order: in-memory entry for the city, then HomeMenuUtils.getMenuListData, then the
   * NULL_CITY entry, then the built-in default. Only the default is written back into the cache.
   * For example, an empty cityCode reads the NULL_CITY key, and if nothing is found the four-item
   * default is built and cached there, so later calls reuse it.
   */
  public static List<HomeMenuDto> getHomeMenuList(String cityCode) {
    HomeMenuListResult listResult = homeMenuDtoMap.get(TextUtils.isEmpty(cityCode) ? NULL_CITY
        : cityCode);
    if (listResult == null) {
      listResult = HomeMenuUtils.getMenuListData(cityCode);
    }
    if (listResult == null) {
      listResult = homeMenuDtoMap.get(NULL_CITY);
    }
    if (listResult == null) {
      listResult = createDefaultHomeMenuResult();
      homeMenuDtoMap.put(NULL_CITY, listResult);
    }
    List<HomeMenuDto> funList = listResult.getFuncList();
    // Style "A" and "B" pick their own lists; "C" or any other value keeps the plain funcList.
    String style = getHomePageBizStyle();
    switch (style) {
      case "A":
        funList = listResult.getFuncListA();
        break;
      case "B":
        funList = listResult.getFuncListB();
        break;
      case "C":
        funList = listResult.getFuncList();
        break;
    }
    return funList;
  }

  /**
   * Built-in entries used when neither the server nor stored data gives a menu. Only the last one
   * sets a bizNo, 28, which is one of the codes clickHomeMenu tracks.
   */
  private static List<HomeMenuDto> createDefaultHomeMenuList() {
    List<HomeMenuDto> defaultList = new ArrayList<>(4);
    HomeMenuDto book = new HomeMenuDto();
    book.setFunctionName("预约");
    book.setIconRes(R.drawable.comon_ic_home_menu_book);
    book.setUrlPath("/special/predict");
    defaultList.add(book);
    HomeMenuDto plane = new HomeMenuDto();
    plane.setFunctionName("接送机");
    plane.setIconRes(R.drawable.common_ic_home_menu_plane);
    plane.setUrlPath("/special/airport");
    defaultList.add(plane);
    HomeMenuDto rent = new HomeMenuDto();
    rent.setFunctionName("包车");
    rent.setIconRes(R.drawable.common_ic_home_menu_rent);
    rent.setUrlPath("/special/rent");
    defaultList.add(rent);
    HomeMenuDto elder = new HomeMenuDto();
    elder.setFunctionName("老人打车");
    elder.setIconRes(R.drawable.common_ic_home_menu_old);
    elder.setUrlPath("/careCar/main");
    elder.setBizNo(28);
    defaultList.add(elder);
    return defaultList;
  }

  /**
   * Cached A/B style, read once by getHomePageBizStyle and also sent as param1 when a tracked
   * entry is clicked; it is null until getHomePageBizStyle has run.
   */
  private static String currentType = null;
  /**
   * Last city code passed to a query or to processHomeMenuListData; queryRunnable retries with it.
   */
  private static String currentCityCode;

  /**
   * The same list object is passed to all three setters, so each style shows the same four
   * entries.
   */
  private static HomeMenuListResult createDefaultHomeMenuResult() {
    HomeMenuListResult menuListResult = new HomeMenuListResult();
    List<HomeMenuDto> defaultList = createDefaultHomeMenuList();
    menuListResult.setFuncList(defaultList);
    menuListResult.setFuncListA(defaultList);
    menuListResult.setFuncListB(defaultList);
    return menuListResult;
  }

  /**
   * Tracks the click, then navigates. A motherHome path with an ext page URL opens that page once,
   * until the MOTHER_HOME_SHOW flag is 1. A commonHome path opens its ext page once, marked by
   * storing "1" under the page URL as the preference key. Any other case, and both guide cases
   * after the first time, builds a postcard to urlPath with the entry name as bizName.
   */
  static void clickHomeMenu(HomeMenuDto homeMenuDto) {
    UXDetector.event("F5914962");
    // Only these five bizNo values get their own tracking event, each carrying the current A/B
    // style.
    if (homeMenuDto.getBizNo() == 31 || homeMenuDto.getBizNo() == 105 || homeMenuDto.getBizNo() == 28 || homeMenuDto.getBizNo() == 106 || homeMenuDto.getBizNo() == 108) {
      Map params = new HashMap();
      params.put("param1", currentType);
      switch (homeMenuDto.getBizNo()) {
        case 31:
          TrackUtil2.trackWithParams("F5914721", null, params);
          break;
        case 105:
          TrackUtil2.trackWithParams("F5975637", null, params);
          break;
        case 28:
          TrackUtil2.trackWithParams("F5975638", null, params);
          break;
        case 106:
          TrackUtil2.trackWithParams("F5975639", null, params);
          break;
        case 108:
          TrackUtil2.trackWithParams("F5996052", null, params);
          break;
      }
    }
    // Read before the branch; a missing value is treated as not shown, since any value other than
    // 1 lets the guide open.
    int motherHomeShow = PreferenceHelper.getInt(MOTHER_HOME_SHOW);
    if (!TextUtils.isEmpty(homeMenuDto.getUrlPath()) && homeMenuDto.getUrlPath()
        .contains("/special/motherHome") && homeMenuDto.getExtInfo() != null && !TextUtils.isEmpty(homeMenuDto.getExtInfo().getValuePageUrl()) && motherHomeShow != 1) {

      Router.dispatch(homeMenuDto.getExtInfo().getValuePageUrl());
      PreferenceHelper.putValue(MOTHER_HOME_SHOW, 1);
      TrackUtil2.track("F5914721");
    } else if (!TextUtils.isEmpty(homeMenuDto.getUrlPath()) && homeMenuDto.getUrlPath()
        .contains("/special/commonHome") && homeMenuDto.getExtInfo() != null && !TextUtils.isEmpty(homeMenuDto.getExtInfo().getValuePageUrl()) && TextUtils.isEmpty(PreferenceHelper.getString(homeMenuDto.getExtInfo().getValuePageUrl()))) {

      Router.dispatch(homeMenuDto.getExtInfo().getValuePageUrl());
      PreferenceHelper.putValue(homeMenuDto.getExtInfo().getValuePageUrl(), "1");
    } else {
      Router.buildPostcard(homeMenuDto.getUrlPath())
          .withString("bizName", homeMenuDto.getFunctionName())
          .navigation();
    }
    // When Router.route reports false for the path, the path and the entry name are tracked.
    if (!Router.route(homeMenuDto.getUrlPath())) {
      Map params = new HashMap();
      params.put("param1", homeMenuDto.getUrlPath());
      params.put("param2", homeMenuDto.getFunctionName());
      TrackUtil2.trackWithParams("F000322", null, params);
    }
  }

  /**
   * 查询首页业务入口数据
   *
   * @param cityCode 城市编码
   */
  public static void queryHomeMenuList(String cityCode) {
    // Drops any pending retry so only one scheduled query is waiting at a time.
    handler.removeCallbacks(queryRunnable);
    // Stored first so a later retry or reconnect queries this city.
    currentCityCode = cityCode;
    // Offline, listeners are notified at once and no retry is scheduled here; the network receiver
    // starts the query again when the connection comes back.
    if (!NetUtils.isConnected(CommonUtil.getContext())) {
      callQueryFinish(cityCode);
      return;
    }
    TrackUtil2.track("F000278");
    queryBiz(cityCode).execute(new BizSubscriber<HomeMenuListResult>(false) {
      @Override
      protected void onCCSuccess(HomeMenuListResult data) {
        TrackUtil2.track("F000279");
        processHomeMenuListData(cityCode, data);
      }

      @Override
      protected void onFailed(int code, String message) {
        // Failure is tracked twice: a generic event, plus an extra one for system errors, and then
        // the code and message through trackBizError.
        super.onFailed(code, message);
        TrackUtil2.track("F000280");
        if (ErrorCodeUtils.isSystemError(code)) {
          TrackUtil2.track("F000281");
        }
        trackBizError("2", code + "", message, ErrorCodeUtils.isSystemError(code) ? "1" : "2");
        // Retries 5 seconds later using currentCityCode, which may have changed to a newer city by
        // then.
        handler.postDelayed(queryRunnable, 5000);
      }

      @Override
      protected void onFinish() {
        super.onFinish();
        // Listeners are notified from the onFinish hook, while a retry may already be scheduled.
        callQueryFinish(cityCode);
      }
    });
  }

  /**
   * Shared by the failure retry and the reconnect path; removeCallbacks at the start of a query
   * cancels both.
   */
  private static Runnable queryRunnable = new Runnable() {
    @Override
    public void run() {
      queryHomeMenuList(currentCityCode);
    }
  };

  /**
   * Takes a raw JSON response instead of querying. Only code "0" parses and caches data and
   * notifies listeners. Any other code, a missing code, or an empty string with empty set to true
   * is only tracked. An empty string with empty false does nothing. Parse errors are printed and
   * swallowed.
   */
  public static void processHomeMenuListData(String cityCode, String dataStr, boolean empty) {
    currentCityCode = cityCode;
    if (!TextUtils.isEmpty(dataStr)) {
      try {
        JSONObject jsonObject = JSON.parseObject(dataStr);
        String code = jsonObject.getString("code");
        if (!TextUtils.isEmpty(code)) {
          if (code.equalsIgnoreCase("0")) {
            TrackUtil2.trackWithExtra("F000233", "");
            try {
              HomeMenuListResult result = JSON.parseObject(jsonObject.getString("data"),
                      HomeMenuListResult.class);
              // If data parses to null, the private overload caches the default menu for this
              // city.
              processHomeMenuListData(cityCode, result);
            } catch (Exception e) {
              e.printStackTrace();
            }

            // Reached even when parsing data threw, so listeners hear about a response whose code
            // was "0" in every case.
            callQueryFinish(cityCode);
          } else {
            // A code that is not a number throws here; the outer catch prints it and nothing is
            // tracked.
            int errorCode = Integer.parseInt(code);
            String message = jsonObject.getString("message");
            trackBizError("2", errorCode + "", message, ErrorCodeUtils.isSystemError(errorCode) ? "1" : "2");

          }
        } else {
          trackBizError("2", "-1", "queryBizV2 return {}", "2");

        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    } else if (empty) {
      trackBizError("2", "-1", "queryBizV2 return empty str", "2");

    }
  }

  /**
   * Accepts a result if any of its three lists has items; otherwise the built-in default is cached
   * for the city. Either way the chosen result is also passed to HomeMenuUtils.setMenuListData.
   */
  private static void processHomeMenuListData(String cityCode, HomeMenuListResult result) {
    if (result != null && (!ListUtil.isEmpty(result.getFuncList()) || !ListUtil.isEmpty(result.getFuncListA()) || !ListUtil.isEmpty(
        result.getFuncListB()))) {
      sortHomeMenuListData(result.getFuncList());
      sortHomeMenuListData(result.getFuncListA());
      sortHomeMenuListData(result.getFuncListB());
      // An empty city code is cached under NULL_CITY, the key getHomeMenuList also uses for empty
      // codes.
      homeMenuDtoMap.put(TextUtils.isEmpty(cityCode) ? NULL_CITY : cityCode, result);
    } else {
      result = createDefaultHomeMenuResult();
      homeMenuDtoMap.put(TextUtils.isEmpty(cityCode) ? NULL_CITY : cityCode, result);
    }
    // Receives the raw cityCode, which may be empty or null.
    HomeMenuUtils.setMenuListData(cityCode,result);
  }

  /**
   * Sorts the list in place by ascending order, so orders 3, 1, 2 become 1, 2, 3. Collections.sort
   * is stable, so entries with equal order keep the server's sequence. Null or empty lists are
   * left alone.
   */
  private static void sortHomeMenuListData(List<HomeMenuDto> dtoList) {
    if (dtoList != null && !dtoList.isEmpty()) {
      Collections.sort(dtoList, new Comparator<HomeMenuDto>() {
        @Override
        public int compare(HomeMenuDto o1, HomeMenuDto o2) {
          return o1.getOrder() - o2.getOrder();
        }
      });
    }
  }

  private static ApiCall<BaseEntity<HomeMenuListResult>> queryBiz(String cityCode) {
    return createProxy(server().queryBiz(cityCode));
  }

  /**
   * Double-checked lazy creation under the class lock, against the base address from EnvHelper.
   */
  private static QueryApi server() {
    if (mAPI == null) {
      synchronized (HomeMenuManager.class) {
        if (mAPI == null) {
          mAPI = RetrofitClient.getInstance().createApi(EnvHelper.getBaseCap(), QueryApi.class);
        }
      }
    }
    return mAPI;
  }

  /**
   * Work is subscribed and unsubscribed on the io scheduler, and results are observed on the main
   * thread, so subscriber callbacks can touch UI and the handler.
   */
  private static <T> ApiCall<T> createProxy(Observable<T> observable) {
    return new ApiCall(observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
  }

  /**
   * Form-encoded POST carrying the city code as the cityCode field.
   */
  private interface QueryApi {
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/queryBiz/3.0")
    Observable<BaseEntity<HomeMenuListResult>> queryBiz(@Field("cityCode") String cityCode);
  }

  /**
   * Registers only once while a receiver exists. A retry is posted 200 ms later when the state
   * goes from disconnected to connected. For example, broadcasts seen as connected, disconnected,
   * connected trigger one retry, on the third.
   */
  static void registerNetWorkChange() {
    if (networkBroadcastReceiver == null) {
      networkBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          boolean connect = NetUtils.isConnected(CommonUtil.getContext());
          if (!lastNetworkConnect && connect) {
            handler.postDelayed(queryRunnable, 200);
          }
          lastNetworkConnect = connect;
        }
      };
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      CommonUtil.getContext().registerReceiver(networkBroadcastReceiver, filter);
    }
  }

  /**
   * Clears the field so a later registerNetWorkChange registers a new receiver.
   */
  static void unRegisterNetWorkChange() {
    if (networkBroadcastReceiver != null) {
      CommonUtil.getContext().unregisterReceiver(networkBroadcastReceiver);
      networkBroadcastReceiver = null;
    }
  }

  private static BroadcastReceiver networkBroadcastReceiver;

  /**
   * Starts as true, so a first broadcast while connected does not trigger a query.
   */
  private static boolean lastNetworkConnect = true;

  public interface OnQueryListener {

    void onQueryFinish(String cityCode);

    void onQueryFinishByAbroad(String cityCode);
  }

  /**
   * appId, code, message and type go out as param1 to param4 under the same event id that
   * processHomeMenuListData uses for a code "0" response.
   */
  private static void trackBizError(String appId, String code, String msg, String type) {
    HashMap map = new HashMap();
    map.put("param1", appId);
    map.put("param2", code);
    map.put("param3", msg);
    map.put("param4", type);
    TrackUtil2.trackWithParams("F000233", "", map);
  }

  /**
   * The first call takes the stored type from HomeMenuUtils and caches it in currentType for the
   * rest of the process. Two seconds later it reads the A/B parameter and hands it to
   * HomeMenuUtils.setType, using "C" when it is empty. currentType itself is not changed by that
   * task, so a new value can only be seen through HomeMenuUtils.getType.
   */
  public static String getHomePageBizStyle() {
    if (currentType == null) {
      currentType = HomeMenuUtils.getType();
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          String type = AbManager.getParamValue("cccx_app_user_scene", "homePageBizStyle", "type");
          HomeMenuUtils.setType(TextUtils.isEmpty(type) ? "C" : type);
        }
      }, 2000);
    }
    return currentType;
  }

}
