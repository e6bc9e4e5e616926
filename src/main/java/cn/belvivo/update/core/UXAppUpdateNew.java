/*
 * Checks a server for app updates and starts APK downloads through one process-wide instance that
 * init creates and getInstance returns. Both check paths build a form parameter map from the
 * running package's version name and code, the app type code and a 32 or 64 system bit value. They
 * post it through UpdateApi on an IO thread and report to the caller's callback on the main
 * thread. The gray-update path sends the server answer through dispatchResult, which may read and
 * update a build number kept in shared preferences so a one-time prompt is not repeated. release
 * cancels any running download task and clears the instance, so getInstance returns null until
 * init runs again.
 */
package cn.belvivo.update.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;

import cn.belvivo.update.UpdateConfig;
import cn.belvivo.update.beans.LatestVersion;
import cn.belvivo.update.beans.LatestVersionDto;
import cn.belvivo.update.beans.UpdateDtoNew;
import cn.belvivo.update.callback.LatestVersionCallback;
import cn.belvivo.update.download.ApkDownloader;
import cn.belvivo.update.install.ApkInstaller;
import cn.belvivo.update.service.DownloadService;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.io.File;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UXAppUpdateNew {
    /**
     * Preferences file and key holding the highest build number already reported for a one-time
     * update; dispatchResult reads and writes it through getLastVersionCode and
     * saveLastVersionCode.
     */
    private String sharedPrefsName = "sp_update";
    private String lastVersionCodeKey = "last_user_version_code";
    /**
     * When true, dispatchResult reports one-time updates every time without consulting the stored
     * build number.
     */
    private boolean skipVersionCheck = false;
    private UpdateApi updateApi;

    private String baseUrl;
    /**
     * Static, which lets the static nested UpdateProgressListener use it in installApk; each
     * construction overwrites it and release leaves it set.
     */
    private static Context appContext;

    private static UXAppUpdateNew instance;
    private String companyId;

    /**
     * Returns null until init has run, and again after release.
     */
    public static UXAppUpdateNew getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance; later calls return it unchanged and ignore both
     * arguments, so a different base URL takes effect only after release.
     */
    public static UXAppUpdateNew init(Context context, String baseUrl) {
        if (instance == null) {
            instance = new UXAppUpdateNew(context, baseUrl);
        }
        return instance;
    }
    private UXAppUpdateNew(Context context, String baseUrl) {
        appContext = context;
        this.baseUrl = baseUrl;
        // A null context falls back to CommonUtil's context.
        if (appContext == null) {
            appContext = CommonUtil.getContext();
        }
        // The Retrofit service stays bound to the base URL given at construction for the life of
        // the instance.
        updateApi = RetrofitClient.getInstance().createService(baseUrl, UpdateApi.class);
    }

    /**
     * Latest-version lookup with no channel; see checkLatestVersion.
     */
    public  void checkUpdate(AppType appType, LatestVersionCallback updateCallback) {
        checkLatestVersion(appType, null, updateCallback);
    }

    /**
     * On success the reply is copied into a LatestVersion for onUpdateAvailable, or onNoUpdate is
     * called when the reply is null or its update flag is false; failures reported by
     * BizSubscriber go to onFailed.
     */
    public  void checkLatestVersion(AppType appType, String channel, LatestVersionCallback updateCallback) {
        String type = toAppTypeCode(appType);
        // With auto check enabled the request always claims 32 bits; otherwise the device's ABI
        // list decides through getSystemBit.
        int bit = UpdateConfig.isAutoCheckEnabled() ? 32 : getSystemBit();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("version", VersionUtils.getVersionName(appContext));
        params.put("buildVersion", VersionUtils.getVersionCode(appContext)+"");
        params.put("appType", type);
        params.put("os", "ANDROID");
        params.put("systemBit", bit+"");
        // The channel field is sent only for a non-empty channel, so null and "" both leave it
        // out.
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel+"");
        }
        // Work runs on the IO scheduler and callbacks arrive on the Android main thread, so
        // callers may touch UI inside them.
        ApiCall.create(updateApi.requestLatestVersion(params))
                .asObservable()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BizSubscriber<LatestVersionDto>() {
                    @Override
                    protected void onCCSuccess(LatestVersionDto datas) {
                        if (datas!=null && datas.isUpdate()) {
                            LatestVersion latestVersion = new LatestVersion();
                            latestVersion.setAppType(datas.getTypeCode());
                            latestVersion.setBuildVersion(datas.getBuildVersion());


                            latestVersion.setVersionName(datas.getVersion());
                            latestVersion.setTitle(datas.getTitle());
                            latestVersion.setContent(datas.getContent());
                            latestVersion.setUrl(datas.getUrl());
                            updateCallback.onUpdateAvailable(latestVersion);
                        }else {
                            updateCallback.onNoUpdate();
                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        updateCallback.onFailed(code, message);
                    }
                });
    }
  
    /**
     * gray is sent as needGrayUpdate in decimal text; the channel is always null on this path.
     */
    public  void checkUpdateGray(AppType appType, String cityCode, int gray, UpdateCallback updateCallback) {
        String type = toAppTypeCode(appType);
        requestUpdate(type, cityCode, gray, null, updateCallback);
    }


    /**
     * Same as checkUpdateGray with gray 0.
     */
    public void checkUpdateDefault(AppType appType, String cityCode, UpdateCallback updateCallback) {
        checkUpdateGray(appType, cityCode, 0, updateCallback);
    }


    private void requestUpdate(String type, String cityCode, int gray, String channel, UpdateCallback updateCallback) {
        int bit = UpdateConfig.isAutoCheckEnabled() ? 32 : getSystemBit();
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", cityCode);
        params.put("os", "ANDROID");
        params.put("appType",type);//需要更新的App类型，传入对应类型
        params.put("deviceId", DeviceUtil.getDeviceId());
        params.put("version", VersionUtils.getVersionName(appContext)); //当前包的显示版本（例如 3.1.5 中的3.1.5）
        params.put("buildVersion", VersionUtils.getVersionCode(appContext)+""); //当前apk的包版本号，非显示版本号
        params.put("needGrayUpdate", gray+"");
        params.put("systemBit", bit+"");
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel+"");
        }
        // companyId is sent only when non-empty.
        if(!TextUtils.isEmpty(companyId)){
            params.put("companyId", companyId);
        }

        ApiCall.create(updateApi.requestUpdateInfo(params))
                .asObservable()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BizSubscriber<UpdateDtoNew>() {
                    @Override
                    protected void onCCSuccess(UpdateDtoNew datas) {
                        // Every success reply, including a null body, goes through dispatchResult.
                        dispatchResult(datas, updateCallback);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        updateCallback.onFailed(code, message);
                    }
                });
    }



    /**
     * Forced updates, and updates whose isUpdateOne flag is false, are always reported. Otherwise
     * the update is reported only when its build number is above the stored one, which is then
     * saved. Example: stored value 0 (nothing saved yet) and server build 120 gives 120 > 0, so
     * 120 is saved and the update reported; a later check that again returns 120 gives 120 > 120
     * false and calls onNoUpdate, until the server offers 121.
     */
    private void dispatchResult(UpdateDtoNew datas, UpdateCallback updateCallback) {
        // With no callback there is nothing to notify, so the reply is dropped without touching
        // preferences.
        if (updateCallback==null)return;
        if (datas==null) {
            updateCallback.onNoUpdate();
            return;
        }
        if (datas.isUpdate()) {
            if ( datas.isForceUpdate() || !datas.isUpdateOne()) {
                updateCallback.onUpdateAvailable(datas.getTitle(), datas.getContent(), datas.isForceUpdate(), datas.getLastVersion(), datas.getBuildVersion(),datas.getUrl());
            } else {
                if (skipVersionCheck) {
                    updateCallback.onUpdateAvailable(datas.getTitle(), datas.getContent(), datas.isForceUpdate(), datas.getLastVersion(), datas.getBuildVersion(),datas.getUrl());
                } else {
                    int lastVersionCode = getLastVersionCode();
                    if (datas.getBuildVersion() > lastVersionCode) {
                        // Saved before notifying, so this build is suppressed on the next check
                        // even if the user ignores the prompt; apply writes asynchronously.
                        saveLastVersionCode(datas.getBuildVersion());
                        updateCallback.onUpdateAvailable(datas.getTitle(), datas.getContent(), datas.isForceUpdate(), datas.getLastVersion(), datas.getBuildVersion(),datas.getUrl());
                    } else {
                        updateCallback.onNoUpdate();
                    }
                }
            }
        } else {
            updateCallback.onNoUpdate();
        }
    }




    /**
     * Returns 0 when nothing has been saved, so any positive build number passes the first
     * comparison.
     */
    private int getLastVersionCode() {
        SharedPreferences prefs = appContext.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        return prefs.getInt(lastVersionCodeKey, 0);
    }
    /**
     * Public and static, so it can be called without an instance; other 64-bit ABIs in the list do
     * not count, only arm64-v8a switches the result to 64.
     */
    public static int getSystemBit() {
        //Build.VERSION.SDK_INT 小于21时按32位处理
        //大于等于21时，Build.SUPPORTED_64_BIT_ABIS 中包含 arm64-v8a 则为64位，否则为32位。
        int systemBit = 32;
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
                    for (int i = 0; i < Build.SUPPORTED_64_BIT_ABIS.length; i++) {
                        if (TextUtils.equals(Build.SUPPORTED_64_BIT_ABIS[i], "arm64-v8a")) {
                            systemBit = 64;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while reading the ABI list leaves the default of 32.
                e.printStackTrace();
            }
        }
        return systemBit;
    }

    private void saveLastVersionCode(int versionCode) {
        SharedPreferences prefs = appContext.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        prefs.edit().putInt(lastVersionCodeKey, versionCode).apply();
    }

    
    /**
     * The URL and listener are stored on this instance before DownloadService starts; the Intent
     * carries no extras, so these public fields are the only data this call hands over.
     */
    public void startDownload(String url, UpdateProgressListener progressListener){
        this.apkUrl = url;
        this.progressListener = progressListener;
        appContext.startService(new Intent(appContext, DownloadService.class));
    }
    
    public ApkDownloader downloadTask;
    public UpdateProgressListener progressListener;
    public String apkUrl;
    /**
     * Cancels a running download, clears the download fields and drops the singleton, so the next
     * init builds a new instance with a fresh base URL; the static appContext is left in place.
     */
    public void release(){
        if(downloadTask != null){
            downloadTask.cancel();
        }
        downloadTask = null;
        apkUrl = "";
        progressListener = null;
        instance = null;
    }

    /**
     * The only constant without a case, CCCX_PASSENGER, keeps the default "C"; a null type throws
     * NullPointerException at the switch.
     */
    private String toAppTypeCode(AppType type) {
        String tmp = "C";
        switch (type) {

            case ZY_DRIVER:
                tmp = "ZY_D";
                break;
            case CC_DRIVER:
                tmp = "D";
                break;
            case CC_COMPANY:
                tmp = "LC";
                break;
            case ZHCZC_D:
                tmp = "ZHCZC_D";
                break;
            case CNFW_Z:
                tmp = "CNFW_Z";
                break;
            case CAOCAO_MEDIA:
                tmp = "CAOCAO_MEDIA";
                break;
            case CAOCAO_ROBOTTAXI:
                tmp = "CAOCAO_ROBOTTAXI";
                break;
            case DASHCAM:
                tmp = "DASHCAM";
                break;
            case CC_SHOPPING_MALL:
                tmp = "CAOCAOCAR";
                break;
            case KUWO_CUSTOMIZED:
                tmp = "KUWO_CUSTOMIZED";
                break;
        }
        return tmp;
    }

    /**
     * The trailing comment on each constant is the code toAppTypeCode sends as appType.
     */
    public enum AppType {
        CCCX_PASSENGER, // C
        ZY_DRIVER, //ZY_D
        CC_DRIVER, //D
        CC_COMPANY, //LC
        ZHCZC_D, //ZHCZC_D
        CNFW_Z, //CNFW_Z
        CAOCAO_MEDIA, //CAOCAO_MEDIA
        CAOCAO_ROBOTTAXI, //CAOCAO_ROBOTTAXI
        DASHCAM, //DASHCAM
        CC_SHOPPING_MALL,//CAOCAOCAR
        KUWO_CUSTOMIZED //KUWO_CUSTOMIZED
    }




    /**
     * version receives the server's version name and buildVersion its build number; calls arrive
     * on the main thread.
     */
    public interface UpdateCallback {
        void onUpdateAvailable(String title, String content, boolean isForce,String version, int buildVersion, String url);
        void onNoUpdate();
        void onFailed(int code, String msg);

    }


    /**
     * installApk has a default that hands the file to ApkInstaller with the shared application
     * context, and subclasses may override it.
     */
    public static abstract class UpdateProgressListener {
        public abstract void onStart();

        public abstract void onProgress(long progress, long total);

        public abstract void onComplete();

        public void installApk(File file){
            ApkInstaller.install(file, appContext);
        }

        public abstract void onError();
    }

}
