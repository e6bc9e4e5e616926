/*
 * Drives the login screen's network flows: phone and SMS-code login with picture-code and
 * countdown handling, one-click login through an SDK, and third-party authorization followed by an
 * optional phone bind. Authorization codes arrive as local broadcasts on the receiver registered
 * in setup, which passes them to thirdPartyLogin. Profile-bearing business errors from that call
 * store the third-party channel, id, avatar and nickname in fields that bindPhone and
 * requestSmsCode later attach to their requests. Successful login responses go through
 * handleLoginResult or inline parsing into completeLogin, which persists the user, installs the
 * token in the signing config and notifies the host after 300 ms. The step views stay null until
 * setup runs, and onDestroy unregisters the receiver and drops pending callbacks.
 */
package cn.belvivo.login.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import android.view.WindowManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.bean.user.UserInfo;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.login.c.LoginResultCallback;
import belvivo.sdk.login.d.OneKeyLoginManager;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.UseCarSceneDTO;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.ad.AdManager;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.AnalyticsUtil;
import cn.belvivo.common.utils.ErrorCodeUtils;
import cn.belvivo.common.utils.RequestSigner;
import cn.belvivo.common.utils.UserInfoConverter;
import cn.belvivo.login.R;
import cn.belvivo.login.api2.LoginApi;
import cn.belvivo.login.login.auth.AuthManager;
import cn.belvivo.login.login.steps.CodeInputStep;
import cn.belvivo.login.login.steps.LoginOneClickView;
import cn.belvivo.login.login.steps.OneClickStep;
import cn.belvivo.login.login.steps.PhoneInputView;
import cn.belvivo.login.login.steps.PhoneLoginView;
import cn.belvivo.login.login.steps.RetryCodeStep;
import cn.belvivo.login.login.steps.SmsCodeStep;
import cn.belvivo.login.login.steps.ThirdPartyLoginView;
import cn.belvivo.login.util.LoginHelper;
import cn.belvivo.login.util.LoginStatistics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;
import com.belvivo.rxretrofit.util.LoadingUtil;
import com.belvivo.rxretrofit.util.SignUtils;

import java.util.HashMap;
import java.util.List;

import rx.schedulers.Schedulers;

public class LoginPresenter2 extends LoginPresenter {
  /**
   * View contract that receives every page switch, ad and navigation result; delayed and SDK
   * callbacks check it through isHostGone before using it.
   */
  private LoginView host;
  /**
   * Bound to the main looper so the delayed loginSuccess runs on the UI thread; onDestroy clears
   * it so no callback outlives the presenter.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private LoginOneClickView loginView;
  private CodeInputStep picCodeView;
  private RetryCodeStep countdownView;
  private PhoneLoginView pageView;
  /**
   * Shared request source for most calls here; thirdPartyLogin builds its own LoginApi instead.
   */
  private LoginApi repository;
  private ThirdPartyLoginView resultView;
  private PhoneInputView bindView;
  private OneClickStep oneClickView;
  /**
   * Set together with thirdId, avatar and nickName by handleBindResult; all four stay null until a
   * third-party profile response arrives, and they are sent with bind and one-click requests.
   */
  private String thirdChannel;
  private String thirdId;
  private String avatar;
  private String nickName;
  /**
   * Non-null only while registered; setup checks it so the receiver is registered at most once
   * until unregisterAuthReceiver clears it.
   */
  private BroadcastReceiver authReceiver;
  private SmsCodeStep smsView;
  /**
   * Last number passed to loginWithPhone; getCurrentAccount returns it, so it is null before the
   * first phone request.
   */
  private String phone;

  /**
   * Only stores the host and creates the API; the step views and the auth receiver are attached
   * later in setup.
   */
  public LoginPresenter2(LoginView loginContract) {
    this.host = loginContract;
    this.repository = new LoginApi();
  }

