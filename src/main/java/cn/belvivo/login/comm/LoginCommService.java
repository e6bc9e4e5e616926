/*
 * Routed service that opens the login flow unless a user is already stored. request shows a
 * loading dialog, then starts two async jobs, a one-key phone lookup and a first-page popup config
 * query. Each job counts down a shared latch of 2. PreLoginTask waits on that latch and hands
 * control to PreLoginCallback on the main thread, which installs the caller's callbacks and opens
 * either LoginDialog or LoginActivity. The static loginOpen flag blocks a second login screen
 * while one is up.
 */
package cn.belvivo.login.comm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.thread.ThreadPoolUtils;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.login.c.PhoneLoginCallback;
import belvivo.sdk.login.d.OneKeyLoginManager;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.popup.NormalPopup;
import belvivo.sdk.popup.PopupPriority;
import belvivo.sdk.popup.PopupQueueManager;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.login.LoginStateHolder;
import cn.belvivo.login.R;
import cn.belvivo.login.api2.LoginApi;
import cn.belvivo.login.login.LoginActivity;
import cn.belvivo.login.login.dialog.LoginDialog;
import cn.belvivo.login.util.LoginStatistics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;

@Route(path = "/login/service/openLogin", name = "打开登录界面")
public class LoginCommService extends UXService {

    /**
     * Loading dialog shown by request. Either phone lookup callback clears it, so a later request
     * can show a new one.
     */
    private Dialog loadingDialog;

    @Override
    public void init(Context context) {

    }

    /**
     * Static, so every instance shares it. It is set when LoginDialog or LoginActivity is opened,
     * and the show methods return early while it is true.
     */
    public static boolean loginOpen = false;

    /**
     * Result of the latest phone lookup, or null after a failure. PreLoginCallback reads it and
     * applyLoginCallbacks hands it to LoginStateHolder.
     */
    LoginPhoneInfo phoneInfo;
    /**
     * Set as soon as any config response arrives, even if parsing it fails, so later requests skip
     * the query.
     */
    private boolean configLoaded;
    private String iconUrl;
    private String mainTitle;
    private String subTitle;
    /**
     * Last trigger passed in. The value 6 routes login screens through the popup queue instead of
     * showing them at once.
     */
    private int trigger;

    /**
     * True only after a firstPagePop entry in flow A was parsed. It is never reset here, so it
     * carries over to later requests.
     */
    boolean hasFirstPagePop;
    private int dialogActivityHash;//弹框弹到的activity hascode

