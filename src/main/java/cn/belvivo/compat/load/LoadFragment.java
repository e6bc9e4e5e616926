/*
 * Drives the launch screen: it starts app setup, then after the use-car scene result it either
 * opens home at once on a first launch or tries to show one splash ad before opening home. Results
 * enter through public methods such as onUseCarSceneLoaded, setAd and syncServerTime, which this
 * class does not call itself. One Handler carries the 3-second ad timeout, the per-second
 * countdown and the delayed activity finish, so clearing it cancels all three. The flags
 * timeoutReached, adShown, jumpReady and homeJumped decide whether a late ad is shown and whether
 * jumpToHome acts.
 */
package cn.belvivo.compat.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.device.OaidReporter;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.config2.ConfigCallback;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.main.CaoCaoMapManager;
import belvivo.sdk.router.Router;
import belvivo.sdk.sctx.infowindow2.CallCarInfoWindow;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.TrackFragment;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.video.player.UXVideoView;
import belvivo.sdk.video.player.VideoListener;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.DTO.UseCarSceneDTO;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.home.HomeLayoutManager;
import cn.belvivo.common.utils.AnalyticsUtil;
import cn.belvivo.common.utils.AppLinkUtil;
import cn.belvivo.common.utils.AppLinkUtil2;
import cn.belvivo.common.utils.NetworkUtil2;
import cn.belvivo.common.utils.SpStore;
import cn.belvivo.common.utils.StartupTracker;
import cn.belvivo.compat.R;
import cn.belvivo.compat.util.FilterKeywordManager;
import cn.belvivo.compat.util.ShapeDrawables;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapsInitializer;
import com.belvivo.rxretrofit.RetrofitClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import media.player.engine.factory.PlayerFactories;

/**
 * Implements BaseView so it can be handed to the presenter built in onCreate, and
 * View.OnClickListener for the jump button and the click-area container.
 */
public class LoadFragment extends TrackFragment implements BaseView, View.OnClickListener {
  private View rootView;
  private View adContainer, clickAreaContainer, clickBtnContainer, currentAdView;
  private TextView clickAreaText, jumpText;
  private ImageView adLogo;
  private UXImageView adImageView, clickWaveBg, clickArrow;
  private UXVideoView adVideoView;

  private HomePresenter2 presenter;

  /**
   * Set when setAd accepts an ad; while it stays false the timeout opens home by itself.
   */
  private boolean adShown = false;
  /**
   * Once true, setAd ignores any further ad; it is set by the timeout runnable and by skipAd.
   */
  private boolean timeoutReached = false;
  private boolean jumpReady; // 用来标记是不是可以进首页。
  /**
   * Set by jumpToHome when it navigates; skipAd returns early once this is true.
   */
  private boolean homeJumped;
  /**
   * adInfo is the ad being displayed, assigned in showAd; pendingAd is the last ad given to setAd,
   * kept even when it is not shown so a jump-button click can still report its position id.
   */
  private AdInfo adInfo, pendingAd;

  // 计数器
  private int countdown = 0;
  /**
   * Message id that marks countdown ticks, so they can be removed apart from other work posted on
   * the same handler.
   */
  private static int countdownWhat = 100;

