/*
 * Startup screen that decides what the user sees first. onCreate locks portrait and drops a
 * duplicate launcher instance. It then loads the error-code list and the recovery switch from
 * remote config, registers as a recovery interceptor, records and stores any launch URI, and calls
 * showContent. showContent routes, in priority order, to the only-browse screen, the privacy
 * fragment, crash recovery or the load fragment. Once the window is drawn, focus changes report
 * startup timing. onDestroy removes the interceptor that onCreate added.
 */
package cn.belvivo.compat.load;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.track.TrackActivity;
import belvivo.sdk.track.TrackFragment;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config.JsonConfigUtil;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.net.interceptor.ErrorResponseInterceptor;
import cn.belvivo.common.utils.PushUtils;
import cn.belvivo.common.utils.StartupTracker;
import cn.belvivo.common.utils.TipSwitch;
import cn.belvivo.compat.R;
import cn.belvivo.compat.config.CompatDetectorConfig;
import cn.belvivo.compat.util.SchemeHandler;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

/**
 * 启动页面
 */
public class LoadActivity extends TrackActivity implements RecoveryManager.RecoveryInterceptor {
    /**
     * Set only when the launch URL still starts with the push scheme after rewriting.
     * onWindowFocusChanged reads it, reports the push delay event and clears it, so that event is
     * sent once per launch.
     */
    private boolean fromPushLaunch = false;


