/*
 * Web page screen routed at "/go/shareWebview" that loads gotoUrl with location, city, device,
 * user and app version query parameters appended. While alive it sits in BaseActivityGo's activity
 * list. It installs a "goPublishAndClose" bridge handler on its web view that opens the publish
 * flow and closes this page. Share callbacks report one click event per channel tagged with
 * detailCode, and a lazily created LifeCycleSubject serves lifecycle-bound requests.
 */
package cn.belvivo.cccx_go.pages.activityAd;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.pages.record.PublishRouterActivity;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.util.TrackParams;
import cn.belvivo.cccx_go.widgets.format.listener.FormatActionListener;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.embedment.core.SendDataUtil;

import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.util.AppLog;

@Route(path = "/go/shareWebview")
public class ActivityAdActivity extends UXWebviewActivity implements LifeCycleProvider {

    /**
     * Filled from intent extras by the router injector, and each stays null when its extra is
     * missing.
     */
    @Autowired(name = "activityCode")
    public String activityCode;
    @Autowired(name = "detailCode")
    public String detailCode;
    @Autowired(name = "gotoUrl")
    public String gotoUrl;

    LifeCycleSubject lifeCycleProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        BaseActivityGo.pushActivity(this);

        UXJsBridgeManager.registerAndInstallIndividual(this, mWvContent, new JSBHandler() {
            @Override
            public String getMethodName() {
                return "goPublishAndClose";
            }

            @Override
            protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
                // Starts the publish flow first, then finishes, so this page does not stay beneath
                // it.
                PublishRouterActivity.start((Context) ActivityAdActivity.this);
                ActivityAdActivity.this.finish();
            }
        });
    }


    @Override
    public void changePageStyle() {
        // detailCode falls back to activityCode before the URL is built, so specialLogic=1 is
        // added only when both are empty.
        if (TextUtils.isEmpty(detailCode)) {
            detailCode = activityCode;
        }
        //给url添加一些参数
        mUrl = buildUrl(gotoUrl);

        // mUrl is set before super runs so the superclass sees the built address.
        super.changePageStyle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseActivityGo.removeActivity(this);
    }

    /**
     * Appends parameters after '&' if gotoUrl already has a query, otherwise after '?'. For
     * example, "page?a=1" with no cached location becomes
     * "page?a=1&latitude=0.0&longitude=0.0&cityCode=...". A null gotoUrl makes the StringBuilder
     * constructor throw NullPointerException.
     */
    private String buildUrl(String gotoUrl) {
        LocationInfo info = cn.belvivo.common.base.AppConfig.getLocation();

        double lat = 0d;
        double lng = 0d;
        if (info != null) {
            lat = info.getLat();
            lng = info.getLng();
        }
        StringBuilder sb = new StringBuilder(gotoUrl);
        if (sb.toString().contains("?")) {
            sb.append("&latitude=");
        } else {
            sb.append("?latitude=");
        }
        sb.append(lat);
        sb.append("&longitude=");
        sb.append(lng);
        sb.append("&cityCode=");
        sb.append(UserSession.getCityCode());
        sb.append("&deviceId=");
        sb.append(DeviceUtil.getDeviceId());
        // uid is sent only for a logged-in user.
        if (LoginManager.isLogin()) {
            sb.append("&uid=").append(cn.belvivo.common.base.LoginManager.getUser().getId());
        }
        sb.append("&isInApp=1");
        sb.append("&appVersion=" + AppConfig.getVersionName());

        if (TextUtils.isEmpty(detailCode)) {
            sb.append("&specialLogic=1");
        }
        return sb.toString();
    }

    /**
     * Each share channel's pre-click hook keeps the base behaviour, logs, and sends a click event
     * with its own event code and detailCode as the only tracking parameter.
     */
    private FormatActionListener shareCallback = new FormatActionListener() {
        @Override
        public void onQQClickedPre() {
            super.onQQClickedPre();
            Log.i("ActivityAdActivity", "onQQClickedPre");
            SendDataUtil.click("Z656934", null, TrackParams.build(new String[]{detailCode}));
        }

        @Override
        public void onWechatClickedPre() {
            super.onWechatClickedPre();
            Log.i("ActivityAdActivity", "onWechatClickedPre");
            SendDataUtil.click("Z879033", null, TrackParams.build(new String[]{detailCode}));
        }

        @Override
        public void onMomentClickedPre() {
            super.onMomentClickedPre();
            Log.i("ActivityAdActivity", "onMomentClickedPre");
            SendDataUtil.click("Z202848", null, TrackParams.build(new String[]{detailCode}));

        }

        @Override
        public void onSinaClickedPre() {
            super.onSinaClickedPre();
            Log.i("ActivityAdActivity", "onSinaClickedPre");
            SendDataUtil.click("Z530171", null, TrackParams.build(new String[]{detailCode}));

        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        AppLog.log("ActivityAdActivity_Test", "onStart: " + mUrl + "----" + detailCode);
    }

    @Override
    public LifeCycleSubject getLifeCycleObservable() {
        // Created on the first request and reused for the rest of the activity's life.
        if (lifeCycleProvider == null){
            lifeCycleProvider = LifeCycleSubject.create();
        }
        return lifeCycleProvider;
    }
}