  /**
   * Built without a looper argument, so it binds to the looper of the thread that creates the
   * fragment; the timeout, the countdown ticks and the delayed finish all run here.
   */
  private Handler countdownHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      if (msg.what == countdownWhat) {
        // Worked example: with countdown 3 the label shows 3, then ticks at 1 s and 2 s show 2 and
        // 1, and the tick at 3 s drops it to 0 and opens home.
        countdown -= 1;
        if (countdown < 1) {
          skipRunnable.run();
        } else {
          jumpText.setText(getString(R.string.load_jump) + " " + countdown);
          countdownHandler.sendEmptyMessageDelayed(countdownWhat, 1000);
        }
      }
    }
  };

  /**
   * Runs directly rather than being posted; it sets jumpReady first because jumpToHome does
   * nothing without it.
   */
  private Runnable skipRunnable = new Runnable() {
    @Override public void run() {
      jumpReady = true;
      jumpToHome(null);
    }
  };

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The detector and tracking calls are wrapped so a failure there cannot stop the presenter
    // from being created below.
    try {
      Logger3.info("LoadFragment","start ux detector F5914950");
      TrackUtil2.trackEvent("F000226","");
      UXDetector.event("F5914950");
    }catch (Throwable e){
      Logger3.info("LoadFragment","catch ux detector error: "+e.getMessage());
    }
    // The presenter must exist before onCreateView, because initData calls it right away.
    presenter = new HomePresenter2(this);
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // initView must run before initData, since later callbacks use the views it looks up.
    rootView = View.inflate(getContext(), R.layout.load_frg_load, null);
    initView();
    initData();
    return rootView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Drops the pending timeout, any countdown tick and any delayed finish still queued on this
    // handler.
    countdownHandler.removeCallbacksAndMessages(null);
    if (adVideoView != null) {
      // Releases the player and nulls the field so a later destroy does not release it twice.
      adVideoView.release();
      adVideoView = null;
    }
  }

  private void scheduleTimeout() {
    // After 3000 ms the timeout always sets timeoutReached, so any later setAd is ignored; home is
    // opened only when no ad was accepted, otherwise the ad's own countdown decides.
    countdownHandler.postDelayed(new Runnable() {
      @Override public void run() {
        timeoutReached = true;
        if (!adShown) {
          jumpReady = true;
          jumpToHome(null);
        }
      }
    }, 3000);
  }

  private void onAdClicked() {
    // Stops the countdown so it cannot also open home while the click path does.
    countdownHandler.removeCallbacks(skipRunnable);
    countdownHandler.removeMessages(countdownWhat);
    jumpReady = true;

    String linkUrl = null;
    if (adInfo != null) {
      Map<String, String> mapMdc = new HashMap<>();
      mapMdc.put("advertisement", adInfo.getPositionId() + "");
      mapMdc.put("city", adInfo.getCityCode());
      mapMdc.put("positionCode", adInfo.getPosition());
      mapMdc.put("campaignsId", adInfo.getCampaignsId() + "");
      mapMdc.put("real_time", "true");

      TrackUtil2.trackClick("E030405", null, mapMdc);
    }

    // A link is passed on only when the ad has a non-empty one; otherwise home opens with no extra
    // target.
    if (adInfo != null && !TextUtils.isEmpty(adInfo.getLinkUrl())) {
      linkUrl = adInfo.getLinkUrl();
    }
    jumpToHome(linkUrl);
  }

  private void fetchAppConfig() {
    // Each field sits in its own try so one bad value leaves the other settings applied.
    ConfigManager.observe("appCommonCfgKeyV2", new ConfigCallback() {
                    @Override
                    public void onConfigResult(@NonNull JSONObject config) {
                        // Boolean.parseBoolean gives true only for "true" in any case, and false
                        // for null or anything else, so a missing key turns the setting off.
                        String tcpStrategySwitch = config.getString("tcpStrategySwitch");
                        try {
                            AppSettings.setTcpStrategy(Boolean.parseBoolean(tcpStrategySwitch));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String initSwitch = config.getString("crossCityQuerySwitch");
                        try {
                            AppSettings.setInitialized(Boolean.parseBoolean(initSwitch));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String userPrivacySwitch = config.getString("tapeAuthPopupSwitch");
                        try {
                            AppSettings.setPrivacyAgreed(Boolean.parseBoolean(userPrivacySwitch));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String entryPoiSwitch = config.getString("entryPoiSwitch");
                        try {
                            AppSettings.setEntryPoiSwitch(Boolean.parseBoolean(entryPoiSwitch));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            String config1 = config.getString("notifAuthPopupConfig");
                            SpStore.getInstance("home_module")
                                    .putString("notifAuthPopupConfig", config1);
                        } catch (Throwable e) {
                            Logger3.error("load", "解析首页通知权限弹窗配置异常", e);
                            e.printStackTrace();
                        }
                        // 敏感词过滤相关配置
                        String sensitivekeys = config.getString("sensitiveKeywords");
                        // Applies the newly delivered keywords, replacing the cached value applied
                        // earlier in initData.
                        FilterKeywordManager.applyFilterRules(sensitivekeys);
                        try {
                            // Stored under a plain key that configureMapCache reads back through
                            // getBooleanValue.
                            String cfgMapCacheCloseSwitch = config.getString("mapCacheCloseSwitch");
                            AppSettings.setBooleanValue("mapCacheCloseSwitch", Boolean.parseBoolean(cfgMapCacheCloseSwitch));
                        } catch (Exception e) {
                        }
                        try {
                            String locationUseDirection = config.getString("locationUseDirection");
                            // The whole raw JSON string is stored, and only when its switch is
                            // true and both title and content are non-empty; otherwise the stored
                            // value is left unchanged.
                            JSONObject json = JSONObject.parseObject(locationUseDirection);
                            boolean isSwitchOpen = json.getBooleanValue("switch");
                            String title = json.getString("title");
                            String content = json.getString("content");
                            if (isSwitchOpen && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                                AppSettings.setCachedCityCode(locationUseDirection);
                            }
                        } catch (Exception e) {
                        }
                        try {
                            // Only a non-empty value changes the setting: "1" turns it on, any
                            // other text turns it off.
                            String commuteFlag = config.getString("commuteSwitch");
                            if (!TextUtils.isEmpty(commuteFlag)) {
                                AppSettings.setFlagEnabled("1".equals(commuteFlag));
                            }
                        } catch (Exception e) {
                        }
                        try {
                            String poiUseDirection = config.getString("searchLocationPrompt");
                            JSONObject poiUseDirectionJson = JSONObject.parseObject(poiUseDirection);
                            // A switch of 1 stores the content text as it is, even when empty; any
                            // other value leaves the stored text unchanged.
                            int isOpen = poiUseDirectionJson.getIntValue("switch");
                            String content = poiUseDirectionJson.getString("content");
                            if (isOpen == 1) {
                                AppSettings.setCachedUserCode(content);
                            }
                        } catch (Exception e) {}

                        try {
                            // Only "1" enables it; missing or other values always disable it.
                            String tuCaoSwitch = config.getString("tuCaoSwitch");
                            if(!TextUtils.isEmpty(tuCaoSwitch) && "1".equals(tuCaoSwitch)) {
                                AppSettings.setTuCaoSwitch(true);
                            }else {
                                AppSettings.setTuCaoSwitch(false);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        try {
                            // The same car_bubble_text map goes to both the info window texts and
                            // the stored settings.
                            JSONObject config1 = JSON.parseObject(config.getString("emotional_config"));
                            Map map = config1.getObject("car_bubble_text", Map.class);
                            CallCarInfoWindow.loadWaitingTexts(map);
                            AppSettings.setWaitingPickupTimes(map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // If the object or field cannot be read, the exception is caught and
                            // the stored flag is left unchanged; otherwise "1" enables it and
                            // anything else disables it.
                            JSONObject config1 = JSON.parseObject(config.getString("backgroundKeepAlive"));
                            String zyBackgroundLocation = config1.getString("zy_background_location");
                            if ("1".equals(zyBackgroundLocation)) {
                                AppSettings.setBackgroundLocation(true);
                            } else {
                                AppSettings.setBackgroundLocation(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Tracked on every delivery, after all fields above were handled.
                        TrackUtil2.trackEvent("F000229","");
                    }
                });
    try {
      // Read once at call time rather than observed, so later changes to this key are not picked
      // up here.
      JSONObject config = ConfigManager.getConfig("weather_hit_switch");
      int isSwitch = config.getIntValue("isSwitch"); //实际返回1是开
      AppSettings.setWeatherHitSwitch(isSwitch == 1);
      Logger3.info("CardWeatherCoverView","天气开关"+isSwitch);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void checkPermissionAndStart() {
    // Ads are requested only when the network is up, but the timeout is scheduled in both cases,
    // so with no network home opens after 3 s.
    if (NetworkUtil2.isNetworkAvailable(CommonUtil.getContext())) {
      StartupTracker.trackLoadCreated();
      presenter.loadAds();
    }
    scheduleTimeout();
  }

  private void onAdLoadFailed() {
    // Hides the whole ad container before skipAd opens home.
    hideViews(adContainer);
    skipAd();
  }

  private void showAdClickArea(AdInfo ad) {
    // The jump button was hidden in showAd and appears only here, once the media has started or
    // been set.
    rootView.findViewById(R.id.load_ad_jump).setVisibility(View.VISIBLE);
    // Exposure is reported from here, after the media is ready, not when showAd starts loading.
    presenter.reportAdExposure(ad);

    // 广告类型
    if (ad.getImgType() == 1) {
      showViews(adLogo);
    } else {
      hideViews(adLogo);
    }

    // 点击区域
    String extInfo = ad.getExtInfo();
    String bgColor = null;
    // These defaults hold only when extInfo cannot be parsed; a parsed object missing a key reads
    // it as 0, and clickArea 0 then takes the full-screen branch.
    int clickArea = 1, btnArea = 0, jumpStyle = 1;
    try {
      JSONObject infoJson = JSON.parseObject(extInfo);
      clickArea = infoJson.getIntValue("clickArea"); //默认为全屏1，指定区域2，
      btnArea = infoJson.getIntValue("btnArea");
      jumpStyle = infoJson.getIntValue("jumpStyle");
      bgColor = infoJson.getString("jumpAreaColor");
      String btnText = infoJson.getString("btnText");
      if (TextUtils.isEmpty(btnText)) {
        btnText = "点击跳转详情页或第三方应用";
      }
      clickAreaText.setText(btnText);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Area mode 2 with a link makes only the button container clickable, through the listener set
    // in initView; the ad view itself loses its listener.
    if (clickArea == 2 && !TextUtils.isEmpty(adInfo.getLinkUrl())) {
      currentAdView.setOnClickListener(null);
      clickAreaContainer.setVisibility(View.VISIBLE);
      // jumpStyle 1 always uses the grey default, whatever jumpAreaColor says.
      if (jumpStyle == 1 || TextUtils.isEmpty(bgColor)) {
        bgColor = "#66000000"; // 默认灰色
      }
      GradientDrawable drawable = ShapeDrawables.createShape(0, SizeUtil.dpToPx(27.0f), Color.WHITE, null, bgColor);
      clickBtnContainer.setBackgroundDrawable(drawable);
      ImageLoader.from(clickWaveBg).autoPlay(true).resource(R.drawable.compat_area_click_bg).show();
      ImageLoader.from(clickArrow).autoPlay(true).resource(R.drawable.compat_area_click_arrow).show();

      int bottomMargin = SizeUtil.dpToPx(30.0f);
      // With btnArea 0 the button is raised above the bottom logo scaled to screen width; for
      // example a 720x240 logo on a 1080 px wide screen adds 1080 / 720 * 240 = 360 px to the 30
      // dp base.
      if (btnArea == 0) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the logo's size is read; no bitmap is decoded.
        options.inJustDecodeBounds = true;
        Context act = CommonUtil.getContext();
        BitmapFactory.decodeResource(act.getResources(), R.drawable.luancher_bottom_logo, options);
        float width = options.outWidth;
        int height = options.outHeight;
        // 按屏幕宽度等比缩放后的底部logo高度
        bottomMargin += (int) (DeviceUtil.getWidth() / width * height);
      }
      RelativeLayout.LayoutParams navLp = (RelativeLayout.LayoutParams) clickAreaContainer.getLayoutParams();
      navLp.bottomMargin = bottomMargin;
      clickAreaContainer.setLayoutParams(navLp);
    } else {
      // In every other case the whole ad view is clickable, wrapped in ClickProxy with 1500 like
      // the container.
      currentAdView.setOnClickListener(new ClickProxy(1500, new View.OnClickListener() {
        @Override public void onClick(View v) {
          onAdClicked();
        }
      }));
      clickAreaContainer.setVisibility(View.GONE);
    }
  }

  private void navigateOrWait() {
    // On the first launch no ad is loaded and no timeout is scheduled; home opens at once and the
    // launch is recorded.
    if (AppSettings.isAppFirstEnter()) {
      jumpReady = true;
      // 记录已经进入app
      AppSettings.markAppEntered();
      jumpToHome(null);
    } else {
      checkPermissionAndStart();
    }
  }

  private void configureMapCache() {
    // 默认非0 则开启缓存
    int cfgMapCacheCloseSwitch = AppSettings.getBooleanValue("mapCacheCloseSwitch") ? 0 : 1;
    if (cfgMapCacheCloseSwitch == 0) return;
    // The directory is set only for map type 1; other map types keep their defaults.
    if (CaoCaoMapManager.getMapType() == 1) {
      try {
        // 使用下载目录download,
        File downloadFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cccx" + File.separator + "amap");
        // Missing parent folders are created before the path is handed to MapsInitializer.
        if (!downloadFile.exists()) {
          downloadFile.mkdirs();
        }
        MapsInitializer.sdcardDir = downloadFile.getAbsolutePath();
      } catch (Exception e) {
      }
    }
  }

  private void addAdView(String materialUrl) {
    // Case-sensitive ".mp4" suffix test, the same one showAd uses, so whichever view field showAd
    // touches has been created here.
    if (materialUrl.endsWith(".mp4")) {
      adVideoView = new UXVideoView(getContext());
      currentAdView = adVideoView;
    } else {
      adImageView = new UXImageView(getContext());
      currentAdView = adImageView;
    }
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    currentAdView.setLayoutParams(params);
    ((FrameLayout) rootView.findViewById(R.id.load_ad_holder)).addView(currentAdView);
  }

  private void showAd(final AdInfo ad) {

    Map<String, String> mapMdc = new HashMap<>();
    mapMdc.put("advertisement", ad.getPositionId() + "");
    mapMdc.put("city", ad.getCityCode());
    mapMdc.put("positionCode", ad.getPosition());
    mapMdc.put("campaignsId", ad.getCampaignsId() + "");
    mapMdc.put("real_time", "true");
    TrackUtil2.trackShow("E030404", null, mapMdc);

    this.adInfo = ad;
    // Start time for the image load duration reported in onFinalImageSet.
    final long startTimeMillis = System.currentTimeMillis();
    showViews(adContainer);
    // INVISIBLE rather than GONE, so the layout keeps its space until showAdClickArea reveals it.
    rootView.findViewById(R.id.load_ad_jump).setVisibility(View.INVISIBLE);
    hideViews(adLogo);

    if (ad.getMaterialUrl().endsWith(".mp4")) {
      // The video plays muted and looping; onStart, not onEnd, reveals the click area and reports
      // exposure.
      adVideoView.url(ad.getMaterialUrl()).playerFactory(PlayerFactories.create()).listener(new VideoListener() {
        @Override public void onStart() {
          showAdClickArea(ad);
        }

        @Override public void onEnd() {

        }

        @Override public void onError(Exception e) {
          // A playback error takes the same path as an image error: hide the ad and open home.
          onAdLoadFailed();
        }
      }).scaleType(3).mute(true).loop(true).start();
    } else {
      String url = "";
      // An empty material URL stays "" and is passed to the loader as is.
      if (!TextUtils.isEmpty(ad.getMaterialUrl())) {
        // URLs already containing .webp or .gif, in any case, are used unchanged; any other URL is
        // converted with toWebpUrl.
        if (ad.getMaterialUrl().toLowerCase().contains(".webp") || ad.getMaterialUrl().toLowerCase().contains(".gif")) {
          url = ad.getMaterialUrl();
        } else {
          url = ImageLoader.toWebpUrl(ad.getMaterialUrl());
        }
      }
      ImageLoader.from(adImageView).scaleType(1, true).placeholderEnabled(false).url(url).listener(new ImageLoader.ControllerListener() {
        @Override public void onFinalImageSet(String id, Bitmap bitmap, Animatable animatable) {
          long usedTime = System.currentTimeMillis() - startTimeMillis;
          Map<String, String> map = new HashMap<>();
          map.put("param1", String.valueOf(usedTime));
          map.put("param2", "");
          // When no bitmap is delivered, 10 is reported in place of its byte count.
          map.put("param3", String.valueOf(bitmap == null ? 10 : bitmap.getByteCount()));
          TrackUtil2.trackShow("F000147", null, map);

          showAdClickArea(ad);
        }

        @Override public void onError(Throwable throwable) {
          Map<String, String> errorMap = new HashMap<>();
          errorMap.put("param1", "0");
          errorMap.put("param2", throwable.getMessage());
          errorMap.put("param3", "0");
          TrackUtil2.trackShow("F000147", null, errorMap);

          onAdLoadFailed();
        }

        @Override public void onIntermediateImageSet(String id) {

        }
      }).show();
    }

    // The countdown starts as soon as loading begins, not when the media appears, so a slow load
    // eats into the display time.
    countdownHandler.removeCallbacks(skipRunnable);
    // Example: displaySeconds 5 shows 5 and opens home after about 5 s; 0 or a negative value
    // falls back to 3.
    countdown = adInfo.getDisplaySeconds() > 0 ? adInfo.getDisplaySeconds() : 3;
    jumpText.setText(getString(R.string.load_jump) + " " + countdown);
    countdownHandler.sendEmptyMessageDelayed(countdownWhat, 1000);
  }

  // 跳转到首页
  private void jumpToHome(String url) {
    // Does nothing until jumpReady is set; every caller in this class sets it just before calling.
    if(jumpReady){
      StartupTracker.markJumpHome();
      homeJumped = true;
      // Home is opened first, so any link below is dispatched on top of it.
      Router.buildPostcard("/plat4/home")
              .withTransition(R.anim.compat_anim_alpha_in, R.anim.compat_anim_alpha_out)
              .navigation(getActivity());
      if (!TextUtils.isEmpty(url)) {
        // App links are dispatched at once; other URLs are dispatched only when logged in or when
        // canOpenWithoutLogin returns true, and otherwise stored through AppSettings.setUserToken.
        if (AppLinkUtil.isAppLink(url)) {
          Router.dispatch(url);
        } else {
          boolean needLogin = AppLinkUtil2.canOpenWithoutLogin(url);
          if (UserPrefs.isLogin() || needLogin) {
            Router.dispatch(url);
          } else {
            AppSettings.setUserToken(url);
          }
        }
      }

      // The finish is delayed 2000 ms and is scheduled only if the activity is still alive now;
      // onDestroyView removes it if the view goes first.
      if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
        countdownHandler.postDelayed(new Runnable() {
          @Override public void run() {
            getActivity().finish();
          }
        }, 2000);
      }
    }
  }

  /**
   * Starts the launch tasks in a fixed sequence, ending with the use-car scene request.
   */
  private void initData() {
    // 初始化逆地理编码
    CaoCaoMapManager.initCaocaoRegeo(EnvHelper.getBaseCap(), 3);
    // 上传设备信息
    AnalyticsUtil.reportDeviceInfo(getActivity(), TextUtils.isEmpty(AppSettings.getUserToken()));
    // Reported separately from the analytics call above, which passes whether no user token is
    // stored.
    OaidReporter.reportDeviceInfo();
    // 注意，此时fetchAppConfig()方法未执行,顺序勿动
    FilterKeywordManager.applyFilterRules(ConfigManager.getConfig("appCommonCfgKeyV2")
            .getString("sensitiveKeywords"));
    // 接口初始化
    presenter.initApi();
    // 同步时间
    presenter.syncServerTime();
    // 配置地图
    configureMapCache();
    // 上传设备信息
    presenter.reportDeviceInfo();
    // 拉去app配置
    fetchAppConfig();
    // 加载UseCarSchemeEntity
    presenter.loadUseCarScene();
  }

  /**
   * Looks up the views used by the later ad steps and attaches their click handlers.
   */
  private void initView() {
    adContainer = rootView.findViewById(R.id.load_rl_ad_container);
    clickAreaText = ((TextView) rootView.findViewById(R.id.load_area_click_text));
    rootView.findViewById(R.id.load_ad_jump).setOnClickListener(this);

    adLogo = rootView.findViewById(R.id.load_iv_ad_logo);
    jumpText = rootView.findViewById(R.id.load_tv_jump);

    clickAreaContainer = rootView.findViewById(R.id.load_area_click_container);
    // Container clicks reach onClick through ClickProxy with 1500, and onClick sends them to
    // onAdClicked.
    clickAreaContainer.setOnClickListener(new ClickProxy(1500, this));
    clickWaveBg = (UXImageView) rootView.findViewById(R.id.load_area_click_wave_bg_view);
    clickArrow = (UXImageView) rootView.findViewById(R.id.load_area_click_arrow_view);
    clickBtnContainer = rootView.findViewById(R.id.load_area_click_btn_container);

    {
      // Adds the status bar height to the top margin so the countdown label sits below the status
      // bar.
      ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) jumpText.getLayoutParams();
      mp.setMargins(mp.leftMargin, mp.topMargin + StatusBarUtils.getStatusBarHeight(getContext()), mp.rightMargin,
          mp.bottomMargin);
      jumpText.setLayoutParams(mp);
    }
  }

  /**
   * Offset is the given time minus local time; for example 10,000 given against 9,400 locally
   * stores +600 ms in the client's time-sync config.
   */
  public void syncServerTime(long startTime) {
    long offset = startTime - System.currentTimeMillis();
    RetrofitClient.getInstance().getConfig().getTimeSync().timeOffset = offset;
  }

  /**
   * The failure path. It does nothing once home has been opened. Otherwise it clears every pending
   * callback and blocks any later ad.
   */
  public void skipAd() {
    if (homeJumped) return;
    countdownHandler.removeCallbacksAndMessages(null);
    timeoutReached = true;
    jumpReady = true;
    jumpToHome(null);
  }

  /**
   * adInfo must not be null because its material URL is read at once; pendingAd is stored even
   * when the ad is ignored.
   */
  public void setAd(AdInfo adInfo) {
    pendingAd = adInfo;
    // An ad is shown only before the timeout or skipAd has fired and only when it has a material
    // URL; jumpReady is set so the countdown or a click can open home.
    if (!timeoutReached && !TextUtils.isEmpty(adInfo.getMaterialUrl())) {
      adShown = true;
      jumpReady = true;
      addAdView(pendingAd.getMaterialUrl());
      showAd(pendingAd);
    }
  }

  @Override public void onStart() {
    super.onStart();
  }

  public void hideViews(View... views) {
    for (View view : views) {
      view.setVisibility(View.GONE);
    }
  }

  public void showViews(View... views) {
    for (View view : views) {
      view.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The jump button stops the countdown and opens home with no link; the click-area container goes
   * through the same path as clicking the ad.
   */
  @Override public void onClick(View v) {
    if (v.getId() == R.id.load_ad_jump) {
      Map<String, String> mapMdc = new HashMap<>();
      if (pendingAd!=null) mapMdc.put("param1", pendingAd.getPositionId()+"");
      TrackUtil2.trackCustom("E048201", null, mapMdc);

      countdownHandler.removeCallbacks(skipRunnable);
      countdownHandler.removeMessages(countdownWhat);
      jumpReady = true;
      jumpToHome(null);
    } else if (v.getId() == R.id.load_area_click_container) {
      onAdClicked();
    }
  }

  public void onUseCarSceneLoaded(UseCarSceneDTO useCarScene) {
    // A null scene skips the skin change but is still passed to HomeLayoutManager.prepare, and
    // navigation continues either way.
    if (useCarScene != null) {
      UXSkin.setDefaultSkinName(useCarScene.getUseCarScene());
    }
    HomeLayoutManager.prepare(useCarScene);
    // 启屏逻辑
    navigateOrWait();
  }
}
