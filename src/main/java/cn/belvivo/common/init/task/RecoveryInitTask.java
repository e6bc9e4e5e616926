/*
 * Connects the app to the recovery SDK: doInit calls the public static setupRecovery, which first
 * initializes RecoveryManager with a listener and then registers one recovery task under the name
 * cc_crash. The listener maps recovery events to a hotfix check at start, event tracking, a config
 * refresh at the end, routing of custom commands on error and a hotfix update on completion.
 * onStart, logEvent, onEnd and onComplete catch every Throwable so their failures stay inside the
 * hook; onError guards only its parsing and dispatch.
 */
package cn.belvivo.common.init.task;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.bean.user.UserInfo;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.dynamic.patch.core.DynamicHotfixManager;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.recovery.RecoveryManager;
import belvivo.sdk.recovery.action.RecoveryAction;
import belvivo.sdk.recovery.dto.CustomData;
import belvivo.sdk.recovery.log.RecoveryPrefs;
import belvivo.sdk.recovery.task.RecoveryTask;
import belvivo.sdk.recovery.lifecycle.FloatingWindowLifecycle;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.utils.HotfixHelper;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 恢复初始化启动器
 */
public class RecoveryInitTask extends InitTask {
    public RecoveryInitTask() {
        super("InitRecoveryTask", true);
    }

    @Override
    public void doInit() {
        setupRecovery();
    }

    /**
     * 初始化恢复回调并注册恢复任务
     */
    public static void setupRecovery() {
        RecoveryManager.init(CommonUtil.getContext(), false, new RecoveryManager.RecoveryListener() {
            @Override
            public void onStart() {
                try {
                    // The hotfix is checked when recovery starts; a failure is only printed, so
                    // the hook returns normally.
                    HotfixHelper.checkHotfix();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void logEvent(String eventId, HashMap<String, String> params) {
                try {
                    // Forwards each recovery event with an empty second argument; any failure is
                    // swallowed without logging.
                    TrackUtil2.trackEvent(eventId, "", params);
                } catch (Throwable ex) {
                }
            }

            @Override
            public void onEnd() {
                try {
                    // Refreshes configuration for the app code once recovery ends; errors are only
                    // printed.
                    ConfigManager.refresh(AppSettings.getAppCode());
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
                Logger3.i("sdk_recovery"," custom:" + message);
                // A null or empty message shows the floating window on the current activity with
                // empty-string and false arguments.
                if (TextUtils.isEmpty(message)) {
                    FloatingWindowLifecycle.showWindow(ActivityStateMonitor.getCurrentActivity(), "", false);
                } else {
                    try {
                        // A parse failure, or any exception from Router.dispatch, lands in the
                        // catch below and is tracked instead of thrown.
                        CustomData customData = JSON.parseObject(message, CustomData.class);
                        if (customData != null && !TextUtils.isEmpty(customData.getType()) && TextUtils.equals(customData.getType(), CustomData.TYPE_ROUTER)) {
                            //只有是这种路由自定义指令才跳转，其他无效
                            Router.dispatch(customData.getUrl());
                        }
                    } catch (Throwable ex) {
                        // Records the raw message as param1 and the exception message as param2,
                        // which may be null when the exception carries none.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("param1", "" + message);
                        params.put("param2", ex.getMessage());
                        TrackUtil2.trackEvent("F6006032", "", params);
                    }
                }
            }

            @Override
            public void onComplete() {
                try {
                    UserInfo userInfo = UserHelper.getUserInfo();
                    // A missing user gives an empty uid, so the hotfix update still runs without a
                    // logged-in user.
                    String uid = userInfo != null ? userInfo.getId() : "";
                    DynamicHotfixManager.getInstance().update(uid, AppSettings.getAppCode());
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Registered under the same cc_crash name that the task returns from getName.
        RecoveryManager.registerManager(new RecoveryTask() {
            @Override
            public boolean isUploaded() {
                int count = RecoveryPrefs.getCrashCount();
                Logger3.i("sdk_recovery"," count:" + count);
                // Reports uploaded only after more than two recorded crashes, e.g. a count of 3
                // returns true and a count of 2 returns false.
                return count > 2;
            }

            @Override
            public ArrayList<RecoveryAction> getActions() {
                ArrayList<RecoveryAction> actionList = new ArrayList<>();
                // Actions are listed in this order: cached data deletion first, then hotfix.
                actionList.add(RecoveryAction.CACHEDDATA_DELETE);
                actionList.add(RecoveryAction.HOTFIX);
                return actionList;
            }

            @Override
            public boolean isValid() {
                // Fixed results that ignore the crash count: never valid here, and isHandled below
                // always returns true.
                return false;
            }

            @Override
            public boolean isHandled() {
                return true;
            }

            @Override
            public void clear() {
                // Clearing resets the crash hit record kept in RecoveryPrefs.
                RecoveryPrefs.clearCrashHit();
            }

            @Override
            public String getName() {
                return "cc_crash";
            }
        }, "cc_crash");
    }
}