    /**
     * 加载cap观测配置
     */
    private void loadMonitorConfig() {
        try {
            // The config is expected to be a JSON array of strings. A null parse result or any
            // thrown error leaves the interceptor's existing codes unchanged.
            String config = JsonConfigUtil.getStringValue("app_monitor_netError_config", "config");
            Logger3.i("LoadActivity", "获取cap观测配置:" + config);
            List<String> uriKeys = JSON.parseArray(config, String.class);
            if (uriKeys == null) {
                return;
            }
            ErrorResponseInterceptor.setErrorCodes(uriKeys);
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks creation time; it pairs with markLoadStart in onWindowFocusChanged to measure
        // startup.
        StartupTracker.markLoadCreate();

        try {
            // 强制竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Throwable e) {
            Logger2.log("LoadActivity", "orientation: " + e.getMessage());
            e.printStackTrace();
        }

        Intent oldIntent = getIntent();
        // A MAIN/LAUNCHER intent on an activity that is not the task root means the task is
        // already running underneath. The activity finishes with no animation and skips all setup,
        // including registering the interceptor.
        if (!isTaskRoot() && oldIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && oldIntent.getAction() != null
                && oldIntent.getAction().equals(Intent.ACTION_MAIN)) {
            Logger2.log("LoadActivity", "通过系统安装器apk打开app的时候，切到后台再从点进来需要finish自己");
            finish();
            overridePendingTransition(R.anim.compat_no_anim, R.anim.compat_no_anim);
            return;
        }
        setContentView(R.layout.activity_load);

        loadMonitorConfig();


        //get recovery config
        try {
            // Recovery is enabled only when isOpen for the current city code is exactly "1". Any
            // other value, null included, disables it. If the lookup throws, the disabled flag
            // keeps its previous value.
            String isOpen = ConfigManager.getConfigJson("cccx_recovery_config", AppSettings.getLocationCityCode())
                    .getString("isOpen");
            boolean isOpenStatus = TextUtils.equals("1", isOpen);
            Logger3.i("LoadActivity", "recovery config isOpen:" + isOpen);
            //disabled
            RecoveryManager.setRecoveryDisabled(!isOpenStatus);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Logger3.i("sdk_recovery", "UXRecovery.addInterceptor");
        // Registration lets onRecoveryFinish close this screen once recovery completes.
        RecoveryManager.addInterceptor(this);

        Uri data = null;

        if (oldIntent != null) {
            try {
                data = oldIntent.getData();
            } catch (Exception e) {

            }
            // Only URIs whose text starts with "caocaoapp" have their buryingPoint parameter
            // reported. Push URIs starting with "caocaopushapp" do not match this prefix.
            if (data != null && !TextUtils.isEmpty(data.getScheme()) && data.toString().startsWith("caocaoapp")) {
                //埋点上报
                SchemeHandler.trackBuryingPoint(data);
            }
        }

        if (data != null) {
            String url = data.toString();

            if (!TextUtils.isEmpty(url)) {
                Logger2.log("LoadActivity", "启动app传入的数据:" + url);
                //事件上报
                HashMap<String, String> props = new HashMap<String, String>();
                props.put("param1", url);
                // Every non-empty launch URI is reported as received, before any rewriting.
                TrackUtil2.trackStartEvent("F000189", null, props);
            }

            if (!TextUtils.isEmpty(url) && url.startsWith("caocaopushapp://")) {
                // Push URLs are rewritten first, and SchemeHandler then stores the result for
                // later navigation.
                url = PushUtils.rewriteLaunchUrl(url);
            }

            SchemeHandler.handleScheme(url);

            if (url.startsWith("caocaopushapp://")) {
                fromPushLaunch = true;
            }
        }
        showContent();
    }

    @Override
    protected void onDestroy() {
        Logger3.i("sdk_recovery", "load activity onDestroy");
        RecoveryManager.removeInterceptor(this);
        super.onDestroy();
    }

    /**
     * 展示内容
     */
    public void showContent() {
        // The only-browse redirect outranks everything else, including the privacy check.
        if (tryOpenOnlyBrowse()) {
            return;//已跳转到只能访问页面
        }

        TrackFragment mFragment;
        if (AppSettings.isProtocolLoaded()) {
            Logger3.i("MethodDetection", "**用户已同意隐私协议**");
            mFragment = new LoadFragment();
        } else {
            Logger3.i("MethodDetection", "**用户未同意隐私协议**");
            mFragment = new PrivacyPolicyFragment();
        }

        // Until the protocol is accepted, the privacy fragment is shown at once and the recovery
        // check is skipped.
        if (!AppSettings.isProtocolLoaded()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, mFragment).commit();
            return;
        }
        //检测是否需要进入崩溃恢复模式
        boolean isInterceptorChecked = RecoveryManager.enterRecoveryModeIfNeed(true);
        if (isInterceptorChecked) {
            Logger3.i("LoadActivity", "检测到需要进入恢复模式");
            return;
        }
        Logger3.i("LoadActivity", "无需进崩溃恢复模式，继续流程");
        getSupportFragmentManager().beginTransaction().replace(R.id.content, mFragment).commit();
    }

    private boolean tryOpenOnlyBrowse() {
        // When TipSwitch is active, the only-browse action is started, limited to this package. If
        // no activity handles it, the method returns false and the normal flow continues.
        boolean isSuppress = TipSwitch.isActive();
        if (isSuppress) {
            try {
                Intent intent = new Intent();
                intent.setAction("cn.belvivo.user.onlybrowse");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setPackage(getPackageName());
                startActivity(intent);
                overridePendingTransition(R.anim.compat_anim_alpha_in, R.anim.compat_anim_alpha_out);
                // The activity finishes after starting the next screen so that back cannot return
                // to this screen.
                finish();
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
        // This branch runs on every focus gain, not just the first, so markLoadStart can be called
        // more than once.
        if (b) {
            //页面绘制完成
            StartupTracker.markLoadStart();
            if (fromPushLaunch) {
                HashMap<String, String> props = new HashMap<>();
                // param1 is milliseconds since the last sync. For example, now 10 000 and last
                // sync 7 000 give "3000".
                props.put("param1", String.valueOf(System.currentTimeMillis() - AppSettings.getLastSyncTime()));
                TrackUtil2.trackDelayedEvent("F000148", null, props);
                fromPushLaunch = false;
            }
            // The timeout event fires when the refresh time exceeds the request time by more than
            // 5000 ms. For example, request at 1 000 and refresh at 7 000 differ by 6 000 and fire
            // the event.
            if (AppSettings.getLastRefreshTime() - AppSettings.getLastRequestTime() > 5000) {
                try {
                    //启动超时上报
                    UXDetector.event(CompatDetectorConfig.EVENT_LAUNCH_TIME_OUT);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The empty body swallows back, so startup cannot be dismissed.
     */
    @Override
    public void onBackPressed() {
        //应用启动时，禁止back 按键
    }

    @Override
    public void onRecoveryStart() {
    }

    @Override
    public void onRecoveryFinish() {
        Logger3.i("LoadActivity", "onRecovery");
        finish();
    }
}