    @Override
    public ServiceResult request(Map<String, Object> param) {
        //用户已经登录不再继续请求登录
        UXService uxService = (UXService) Router.navigate("/login/service/getUserInfo");
        // Any exception while reading the user is printed and the login flow goes on. Only a
        // non-empty user JSON ends the request with code 500.
        try {
            String userJson = (String) uxService.request(null).getData().get("user");//用户信息
            if (!TextUtils.isEmpty(userJson)) {
                return new ServiceResult(500, "用户已经登录");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If trigger is absent or not an Integer, the cast throws and the field keeps its
            // earlier value.
            trigger = (int) param.get("trigger");
        } catch (Exception e) {
            e.printStackTrace();
        }

        int actionType = getActionType(param);

        // actionType 3 never shows the loading dialog. An existing dialog, or a missing or
        // finishing activity, also skips it.
        if (actionType != 3) {//其他类型加载弹框
            Activity activity = ActivityStateMonitor.getCurrentActivity();
            if (loadingDialog == null && activity != null && !activity.isFinishing()) {
                dialogActivityHash = activity.hashCode();
                loadingDialog = DialogUtil.makeLoadingDialog(activity);
                loadingDialog.show();
            }
        }

        LoginStatistics.reset();

        // Two counts: one from the phone lookup callback, one from the config query or its
        // immediate skip. PreLoginTask waits for both, at most 10 seconds.
        CountDownLatch countDownLatch = new CountDownLatch(2);
        fetchPhoneInfo(countDownLatch);
        loadSwitchConfig(countDownLatch, actionType);

        ThreadPoolUtils.execute(new PreLoginTask(this, "preLogin", countDownLatch, param, actionType));

        return new ServiceResult();
    }

    /**
     * Any exception from countDown is printed rather than thrown into the login SDK's callback.
     */
    private void countDownSafely(CountDownLatch cd) {
        try {
            cd.countDown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing or non-Integer actionType yields 0.
     */
    private int getActionType(Map<String, Object> param) {
        int actionType = 0;
        try {
            actionType = (int) param.get("actionType");
        } catch (Exception e) {
        }
        return actionType;
    }

    private void loadSwitchConfig(CountDownLatch cd, int actionType) {
        //先查询首页弹框
        if (!configLoaded && actionType != 0) {
            Observable<BaseEntity<String>> request = new LoginApi().getFirstPagePop(AppSettings.getFallbackCityCode());
            // An Rx stream ends with exactly one of onCompleted or onError, so this subscriber
            // counts the latch down once.
            ApiCall.wrap(request).subscribe(new Subscriber<BaseEntity<String>>() {
                @Override
                public void onCompleted() {
                    cd.countDown();
                }

                @Override
                public void onError(Throwable e) {
                    cd.countDown();
                }

                @Override
                public void onNext(BaseEntity<String> baseEntity) {
                    configLoaded = true;
                    String configValue = baseEntity.data;
                    try {
                        // Expected shape: an array of entries with switchKey, cutFlowName and
                        // configValue, where configValue is itself a JSON array whose first
                        // element holds a configContent object. Any parse error is swallowed and
                        // leaves the earlier texts in place.
                        JSONArray jsonArray = JSON.parseArray(configValue);

                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject previewConfigDto = jsonArray.getJSONObject(i);
                            String switchKey = previewConfigDto.getString("switchKey");
                            String cutFlowName = previewConfigDto.getString("cutFlowName");
                            String configValue2 = previewConfigDto.getString("configValue");
                            // Only switchKey firstPagePop with cutFlowName A fills the dialog
                            // texts. Other entries are ignored, and a later matching entry
                            // overwrites an earlier one.
                            if ("firstPagePop".equals(switchKey)) {
                                if ("A".equals(cutFlowName)) {
                                    JSONArray array = JSON.parseArray(configValue2);
                                    JSONObject jsonObject = array.getJSONObject(0);
                                    JSONObject configContent = jsonObject.getJSONObject("configContent");
                                    iconUrl = configContent.getString("iconUrl");
                                    mainTitle = configContent.getString("mainTitle");
                                    subTitle = configContent.getString("subTitle");
                                    hasFirstPagePop = true;

                                }
                            }

                        }

                    } catch (Exception e) {
                    }
                }
            });
        } else {
            cd.countDown();
        }
    }


    private void fetchPhoneInfo(CountDownLatch cd) {
        OneKeyLoginManager.loadSwitchesAndLogin(AppSettings.getBestCityCode(), new PhoneLoginCallback() {
            @Override
            public void onPhoneInfo(LoginPhoneInfo phoneInfo) {
                // The dialog is dismissed only if the activity it was shown in is still current
                // and alive. The reference is dropped either way.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    Activity activity = ActivityStateMonitor.getCurrentActivity();
                    if (activity != null && activity.hashCode() == dialogActivityHash && !activity.isFinishing()) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = null;
                }
                LoginCommService.this.phoneInfo = phoneInfo;
                countDownSafely(cd);
            }

            @Override
            public void onFailed(int code, String message) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    Activity activity = ActivityStateMonitor.getCurrentActivity();
                    if (activity != null && activity.hashCode() == dialogActivityHash && !activity.isFinishing()) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = null;
                }
                // Cleared so PreLoginCallback cannot choose the first-page dialog.
                phoneInfo = null;

                if (!TextUtils.isEmpty(message)) {
                    Logger2.log("UXLoginManager", message);
                }

                // Reports the failure code and message as tracking parameters and records the code
                // for login statistics.
                Map<String, String> map = new HashMap<>();
                map.put("param1", "" + code);
                map.put("param2", message);
                TrackUtil2.trackWithParams("E047202", null, map);
                LoginStatistics.setErrorCode(code);

                countDownSafely(cd);
            }
        });
    }

    /**
     * Runs on the main thread from PreLoginCallback. It stores the latest phone info, which may be
     * null, then installs the caller's callbacks; a null param clears both callbacks.
     */
    final void applyLoginCallbacks(Map<String, Object> param) {
        LoginStatistics.resetCounters();
        LoginStateHolder.getInstance().setPhoneInfo(phoneInfo);
        if (param == null) {
            LoginStateHolder.getInstance().setFailureCallback(null);
            LoginStateHolder.getInstance().setSuccessCallback(null);
            return;
        }

        try {
            // Both casts must succeed before either setter runs, so a missing bizId also leaves
            // the scene unset.
            int trigger = (int) param.get("trigger");
            int bizId = (int) param.get("bizId");
            LoginStatistics.setScene(trigger);
            LoginStatistics.setRetryCount(bizId);
        } catch (Exception e) {
        }

        try {
            // delayRunnable becomes the failure callback and cancelRunnable the success callback.
            // A value that is not a Runnable throws, and then neither setter is called.
            Runnable failCallback = (Runnable) param.get("delayRunnable");
            Runnable successCallback = (Runnable) param.get("cancelRunnable");
            LoginStateHolder.getInstance().setFailureCallback(failCallback);
            LoginStateHolder.getInstance().setSuccessCallback(successCallback);
        } catch (Exception e) {
        }
    }

    final void showLoginDialog(int actionType) {

        Activity activity = ActivityStateMonitor.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (loginOpen) {//登录界面已经显示
            return;
        }

        TrackUtil2.track("F549654");

        // With trigger 6 the dialog waits its turn in the popup queue under LOGIN_DIALOG_ID.
        // Otherwise it shows immediately.
        if (trigger == 6) {
            NormalPopup normalPopup = NormalPopup.create("LOGIN_DIALOG_ID", PopupPriority.HIGH, 50, new NormalPopup.Action() {
                @Override
                public void execute() {
                    showFirstPageDialog(true, actionType);
                }
            }, null);
            PopupQueueManager.getInstance().addPopup(normalPopup);
        } else {
            showFirstPageDialog(false, actionType);
        }
    }

    private void showFirstPageDialog(boolean popup, int actionType) {
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            // The activity may be gone by the time the queue runs this, so the queued entry is
            // removed to free the queue.
            if (popup)
                PopupQueueManager.getInstance().removePopup("LOGIN_DIALOG_ID");
            loginOpen = false;
            return;
        }
        // Set before showing, so repeated calls return early while the dialog is up.
        loginOpen = true;
        LoginDialog dialog = new LoginDialog(activity, iconUrl, mainTitle, subTitle, actionType, new LoginDialog.OneClickLoginDialogListener() {
            @Override
            public void onLoginStateChanged(boolean show) {
                // The flag is cleared first because showLoginPopup returns early while it is set.
                // Passing true, true opens LoginActivity with forced phone login and bypasses the
                // queue.
                loginOpen = false;
                showLoginPopup(true, true);
            }

            @Override
            public void dismiss() {
                loginOpen = false;
            }
        });
        dialog.show();
        // Only a dialog shown from the queue needs its queue entry removed on dismiss.
        if (popup) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    loginOpen = false;
                    PopupQueueManager.getInstance().removePopup("LOGIN_DIALOG_ID");
                }
            });
        }

    }

    final void showLoginPopup(boolean force, boolean intent) {
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (loginOpen) {//登录界面已经显示
            return;
        }

        // intent true skips the queue even for trigger 6, as when the first-page dialog hands over
        // to LoginActivity.
        if (trigger == 6 && !intent) {
            NormalPopup normalPopup = NormalPopup.create("LOGIN_DIALOG_ID", PopupPriority.HIGH, 50, new NormalPopup.Action() {
                @Override
                public void execute() {
                    openLoginActivity(true, force);
                }
            }, null);
            PopupQueueManager.getInstance().addPopup(normalPopup);
        } else {
            openLoginActivity(false, force);
        }
    }

    private void openLoginActivity(boolean fromPopupManager, boolean force) {
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            loginOpen = false;
            if (fromPopupManager)
                PopupQueueManager.getInstance().removePopup("LOGIN_DIALOG_ID");
            return;
        }
        // forcePhoneLogin carries the force flag to LoginActivity, and the custom transition
        // replaces the default animation.
        loginOpen = true;
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("forcePhoneLogin", force);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.login_anim_activity_open, R.anim.login_anim_activity_stay);
    }
}