  /**
   * Exchanges an authorization code for a login: the request runs on the IO scheduler and
   * callbacks run on the main thread, so the view calls below need no extra posting.
   */
  private void thirdPartyLogin(String channel, String code) {
    final String temp = channel;
    LoginApi api = new LoginApi();
    api.loginByChannel(channel, code)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                    new DialogSubscriber<String>(host.getHostActivity(), true) {
                      // Codes 50000, 50001 and 50002 carry a third-party profile instead of a
                      // login, and only 50001 and 50002 request a phone bind; for example, 50001
                      // gives isNeedToBind true, so handleBindResult switches to page 5 with the
                      // bind title.
                      @Override
                      protected boolean onBizError(BaseEntity result) {
                        // 50000-50002 carry the third-party profile instead of a login result
                        if (result.code == 50000 || result.code == 50001 || result.code == 50002) {
                          boolean isNeedToBind = result.code == 50001 || result.code == 50002;
                          // A body that fails to parse, such as one without an "extensions"
                          // object, throws here and falls through to the default business-error
                          // handling below.
                          try {
                            JSONObject object = JSON.parseObject((String) result.data);
                            String id = object.getString("openId");
                            String phone = object.getString("phone");
                            String avatar = object.getJSONObject("extensions").getString("avatar");
                            String nickName =
                                    object.getJSONObject("extensions").getString("nickName");
                            handleBindResult(temp, id, avatar, nickName, phone, isNeedToBind);
                            return true;
                          } catch (Exception e) {
                            e.printStackTrace();
                          }
                        }
                        return super.onBizError(result);
                      }

                      @Override
                      protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        // The three profile codes are not recorded as a failed login, because for
                        // them the flow goes on to page selection or binding.
                        if (errCode != 50000 && errCode != 50001 && errCode != 50002) {
                          LoginStatistics.trackLoginResult(
                                  false, "\u4e09\u65b9\u767b\u9646\u63a5\u53e3\u5931\u8d25");
                        }
                      }

                      @Override
                      protected void onCCSuccess(String data) {
                        // An empty body counts as a failed login: a toast is shown, the failure is
                        // tracked, and no user is stored.
                        if (TextUtils.isEmpty(data)) {
                          ToastUtil.showMessage("\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25");
                          LoginStatistics.trackLoginResult(
                                  false, "\u6570\u636e\u89e3\u6790\u5f02\u5e38");
                        } else {
                          // The channel is saved before the result is parsed, so it is already
                          // recorded even if parsing later throws.
                          LoginHelper.saveLoginChannel(temp);

                          handleLoginResult(data);
                        }
                      }
                    });
  }

  /**
   * Expects a JSON body with a "userInfo" object, a "token" string, an optional "extDatas" JSON
   * string holding isFirstLogin, and userInfo.extData holding isRegistered. For example, extDatas
   * {"isFirstLogin":false} and extData {"isRegistered":true} produce a user with first-login false
   * and registered true.
   */
  private void handleLoginResult(String data) {
    JSONObject result = JSON.parseObject(data);
    User user = JSON.parseObject(result.getString("userInfo"), User.class);
    user.setToken(result.getString("token"));

    // The optional flags are parsed inside a try, so malformed extension data leaves the user's
    // defaults and the login still completes.
    try {
      String extDatas = result.getString("extDatas");
      if (!TextUtils.isEmpty(extDatas)) {
        boolean isFirstLogin = JSON.parseObject(extDatas).getBooleanValue("isFirstLogin");
        user.setFirstLogin(isFirstLogin);
      }

      String extData = result.getJSONObject("userInfo").getString("extData");
      if (!TextUtils.isEmpty(extData)) {
        boolean isRegistered = JSON.parseObject(extData).getBooleanValue("isRegistered");
        user.setRegistered(isRegistered);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The analytics user id is set before the registration and result events so those events are
    // attributed to the new user.
    AnalyticsUtil.setTrackUserId(user.getId());

    LoginStatistics.trackRegistered(user.isRegistered());
    LoginStatistics.trackLoginResult(true, "");

    completeLogin(user);
  }

  /**
   * Clearing the field after unregistering lets a later setup call register a fresh receiver.
   */
  private void unregisterAuthReceiver() {
    if (authReceiver != null) {
      LocalBroadcastManager.getInstance(CommonUtil.getContext()).unregisterReceiver(authReceiver);
      authReceiver = null;
    }
  }

  /**
   * True when there is no host, no activity, or the activity is finishing; callers return early on
   * true so no page switch reaches a dead screen.
   */
  private boolean isHostGone() {
    return host == null || host.getHostActivity() == null || host.getHostActivity().isFinishing();
  }

  /**
   * Persists the login in order: converted user info, stored user, phone, toast, then the signing
   * config, so requests made after this point carry the new token and user id. Certification is
   * set true only when the certification status equals 1.
   */
  private void completeLogin(User data) {
    UserInfo userInfo = UserInfoConverter.toUserInfo(data);
    userInfo
            .getExtraUserInfo()
            .setCertification(data.getCertificationStatus() == 1);
    UserHelper.saveUserInfo(userInfo);
    UserPrefs.setUser(data);

    AppSettings.setMobilePhone(data.getPhone());

    ToastUtil.succ("\u767b\u5f55\u6210\u529f");

    // The shared signing config of the Retrofit client is changed in place rather than replaced.
    SignUtils.SignConfig signConfig = RetrofitClient.getInstance().getConfig().getSignConfig();
    signConfig.token = data.getToken();
    signConfig.userId = data.getId();

    // The 300 ms delay runs host.loginSuccess after the toast; the host is checked again inside
    // the runnable because the activity may finish during the wait.
    mainHandler.postDelayed(
            new Runnable() {
              @Override
              public void run() {
                if (isHostGone()) {
                  return;
                }

                host.loginSuccess();
              }
            },
            300);
  }

  /**
   * Intentionally empty; initialisation happens in setup.
   */
  @Override
  public void start() {}

  /**
   * Stores the step views and registers the auth receiver. Note the crossing of names: the
   * oneClickView parameter goes to loginView and oneClickStep goes to oneClickView. A second call
   * replaces the views but keeps the existing receiver.
   */
  public void setup(
          LoginOneClickView oneClickView,
          PhoneLoginView pageView,
          CodeInputStep picCodeView,
          RetryCodeStep countdownView,
          ThirdPartyLoginView resultView,
          PhoneInputView bindView,
          OneClickStep oneClickStep,
          SmsCodeStep smsView) {

    this.loginView = oneClickView;
    this.picCodeView = picCodeView;
    this.countdownView = countdownView;
    this.pageView = pageView;
    this.resultView = resultView;
    this.bindView = bindView;
    this.oneClickView = oneClickStep;
    this.smsView = smsView;

    pageView.onResume();

    if (authReceiver == null) {
      authReceiver =
              new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent data) {
                  // When both extras are present the "wx_auth" code wins; when neither is present,
                  // the broadcast is tracked as a failed login and no request is made.
                  String wxAuthCode = data.getStringExtra("wx_auth");
                  String aliAuthCode = data.getStringExtra("alipay_auth");

                  if (!TextUtils.isEmpty(wxAuthCode)) {
                    thirdPartyLogin("WeChatThird", wxAuthCode);
                  } else if (!TextUtils.isEmpty(aliAuthCode)) {
                    thirdPartyLogin("AlipayThird", aliAuthCode);
                  } else {
                    LoginStatistics.trackLoginResult(false, "\u7528\u6237\u53d6\u6d88\u6388\u6743");
                  }
                }
              };
      IntentFilter intentFilter = new IntentFilter();
      // The action is the package name plus ".getAuth", so only broadcasts built with that same
      // action reach this receiver.
      intentFilter.addAction(CommonUtil.getContext().getPackageName() + ".getAuth");
      LocalBroadcastManager.getInstance(CommonUtil.getContext())
              .registerReceiver(authReceiver, intentFilter);
    }
  }

  /**
   * Keeps the third-party profile for the later bind or one-click request, then picks a page. A
   * bind request shows page 5 with the bind title for the returned phone; otherwise an already
   * logged-in user sees page 6 and everyone else sees page 5.
   */
  protected void handleBindResult(
          String channel,
          String id,
          String avatar,
          String nickName,
          String phone,
          boolean isNeedToBind) {
    this.thirdChannel = channel;
    this.thirdId = id;
    this.avatar = avatar;
    this.nickName = nickName;

    if (isNeedToBind) {
      setLoginMode(5);
      bindView.updateTitleForMode(true, phone);
    } else {
      if (LoginHelper.isUserLoggedIn()) {
        host.showPage(6);
      } else {
        host.showPage(5);
      }
    }
  }

  @Override
  public void loginWithPhone(String phone, String picCode, boolean isBind) {
    this.phone = phone;

    if (isBind) {

      ApiCall.wrap(repository.getLoginCode(phone, thirdChannel))
              .bind(this)
              .subscribe(
                      new BaseBizSubscriber<String>(true) {
                        @Override
                        protected boolean onBizError(BaseEntity result) {

                          // Only 10019 is handled here: its remindSeconds starts the SMS countdown
                          // on page 7, for example 42 gives start3(42), while a plain success
                          // starts it with 0.
                          if (result.code != 10019) {
                            return super.onBizError(result);
                          }

                          int waitTime =
                                  JSON.parseObject(result.data.toString())
                                          .getIntValue("remindSeconds");

                          host.showPage(7);
                          smsView.start3(waitTime);
                          return true;
                        }

                        @Override
                        protected void onFailed(int errCode, String errMsg) {
                          super.onFailed(errCode, errMsg);
                          LoginStatistics.trackLoginResult(
                                  false, "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25");
                        }

                        @Override
                        protected void onFinish() {
                          bindView.onLoadingDone();
                          smsView.enableResend();
                        }

                        @Override
                        protected void onCCSuccess(String data) {
                          host.showPage(7);
                          smsView.start3(0);
                        }
                      });
    } else {
      UXDetector.event("F5732545");
      TrackUtil2.trackEvent("F5914859", null);
      ApiCall.wrap(
              repository.queryOrderStatus(
                      this.phone, picCode, DeviceUtil.getDeviceId()))
              .bind(this)
              .subscribe(
                      new BaseBizSubscriber<JSONObject>(true) {
                        @Override
                        protected boolean onBizError(BaseEntity result) {

                          // This local picCode hides the method parameter; it holds the new
                          // picture code from the error body.
                          String picCode = null;
                          int waitTime = 0;

                          // Code 20006 returns a waitTime and shows the countdown on page 3,
                          // starting at that value. Codes 20010 and 20011 both return a new
                          // picCode and show page 2, and 20011 also shows the code-error toast.
                          // Any other code uses the default handling.
                          switch (result.code) {
                            case 20006:
                              waitTime =
                                      JSON.parseObject(result.data.toString())
                                              .getIntValue("waitTime");
                              host.showPage(3);
                              countdownView.start4(waitTime);
                              return true;
                            case 20010: // 下图片验证码
                              picCode =
                                      JSON.parseObject(result.data.toString())
                                              .getString("picCode");
                              host.showPage(2);
                              picCodeView.setup(picCode, LoginPresenter2.this.phone);
                              return true;
                            case 20011: // 输入错误，重新输入
                              picCode =
                                      JSON.parseObject(result.data.toString())
                                              .getString("picCode");

                              host.showPage(2);
                              picCodeView.setup(picCode, LoginPresenter2.this.phone);
                              ToastUtil.showMessage(
                                      host.getHostActivity()
                                              .getString(R.string.login_code_error));
                              return true;
                          }

                          return super.onBizError(result);
                        }

                        @Override
                        protected void onFailed(int errCode, String errMsg) {
                          super.onFailed(errCode, errMsg);
                          LoginStatistics.trackLoginResult(
                                  false, "\u9a8c\u8bc1\u7801\u53d1\u9001\u5931\u8d25");
                        }

                        @Override
                        protected void onFinish() {
                          pageView.onLoadingDone();
                          picCodeView.bindCodeView();
                          countdownView.enableResend();
                        }

                        @Override
                        protected void onCCSuccess(JSONObject data) {
                          TrackUtil2.trackEvent("F5914860", null);
                          host.showPage(3);
                          countdownView.start4(0);
                        }
                      });
    }
  }

  @Override
  public String getCurrentAccount() {
    return this.phone;
  }

  @Override
  public void bindPhone(String phone, String smsCode, final String picCode, final boolean isThird) {
    HashMap<String, String> params = new HashMap<>();
    params.put("phone", phone);
    params.put("verifyCode", smsCode);
    params.put("deviceId", DeviceUtil.getDeviceId());
    params.put("cityCode", AppSettings.getBestCityCode());
    params.put("channelCode", DeviceUtil.getChannelName());
    params.put("mobileModel", MobileInfoUtils.getMobileModel());
    params.put("mobileBrand", MobileInfoUtils.getMobileBrand());
    params.put("osVersion", MobileInfoUtils.getOSVersion());
    params.put("version", VersionUtils.getVersionName(CommonUtil.getContext()));
    params.put(
            "districtCode",
            AppSettings.getCurrentLocation() == null ? "" : AppSettings.getCurrentLocation().getAdCode());
    params.put(
            "lg", AppSettings.getCurrentLocation() == null ? "" : "" + AppSettings.getCurrentLocation().getLng());
    params.put(
            "lt", AppSettings.getCurrentLocation() == null ? "" : "" + AppSettings.getCurrentLocation().getLat());
    params.put("androidId", DeviceUtil.getAndroidId());
    params.put("imei", DeviceUtil.getIMEI());
    params.put("randomId", DeviceUtil.getRandomId());
    params.put("clientId", AppSettings.getClientId());

    if (isThird) {
      params.put("channelName", thirdChannel);
      params.put("thirdId", this.thirdId);
      params.put("smsCode", smsCode);
      params.put("avatar", avatar);
      params.put("nickName", nickName);
    }

    // Signing is called only after every entry is in place, so all parameters are present when it
    // runs.
    RequestSigner.sign(params);

    // When the activity is gone, the method returns before any dialog or request, and nothing is
    // reported to the host.
    final Activity activity = host.getHostActivity();
    if (activity == null || activity.isFinishing()) {
      return;
    }
    final Dialog loadingDialog = DialogUtil.makeLoadingDialog(activity);
    // FLAG_NOT_FOCUSABLE keeps the loading dialog's window from taking input focus; the dialog
    // also cannot be dismissed by touching outside it.
    loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    loadingDialog.setCanceledOnTouchOutside(false);

    // One subscriber serves both endpoints; it shows the dialog when the call starts and dismisses
    // it in onFinish.
    BaseBizSubscriber<String> subscriber =
            new BaseBizSubscriber<String>() {
              @Override
              protected void onFinish() {
                super.onFinish();
                loadingDialog.dismiss();
              }

              @Override
              protected void onFailed(int errCode, String errMsg) {
                LoadingUtil.showToast(errMsg);

                LoginStatistics.trackLoginResult(false, "\u767b\u5f55\u63a5\u53e3\u5931\u8d25");

                if (isThird) {
                  smsView.clearCode();
                } else {
                  // Codes that ErrorCodeUtils reports as ignored skip the detector event, but the
                  // verify result "0" is still tracked.
                  if (!ErrorCodeUtils.isIgnoredCode(errCode)) {
                    UXDetector.event("F5732544");
                  }
                  LoginStatistics.trackVerifyResult("0", phone);

                  countdownView.clearCode();
                }

              }

              @Override
              public void onStart() {
                super.onStart();
                loadingDialog.show();
              }

              @Override
              protected void onCCSuccess(final String data) {
                TrackUtil2.trackEvent("F5914900", null);
                if (isThird) {
                  LoginHelper.saveLoginChannel(thirdChannel);
                } else {
                  LoginHelper.saveLoginChannel("PHONE");
                }

                if (isThird) {
                  handleLoginResult(data);

                } else {
                  User user = JSON.parseObject(data, User.class);
                  JSONObject json = JSON.parseObject(data);
                  String extDatas = json.getString("extDatas");
                  String uicCustomerExtData = json.getString("uicCustomerExtData");
                  try {
                    // Both flags are read only when extDatas is present, so a body without it
                    // leaves first-login and registered at the user's defaults even if
                    // uicCustomerExtData is set.
                    if (!TextUtils.isEmpty(extDatas)) {
                      boolean isFirstLogin =
                              JSON.parseObject(extDatas).getBooleanValue("isFirstLogin");
                      boolean isRegistered =
                              JSON.parseObject(uicCustomerExtData).getBooleanValue("isRegistered");
                      user.setFirstLogin(isFirstLogin);
                      user.setRegistered(isRegistered);
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }

                  AnalyticsUtil.setTrackUserId(user.getId());

                  LoginStatistics.trackVerifyResult("1", phone);
                  LoginStatistics.trackLoginResult(true, "");

                  LoginStatistics.trackRegistered(user.isRegistered());
                  completeLogin(user);
                }
              }
            };
    TrackUtil2.trackEvent("F5914899", null);

    // The third-party bind goes to queryLoginState and the phone login goes to submitLoginParams;
    // both use the same signed parameters and subscriber.
    if (isThird) {
      ApiCall.wrap(this.repository.queryLoginState(params)).bind(this).subscribe(subscriber);
    } else {
      ApiCall.wrap(this.repository.submitLoginParams(params)).bind(this).subscribe(subscriber);
    }
  }

  @Override
  public void requestSmsCode(String accessToken, final boolean isThird) {
    TrackUtil2.trackClick("F100919");

    LocationInfo cityInfo = AppSettings.getCurrentLocation();

    double lat = 0;
    double lng = 0;
    String adCode = "";
    if (cityInfo != null) {
      adCode = cityInfo.getAdCode();
      lat = cityInfo.getLat();
      lng = cityInfo.getLng();
    }
    final Activity activity = host.getHostActivity();

    if (activity == null || activity.isFinishing()) {
      return;
    }

    final Dialog loadingDialog = DialogUtil.makeLoadingDialog(activity);
    loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    loadingDialog.setCanceledOnTouchOutside(false);

    OneKeyLoginManager.oneKeyLogin(
            AppSettings.getBestCityCode(),
            adCode,
            lat,
            lng,
            AppSettings.getClientId(),
            accessToken,
            thirdChannel,
            thirdId,
            avatar,
            nickName,
            new LoginResultCallback() {
              // The success event is tracked before the host check, so it is recorded even when
              // the screen has already closed.
              @Override
              public void onSuccess(String data) {
                TrackUtil2.trackEvent("F5914895", null);
                if (isHostGone()) {
                  return;
                }

                if (isThird) {
                  LoginHelper.saveLoginChannel(thirdChannel);
                } else {
                  LoginHelper.saveLoginChannel("ONECLICK");
                }
                try {
                  // Third-party results use the handleLoginResult format. Plain one-click results
                  // carry a "userInfo" object, "token" and "extDatas", with isRegistered read from
                  // userInfo.extData.
                  if (isThird) {
                    handleLoginResult(data);
                    return;
                  }

                  JSONObject json = JSON.parseObject(data);
                  User user = json.getObject("userInfo", User.class);
                  String extDatas = json.getString("extDatas"); // 一键登录时，判断是否是首次注册用户
                  String uicCustomerExtData = json.getString("userInfo");

                  if (!TextUtils.isEmpty(extDatas)) { // 判断是否是首次注册用户
                    try {
                      boolean isFirstLogin =
                              JSON.parseObject(extDatas).getBooleanValue("isFirstLogin");
                      boolean isRegistered =
                              JSON.parseObject(JSON.parseObject(uicCustomerExtData).getString("extData"))
                                      .getBooleanValue("isRegistered");
                      user.setFirstLogin(isFirstLogin);
                      user.setRegistered(isRegistered);
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }
                  user.setToken(json.getString("token"));
                  AnalyticsUtil.setTrackUserId(user.getId());
                  LoginStatistics.trackVerifyResult("1", user.getPhone());
                  LoginStatistics.trackRegistered(user.isRegistered());
                  LoginStatistics.trackLoginResult(true, "");

                  completeLogin(user);
                } catch (Exception e) {
                  e.printStackTrace();
                  LoginStatistics.trackError(0, e.toString());
                  LoginStatistics.trackLoginResult(false, "\u6570\u636e\u89e3\u6790\u5f02\u5e38");
                  LoadingUtil.showToast(
                          "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u4f7f\u7528\u9a8c\u8bc1\u7801\u767b\u5f55");
                  if (isThird) {
                    oneClickView.stopLoading();
                    host.showPage(5);
                  } else {
                    loginView.stopLoading();
                    host.showPage(1);
                  }
                }
              }

              @Override
              public void onFailed(int errorCode, String errorMsg) {
                // The toast is shown before the host check, so it can appear even after the screen
                // has closed.
                LoadingUtil.showToast(
                        "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u4f7f\u7528\u9a8c\u8bc1\u7801\u767b\u5f55");

                if (isHostGone()) {
                  return;
                }

                // Error codes 11 through 15 get the first failure label and any other code gets
                // the second; for example, 13 gives the first and 16 the second.
                LoginStatistics.trackLoginResult(
                        false,
                        errorCode >= 11 && errorCode <= 15
                                ? "\u4e00\u952e\u767b\u5f55SDK\u83b7\u53d6Token\u5931\u8d25"
                                : "\u4e00\u952e\u767b\u5f55\u63a5\u53e3\u5931\u8d25");

                if (isThird) {
                  oneClickView.stopLoading();
                  host.showPage(5);
                } else {
                  // Only this path null-checks loginView; the third-party path calls oneClickView
                  // directly.
                  if (loginView != null) {
                    loginView.stopLoading();
                  }
                  host.showPage(1);
                  LoginStatistics.trackVerifyResult("2", null);
                }
                // The raw code and message are recorded after the page switch, and the code is
                // also kept through setErrorCode.
                LoginStatistics.trackError(errorCode, errorMsg);
                LoginStatistics.setErrorCode(errorCode);

              }
            });
  }

  @Override
  public void setPhoneNumber(String phone) {
    ApiCall.wrap(this.repository.queryUserInfo(phone))
            .bind(this)
            .subscribe(
                    new BaseBizSubscriber<JSONObject>() {
                      @Override
                      protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        picCodeView.onCodeSent(null);
                      }

                      @Override
                      protected void onFinish() {
                        picCodeView.bindCodeView();
                      }

                      @Override
                      protected void onCCSuccess(JSONObject data) {
                        String picCode = data.getString("picCode");

                        picCodeView.onCodeSent(picCode);
                      }
                    });
  }

  @Override
  public void clearLoginState() {
    host.showDialog();
  }

  @Override
  public void setLoginMode(int mode) {
    host.showPage(mode);
  }

  @Override
  public void queryAccount(String channel) {
    AuthManager.getInstance().login(host.getHostActivity(), channel);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    unregisterAuthReceiver();
    mainHandler.removeCallbacksAndMessages(null);
    if (countdownView != null) {
      countdownView.cancelCountdown();
    }
    AuthManager.getInstance().clear();
  }

  /**
   * Fetches ads tagged with this presenter and passes only the first ad to the host, or null when
   * the list is null, empty or the request fails.
   */
  public void loadAd(String pageId) {
    AdManager.getInstance()
            .setRequestTag(this)
            .fetchAds(
                    "00",
                    pageId,
                    AppSettings.getBestCityCode(),
                    new BaseBizSubscriber<List<AdDTO>>() {
                      @Override
                      protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);

                        host.showAd(null);
                      }

                      @Override
                      protected void onCCSuccess(List<AdDTO> data) {
                        if (data != null && data.size() > 0) {
                          host.showAd(data.get(0));
                        } else {
                          host.showAd(null);
                        }
                      }
                    });
  }

  /**
   * Not logged in goes straight home with null and sends no request. Otherwise it requests the
   * use-car scene for the best city code, and a null scene or a failure also goes home with null,
   * so each path calls enterHome once.
   */
  public void loadUseCarScene(String phone) {
    if (!UserPrefs.isLogin()) {
      host.enterHome(null);
      return;
    }

    HashMap<String, String> params = new HashMap<>();
    params.put("cityCode", AppSettings.getBestCityCode());

    ApiCall.wrap(this.repository.getUseCarScene(params))
            .execute(
                    new BaseBizSubscriber<UseCarSceneDTO>() {
                      @Override
                      protected void onCCSuccess(UseCarSceneDTO data) {

                        if (data == null) {
                          host.enterHome(null);
                          return;
                        }

                        host.enterHome(data);
                      }

                      @Override
                      protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        host.enterHome(null);
                      }
                    });
  }
}
