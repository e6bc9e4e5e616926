/*
 * Drives a signed-in user's session through static methods. onUserLogin creates the shared
 * LoginSessionApi and sends one combined request for live city, account validity and protocol
 * version. handleAliveCityProtocol splits the reply into stored city data, a possible forced
 * logout and a call to the aggregation service. onUserLogin also connects socket and IM, reports
 * device info, refreshes the profile and schedules a risk report. Profile data lives in UserPrefs
 * and UserHelper; refreshUserInfo rewrites it and logout clears it. Methods that use loginApi need
 * onUserLogin to have run first.
 */
package cn.belvivo.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.bean.user.ExtraUserInfo;
import belvivo.cccx.wrapper.base.bean.user.UserInfo;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.login.d.OneKeyLoginManager;
import belvivo.sdk.module.manager.UXModuleManager;
import belvivo.sdk.module.intef.IModuleCenter;
import belvivo.sdk.realtime.MarketManager;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.api.CommonRepository;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.home.check.HomeCheckHelper;
import cn.belvivo.common.im.ImManager;
import cn.belvivo.common.location.AppLocationManager;
import cn.belvivo.common.socket.SocketManager;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.AnalyticsUtil;
import cn.belvivo.common.utils.PushUtils;
import cn.belvivo.login.api2.LoginSessionApi;
import cn.belvivo.login.dto.AliveCityProtocol;
import cn.belvivo.login.dto.AliveCityProtocolParam;
import cn.belvivo.login.dto.param.CheckAliveParam;
import cn.belvivo.login.dto.param.GetLiveCityParam;
import cn.belvivo.login.dto.param.GetProtocolParam;
import cn.belvivo.security_location.SecurityLocationReporter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import com.belvivo.rxretrofit.util.SignUtils;
import com.tendcloud.tenddata.TalkingDataSDK;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class LoginManager {
  /**
   * Assigned only in onUserLogin, while refreshUserInfo, handleTokenExpired, fetchProtocols and
   * uploadDeviceInfo all dereference it.
   */
  private static LoginSessionApi loginApi;
  /**
   * Bound to the main looper, so the delayed risk report runs on the UI thread.
   */
  private static Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Sends drawerStatus=close to the routed drawer-control service; any exception from routing or
   * the request is printed and swallowed so logout carries on.
   */
  private static void closeDrawer() {
    try {
      UXService drawerControlService = (UXService) Router.navigate("/main/drawerControl");
      HashMap<String, Object> valMap = new HashMap<>();
      valMap.put("drawerStatus", "close");
      drawerControlService.request(valMap);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void reportSecurityLocation(User user) {
    // Runs 200 ms later and first re-checks login, because a logout may have happened in between.
    mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (!UserHelper.isLogin()) {
          return;
        }
        try {
          // Passes the saved city code, or null when no location is saved, the stored user's
          // phone, and a flag that is true outside debug mode.
          SecurityLocationReporter.getInstance().init(CommonUtil.getContext(),
            AppSettings.readSavedLocationInfo() == null
              ? null : AppSettings.readSavedLocationInfo().getCityCode(), "2",
            UserPrefs.getUser().getPhone(), !EnvHelper.isDebugMode(), false,
            EnvHelper.getBaseCap());
          SecurityLocationReporter.getInstance().uploadRiskInfo();
        } catch (Exception e) {
          e.printStackTrace();
        }

        // Push registration sits outside the try, so it still runs when the risk reporter throws;
        // it binds the phone of the user captured at login.
        PushUtils.registerCustomerCenterPush();
        PushUtils.bindPushPhone(user.getPhone());
      }
    }, 200);
  }

  /**
   * Fetches login info and merges it into two stores, the UserPrefs User and the UserHelper
   * UserInfo; it does nothing when not logged in.
   */
  public static void refreshUserInfo() {
    if (!UserPrefs.isLogin()) {
      return;
    }

    ApiCall.create(loginApi.fetchLoginInfo())
      .subscribe(new BaseBizSubscriber<String>() {
        @Override
        protected void onCCSuccess(String result) {
          try {
            JSONObject jsonObject = JSON.parseObject(result);
            UserInfo userInfo = UserHelper.getUserInfo();
            ExtraUserInfo extraUserInfo = userInfo.getExtraUserInfo();

            // Status 1 means granted; fastjson's getIntValue reads a missing key as 0, which turns
            // the permission off.
            int audioAuthStatus = jsonObject.getIntValue("audioAuthStatus");
            boolean allowDriverRecord = audioAuthStatus == 1;
            UserPrefs.setRecordAudioPermission(allowDriverRecord);
            extraUserInfo.setAllowDriverRecord(allowDriverRecord);

            int videoAuthStatus = jsonObject.getIntValue("videoAuthStatus");
            UserPrefs.setRecordVideoPermission(videoAuthStatus == 1);

            // Inner try, so a missing or malformed hotWhellSpecInfoDTO only skips the ride-share
            // photo and name, not the rest of the merge.
            try {
              JSONObject jsonObject1 = jsonObject.getJSONObject("hotWhellSpecInfoDTO");
              String avatar = jsonObject1.getString("photo");
              String name = jsonObject1.getString("name");
              ExtraUserInfo.RideShareInfo carDriverInfo = extraUserInfo.getRideShareInfo();
              // Creates and attaches the ride-share holder on first use so the setters below have
              // a target.
              if (carDriverInfo == null) {
                carDriverInfo = new ExtraUserInfo.RideShareInfo();
                extraUserInfo.setRideShareInfo(carDriverInfo);
              }
              carDriverInfo.setPhoto(avatar);
              carDriverInfo.setName(name);
            } catch (Exception e) {
              e.printStackTrace();
            }

            User user = UserPrefs.getUser();
            try {
              String photoFileId = jsonObject.getString("photoFileId");
              user.setPhotoFileId(photoFileId);
              userInfo.setPhotoFileId(photoFileId);

              String photoUrl = jsonObject.getString("photo");
              user.setPhoto(photoUrl);
              userInfo.setPhoto(photoUrl);
            } catch (Throwable e) {
              e.printStackTrace();
            }

            // A value of 1 marks the user certified; any other value, e.g. 2, is stored as 2 on
            // User but as false on the extra info.
            int certificationStatus = jsonObject.getIntValue("certificationStatus");
            user.setCertificationStatus(certificationStatus);
            extraUserInfo.setCertification(certificationStatus == 1);

            try {
              String companyName = jsonObject.getString("companyName");
              String companyId = jsonObject.getString("companyId");
              String internalCompanyName = jsonObject.getString("internalCompanyName");
              String companyPaySwitch = jsonObject.getString("companyPaySwitch");
              // Company data is written only when both name and id are non-empty, so an empty
              // reply leaves earlier company info as it was.
              if (!TextUtils.isEmpty(companyName) && !TextUtils.isEmpty(companyId)) {
                ExtraUserInfo.CompanyInfo companyInfo = extraUserInfo.getCompanyInfo();
                if (companyInfo == null) {
                  companyInfo = new ExtraUserInfo.CompanyInfo();
                  extraUserInfo.setCompanyInfo(companyInfo);
                }

                companyInfo.setCompanyId(companyId);
                companyInfo.setCompanyName(companyName);
                companyInfo.setUserName(internalCompanyName);
                companyInfo.setCompanyPaySwitch(companyPaySwitch);
              }

              // Saving happens inside the company try, so an exception there skips writing the
              // User, the UserInfo and the raw result.
              UserPrefs.setUser(user);
              UserHelper.saveUserInfo(userInfo);

              // The whole raw JSON is stored as the user's business info.
              UserPrefs.setUserBizInfo(result);
            } catch (Exception e) {
              e.printStackTrace();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
  }

  /**
   * Parses three embedded JSON strings, each in its own try so a failure in one part does not stop
   * the others; F000288 marks entry.
   */
  private static void handleAliveCityProtocol(AliveCityProtocol data) {
    if (null == data) {
      return;
    }
    TrackUtil2.onEvent("F000288");
    try {
      // 第一个接口：获取当前所在城市
      JSONObject jsonObject = JSON.parseObject(data.getGetLiveCity());
      // Code 0 means success; liveCity is then written to User, the separate live-city pref, and
      // to UserInfo when one exists.
      if (0 == jsonObject.getIntValue("code")) {
        String result = jsonObject.getJSONObject("data").getString("liveCity");
        User user = UserPrefs.getUser();
        user.setLiveCityCode(result);
        UserPrefs.setUser(user);
        UserPrefs.setLiveCityCode(result);
        UserInfo userInfo = UserHelper.getUserInfo();
        if (userInfo != null) {
          userInfo.getExtraUserInfo().setLiveCityCode(result);
          UserHelper.saveUserInfo(userInfo);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      // 第二个接口：校验当前账号是否有效
      JSONObject jsonObject = JSON.parseObject(data.getCheckAlive());
      // A non-zero code starts handleTokenExpired; a missing code reads as 0 and counts as valid.
      if (0 != jsonObject.getIntValue("code")) {
        handleTokenExpired();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      // 第三个接口：校验用户协议版本是否过期
      JSONObject jsonObject = JSON.parseObject(data.getGetProtocol());
      // Code and data are read as strings and forwarded unchanged; F000290 fires only after the
      // service call returns, and any exception fires F000289, the same event the request-failure
      // path uses.
      String result = jsonObject.getString("data");
      String code = jsonObject.getString("code");
      HashMap<String, Object> valMap = new HashMap<>();
      valMap.put("code", code);
      valMap.put("data", result);
      UXService loginAggregationService = (UXService) Router.navigate("/login/service/aggregation");
      loginAggregationService.request(valMap);
      TrackUtil2.onEvent("F000290");
    } catch (Exception e) {
      TrackUtil2.onEvent("F000289");
    }
  }

  public static void logout(int loginType, String msg) {
    // Only types 0 to 3 open the main user screen with the type, message and a logout flag; other
    // values only tear down the session.
    if (loginType == 1 || loginType == 0 ||
      loginType == 3 ||
      loginType == 2) {
      Intent intent = new Intent("cn.belvivo.user.main");
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      intent.setPackage(CommonUtil.getContext().getPackageName());
      intent.putExtra("INTENT_NEEDSHOW_LOGIN_FLAG", loginType)
        .putExtra("INTENT_MSG", msg);
      intent.putExtra("INTENT_LOGIN_OUT_FLAG", "flag");
      // NEW_TASK is needed because the start goes through the application context, and the
      // activity starts only when some activity resolves the intent.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (intent.resolveActivity(CommonUtil.getContext().getPackageManager()) != null) {
        CommonUtil.getContext().startActivity(intent);
      }
    }

    // Both user stores are cleared before the signing config, socket, IM, drawer, market type and
    // location are torn down.
    UserPrefs.setUser(null);
    UserHelper.saveUserInfo(null);
    UXModuleManager.loginOut();

    // Clearing token and userId stops later requests from being signed with the old session.
    SignUtils.SignConfig signConfig = RetrofitClient.getInstance().getBuilder().getSignConfig();
    signConfig.token = null;
    signConfig.userId = null;
    TrackUtil2.getInstance().setUserId(null);

    SocketManager.disconnect();
    ImManager.releaseIm();

    closeDrawer();

    MarketManager.getInstance().updateBizType(null);

    AppLocationManager.stopLocation();

    // The stored protocol version and the agreed flag are reset, so the next fetchProtocols sends
    // an empty local version.
    AppSettings.setUserProtocol("");
    HomeCheckHelper.getInstance().setProtocolAgreed(false);
  }

  /**
   * Only when logged in, it calls getAccountInfo and logs out with type 0 on success; if that call
   * fails the user stays logged in.
   */
  public static void handleTokenExpired() {
    if (UserPrefs.isLogin()) {
      ApiCall.create(loginApi.getAccountInfo())
        .subscribe(new BaseBizSubscriber<String>() {
          @Override
          protected void onCCSuccess(String result) {
            logout(0, "长久未操作，登陆失效");
          }
        });

    }
  }

  /**
   * needRouter is false on startup from the module center and true after a fresh login; without a
   * saved User it returns, but only after creating loginApi.
   */
  public static void onUserLogin(boolean needRouter) {
    if (loginApi == null) {
      loginApi = new LoginSessionApi();
    }

    User userInfo = UserPrefs.getUser();
    if (userInfo == null) {
      return;
    }

    // The flag is passed as checkLogin, so the account-alive check is included only when
    // needRouter is false.
    fetchProtocols(needRouter);

    SocketManager.init(CommonUtil.getContext());
    SocketManager.connect();

    ImManager.initImSdk(CommonUtil.getContext());

    // The client id is uploaded only on fresh login and cached in UserPrefs once the server
    // accepts it.
    if (needRouter && !TextUtils.isEmpty(AppSettings.getClientId())) {
      //更新clientId
      ApiCall.create(new CommonRepository().updateClientId(AppSettings.getClientId()))
        .subscribe(new BizSubscriber<String>() {
          @Override
          protected void onCCSuccess(String result) {
            UserPrefs.setClientId(AppSettings.getClientId());
          }
        });
    }

    uploadDeviceInfo();

    AnalyticsUtil.setTrackUserId(userInfo.getId());

    // Fresh-login broadcast: an EventBus event, each module's loginSuccess with exceptions ignored
    // so one module cannot stop the rest, and a TalkingData register or login event chosen by
    // isRegistered.
    if (needRouter) {
      EventBus.getDefault().post(new LoginSuccessEvent());
      List<IModuleCenter> moduleCenterList = UXModuleManager.getAllModuleEnters();
      if (moduleCenterList != null) {
        for (IModuleCenter moduleCenter : moduleCenterList) {
          try {
            moduleCenter.loginSuccess();
          } catch (Exception e) {
          }
        }
      }

      if (userInfo.isRegistered()) {
        TalkingDataSDK.onRegister(DeviceUtil.getRandomId(), null, null);
      } else {
        TalkingDataSDK.onLogin(DeviceUtil.getRandomId(), null);
      }
    }

    Router.dispatch("/main/updateModule");

    refreshUserInfo();
    reportSecurityLocation(userInfo);

    MarketManager.getInstance().updateBizType(userInfo.getId());

    // Location tracking starts only on a fresh login.
    if (needRouter) {
      AppLocationManager.startLocation();
    }
  }

  /**
   * City and protocol parts are always sent; the alive part only when checkLogin is false.
   */
  public static void fetchProtocols(boolean checkLogin) {
    AliveCityProtocolParam aliveCityProtocolParam = new AliveCityProtocolParam();
    // 第一个接口：获取当前所在城市
    final GetLiveCityParam getLiveCityParam = new GetLiveCityParam();
    getLiveCityParam.setOriginalSystemName("bps");
    aliveCityProtocolParam.setGetLiveCity(getLiveCityParam);

    if (!checkLogin) {
      // 第二个接口：校验当前账号是否有效
      final CheckAliveParam checkAliveParam = new CheckAliveParam();
      LocationInfo location = AppSettings.getCurrentLocation();

      String appType = "caocao:customer";
      // appType defaults to caocao:customer and takes the last login type when that was
      // AlipayThird or WeChatThird; the same value fills both channel name and app type.
      if (TextUtils.equals(OneKeyLoginManager.getLastLoginType(), "AlipayThird")
        || TextUtils.equals(OneKeyLoginManager.getLastLoginType(), "WeChatThird")) {
        appType = OneKeyLoginManager.getLastLoginType();
      }
      checkAliveParam.setLoginChannelName(appType);
      checkAliveParam.setAppType(appType);
      checkAliveParam.setOriginalSystemName("passport");

      // Coordinates are sent as strings and left unset when no location is stored.
      if (location != null) {
        checkAliveParam.setLt("" + location.getLat());
        checkAliveParam.setLg("" + location.getLng());
      }
      aliveCityProtocolParam.setCheckAlive(checkAliveParam);
    }

    // 第三个接口：校验用户协议版本是否过期
    GetProtocolParam getProtocolParam = new GetProtocolParam();
    getProtocolParam.setLocalProtocolVersion(AppSettings.getUserProtocol());
    getProtocolParam.setOriginalSystemName("bps");
    aliveCityProtocolParam.setGetProtocol(getProtocolParam);

    // 请求接口 start
    TrackUtil2.onEvent("F000287");
    ApiCall.create(loginApi.getAliveCityProtocol(JSON.toJSONString(aliveCityProtocolParam)))
      .subscribe(new BaseBizSubscriber<AliveCityProtocol>() {
        @Override
        protected void onCCSuccess(AliveCityProtocol data) {
          handleAliveCityProtocol(data);
        }

        @Override
        protected void onFailed(int code, String err) {
          super.onFailed(code, err);
          TrackUtil2.onEvent("F000289");
        }
      });
  }

  /**
   * Screen size is sent as width*height, e.g. 1080*2340; the reply is ignored.
   */
  public static void uploadDeviceInfo() {
    ApiCall.create(loginApi.reportDeviceInfo(DeviceUtil.getIMEI(), "1",
      MobileInfoUtils.getMobileBrand(),
      MobileInfoUtils.getMobileModel(),
      NetUtils.getNetworkTypeName(CommonUtil.getContext()),
      DeviceUtil.getWidth() + "*" + DeviceUtil.getHeight(),
      DeviceUtil.getChannelName(),
      AppSettings.getFallbackCityCode(),
      MobileInfoUtils.getOSVersion(),
      DeviceUtil.getRandomId(),
      DeviceUtil.getDeviceId()))
      .subscribe(new BaseBizSubscriber<String>() {
        @Override
        protected void onCCSuccess(String result) {
        }
      });
  }
}
