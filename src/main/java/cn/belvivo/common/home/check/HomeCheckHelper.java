/*
 * Runs the home-screen start-up checks in order: first the user-protocol check, for a logged-in
 * user who has not agreed in this process, then the app-update check, with most paths ending in
 * the caller's CheckCallback. Every branch of checkUserProtocol (no login, failed request, error
 * code, parse error, version already accepted) funnels into checkUpdate, and the protocol dialog
 * re-enters it through ProtocolCallback once the user agrees. The checking flag makes any later
 * checkUpdate call skip the query and finish at once. An available update shows a dialog whose
 * confirm path opens a progress dialog fed by the download listener. The singleton's fields carry
 * the callback, update info and progress dialog between these asynchronous steps.
 */
package cn.belvivo.common.home.check;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.dialog.AppVersionUpdateDialog;
import belvivo.cccx.ui.ui.views.dialog.DownLoadingDialog;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.update.UpdateConfig;
import cn.belvivo.update.core.UXAppUpdateNew;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class HomeCheckHelper {

    /**
     * Created on the first getInstance call and then reused, so the fields below keep their values
     * between start calls.
     */
    private static HomeCheckHelper instance;
    /**
     * Set true by ProtocolCallback.onConfirm and false whenever the protocol dialog is shown;
     * while true, checkUserProtocol skips the server request and goes straight to checkUpdate.
     */
    boolean protocolAgreed;
    /**
     * Replaced on each start call; runCallback fires it when the chain ends without a download
     * being started.
     */
    private CheckCallback callback;
    /**
     * The update last shown; showDownloadDialog and the confirm handler read its URL and force
     * flag from here rather than from a parameter.
     */
    private UpdateInfo updateInfo;
    /**
     * Null until the user confirms an update; progress events arriving before then are dropped by
     * updateDownloadProgress.
     */
    private DownLoadingDialog downloadDialog;

    /**
     * Within this class it is only ever set to true, at the start of the first real update query.
     */
    private boolean checking;
    private final String logTag = "HomeCheckHelper";

    private HomeCheckHelper() {

    }

    public static HomeCheckHelper getInstance() {
        if (instance == null) {
            instance = new HomeCheckHelper();
        }
        return instance;
    }

    /**
     * The callback must be stored before the chain starts, because every finishing path reaches it
     * through this field.
     */
    public void start(CheckCallback callback) {
        this.callback = callback;
        checkUserProtocol();
    }

    private void checkUserProtocol() {
        Logger3.i(logTag, "getUserProtocol 开始调用");
        if (UserPrefs.isLogin() && !protocolAgreed) {
            Logger3.i(logTag, "getUserProtocol 实际调用");
            // The request hands back its result directly instead of through a callback, so the
            // protocol decision is made synchronously on this thread.
            UXService uxService = (UXService) Router.navigate("/login/service/aggregation");
            ServiceResult serviceResult = uxService.request(null);
            // A null result or null data goes straight to checkUpdate.
            if (serviceResult != null && serviceResult.getData() != null) {
                // Only the string "0" counts as success; a missing or different code falls to the
                // else branch below.
                String code = (String) serviceResult.getData().get("code");
                if (!TextUtils.isEmpty(code) && code.equals("0")) {
                    //成功
                    try {
                        // A non-string data value or a null parse result throws here or at
                        // getString, and the catch below then continues with checkUpdate.
                        JSONObject jsonObject = JSON.parseObject((String) serviceResult.getData().get("data"));
                        String content = jsonObject.getString("content");
                        String title = jsonObject.getString("title");
                        String protocolVersion = jsonObject.getString("protocolVersion");
                        // A protocolUpdated of "0" means no new consent is needed. Example: stored
                        // "v2", server protocolVersion "v3": with protocolUpdated "1" the dialog
                        // opens; with "0" checkUpdate runs and "v2" stays stored.
                        String authVersion = jsonObject.getString("protocolUpdated");
                        // On first run there is no stored protocol version, so the current one is
                        // stored and treated as already accepted (authVersion forced to "0"), and
                        // no dialog is shown. A stored version equal to the current one counts as
                        // accepted too.
                        if (TextUtils.isEmpty(AppSettings.getUserProtocol()) || "none".equals(AppSettings.getUserProtocol())
                                || TextUtils.equals(AppSettings.getUserProtocol(), protocolVersion)) {
                            authVersion = "0";
                            AppSettings.setUserProtocol(protocolVersion);
                        }
                        if ("0".equals(authVersion)) {                      //直接到检查更新
                            checkUpdate();
                        } else {
                            showProtocolDialog(title, content, protocolVersion);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        checkUpdate();
                    }
                } else {
                    //失败
                    checkUpdate();
                }
            } else {
                checkUpdate();
            }
        } else {
            checkUpdate();
        }
    }

    /**
     * Package-private so ProtocolClickListener can reopen the dialog after a rejection. An empty
     * title or content is handled as if accepted: the version is stored and the chain moves on. If
     * no unfinished activity is on top, nothing is shown and the method returns without going
     * further.
     */
    void showProtocolDialog(String title, String content, String protocolVersion) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            Logger3.i(logTag, "getUserProtocolSuccess: title or content is empty, protocolVersion=" + protocolVersion);
            AppSettings.setUserProtocol(protocolVersion);
            checkUpdate();
        } else {
            // Cleared so that a start call made while this dialog is pending will query the
            // protocol again.
            protocolAgreed = false;
            Activity topActivity = ActivityStateMonitor.getCurrentActivity();
            if (topActivity != null && !topActivity.isFinishing()) {
                // The callback carries title, content, version and activity so a rejection can
                // reopen this exact dialog.
                new ProtocolDialog(topActivity, title, content, new ProtocolCallback(this, protocolVersion, topActivity, title, content)).show();
                TrackUtil2.trackEvent("E052302", null);
            }
        }
    }

    /**
     * Package-private and final; ProtocolCallback.onConfirm calls it to resume the chain after
     * consent.
     */
    final void checkUpdate() {
        Logger3.i(logTag, "checkUpdate 开始调用");
        // A second or later call does not query again; it finishes at once through
        // showUpdateDialog(null), which runs the callback.
        if (isChecking()) {
            showUpdateDialog(null);
        } else {
            Logger3.i(logTag, "checkUpdate 实际调用");
            setChecking(true);
            Context context = CommonUtil.getContext();
            // Initialisation has to come before getUpdater, which both the query below and
            // downloadApk rely on.
            UpdateConfig.init(context, EnvHelper.getBaseCap());
            UpdateConfig.setProgressInterval(150L);
            // Each of the three outcomes ends in showUpdateDialog; no update and failure pass null
            // so the caller's callback runs.
            UpdateConfig.getUpdater().checkUpdateDefault(UXAppUpdateNew.AppType.CCCX_PASSENGER, AppSettings.getLocationCityCode(), new UXAppUpdateNew.UpdateCallback() {
                @Override
                public void onUpdateAvailable(String versionName, String updateInfo, boolean isForceUpdate,
                        String newVersionCode, int versionCode, String updateAddress) {
                    TrackUtil2.trackEvent("F1001947");
                    // The string newVersionCode is not kept; only the int versionCode is stored.
                    UpdateInfo info = new UpdateInfo();
                    info.setVersion(versionName);
                    info.setDescription(updateInfo);
                    info.setForceUpdate(isForceUpdate);
                    info.setVersionCode(versionCode);
                    info.setDownloadUrl(updateAddress);
                    showUpdateDialog(info);
                }

                @Override
                public void onNoUpdate() {
                    showUpdateDialog(null);
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                    showUpdateDialog(null);
                }
            });
        }
    }

    /**
     * Does nothing if no callback was given to start.
     */
    private void runCallback() {
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * The lambda handed to the dialog restarts downloadApk with the stored URL. The second
     * argument is the installed version code plus one as text, e.g. installed 120 gives "121".
     */
    private void showDownloadDialog(Activity topActivity){
        downloadDialog = new DownLoadingDialog(topActivity, 0, 0, updateInfo.isForceUpdate(),()->{
            downloadApk(updateInfo.getDownloadUrl(), String.valueOf(VersionUtils.getVersionCode(topActivity.getApplicationContext()) + 1));
        });
        downloadDialog.show();
    }

    /**
     * Only progress is forwarded, to the progress dialog; the start, complete and error callbacks
     * do nothing in this class.
     */
    private void downloadApk(String url, String versionName) {
        Logger2.g("download", "下载地址"+url);
        UpdateConfig.getUpdater().startDownload(url, new UXAppUpdateNew.UpdateProgressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(long current, long total) {
                // The listener reports (current, total), while this helper and the dialog take
                // (total, current), so the arguments are swapped here on purpose.
                updateDownloadProgress(total, current);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError() {

            }
        });
    }

    private void updateDownloadProgress(long total, long current) {
        if (downloadDialog != null) {
            downloadDialog.update(total, current);
        }
    }

    /**
     * A null argument ends the chain through runCallback. Otherwise an empty description gets a
     * default text, the info is stored in the field, and the display is tracked with updateType
     * "1" for forced and "0" for optional updates.
     */
    private void showUpdateDialog(UpdateInfo updateInfo) {
        if (updateInfo == null) {
            runCallback();
        } else {
            if(TextUtils.isEmpty(updateInfo.getDescription())){
                updateInfo.setDescription("我们非常重视您的使用体验\n欢迎反馈您的意见建议");
            }
            this.updateInfo = updateInfo;
            HashMap<String, String> param = new HashMap<>();
            param.put("updateType", updateInfo.isForceUpdate() ? "1" : "0");

            // Captured by the dialog callbacks so their click events carry the same force flag.
            UpdateInfo tempUpDateInfo = updateInfo;

            TrackUtil2.n("E040001", null, param);
            Activity topActivity = ActivityStateMonitor.getCurrentActivity();
            new AppVersionUpdateDialog(topActivity, updateInfo.getVersion(), updateInfo.getDescription(), updateInfo.isForceUpdate(), new AppVersionUpdateDialog.Callback() {
                @Override
                public void onCancel() {
                    // Cancelling is tracked with click_Result "0" and then finishes the chain
                    // through the caller's callback.
                    HashMap<String, String> param = new HashMap<>();
                    param.put("updateType", tempUpDateInfo.isForceUpdate() ? "1" : "0");
                    param.put("click_Result", "0");
                    TrackUtil2.n("E040002", null, param);
                    runCallback();
                }

                @Override
                public void onConfirm() {
                    // Confirming is tracked with click_Result "1"; this path opens the progress
                    // dialog and starts the download, and it does not call runCallback.
                    HashMap<String, String> param = new HashMap<>();
                    param.put("updateType", tempUpDateInfo.isForceUpdate() ? "1" : "0");
                    param.put("click_Result", "1");
                    TrackUtil2.n("E040002", null, param);
                    showDownloadDialog(topActivity);
                    downloadApk(HomeCheckHelper.this.updateInfo.getDownloadUrl(), String.valueOf(VersionUtils.getVersionCode(topActivity.getApplicationContext()) + 1));
                }
            }).show();
        }
    }

    public void reset() {
    }

    /**
     * onFinished fires when the protocol and update checks end without a download having been
     * started.
     */
    public interface CheckCallback {
        void onFinished();
    }

    public boolean isProtocolAgreed() {
        return protocolAgreed;
    }

    public void setProtocolAgreed(boolean protocolAgreed) {
        this.protocolAgreed = protocolAgreed;
    }

    public boolean isChecking() {
        return checking;
    }

    public void setChecking(boolean checking) {
        this.checking = checking;
    }


}
