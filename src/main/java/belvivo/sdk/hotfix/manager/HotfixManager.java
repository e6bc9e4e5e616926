/*
 * Runs the hotfix patch flow on top of Tinker. init5 sets up Tinker and the process-kill
 * listeners, but only when privacy consent is stored. execute2, which runs only in the main
 * process, resets per-run state and drops stale patch prefs after an app version change. It then
 * adds device params and requests patch info, and the server's cmd decides whether to stop,
 * download and load a patch, or clean installed patches. Download progress comes back as
 * DownloadHandler messages, which call the singleton to check the MD5 and hand the file to Tinker.
 * getInstance or init5 must run first, because both set the shared appContext that every step
 * uses.
 */
package belvivo.sdk.hotfix.manager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.ProcessUtil;
import belvivo.sdk.hotfix.manager.api.HotfixApi;
import belvivo.sdk.hotfix.manager.bean.PatchDTO;
import belvivo.sdk.hotfix.manager.utils.HotfixUtils;
import belvivo.sdk.hotfix.manager.utils.Md5Utils;
import belvivo.sdk.hotfix.manager.utils.PatchDownloadChecker;
import belvivo.sdk.hotfix.manager.utils.PatchDownloader;
import belvivo.sdk.hotfix.manager.utils.PatchPathUtils;
import belvivo.sdk.hotfix.manager.utils.prefs.PatchPrefs;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.track.TrackUtil2;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 热修复 入口
 */
public class HotfixManager {

  /**
   * Shared by the static handler and every flow step. It is overwritten by each getInstance and
   * initInternal call, with CommonUtil.getContext() as the fallback when no application is
   * available.
   */
  private static Context appContext;
  /**
   * The singleton. DownloadHandler reaches the manager only through this field, so a finished
   * download always acts on this instance's current patchInfo.
   */
  private static HotfixManager instance;

  /**
   * Server response for the current execute2 run. It is reset to null at the start of each run and
   * set on a successful response; every later step reads it.
   */
  private PatchDTO patchInfo;
  /**
   * A new handler is created for each download in prepareDownloadPatch, just before
   * PatchDownloader is started.
   */
  private DownloadHandler downloadHandler;

  /**
   * Handles the status messages PatchDownloader sends. Because the class is static, it works
   * through the static appContext and instance fields rather than an outer reference.
   */
  private static class DownloadHandler extends Handler {

    private WeakReference<Context> contextRef;

    public DownloadHandler(WeakReference<Context> context) {
      contextRef = context;
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      // Code 100 reports a failed result, 102 only logs the progress value in msg.obj, and 101
      // carries the downloaded file path in msg.obj.
      switch (msg.what) {
        case 100: {
          Logger3.info("Hotfix.HotFixApi", "Hanlder接受到消息 ->  下载错误 ");
          HotfixUtils.reportResult(appContext, true, "patch 下载错误");
          break;
        }
        case 102: {
          Logger3.info("Hotfix.HotFixApi", "Hanlder接受到消息 ->  下载中 ing " + msg.obj);
          break;
        }
        case 101: {
          Logger3.info("Hotfix.HotFixApi", "Hanlder接受到消息 ->  下载 完成 ");
          try {
            // String.valueOf turns a null obj into the text "null" instead of throwing at this
            // point.
            String desDir = String.valueOf(msg.obj);
            instance.prepareInstallPatch2(desDir);
          } catch (Throwable e) {
            e.printStackTrace();
          }
          break;
        }

        default:
          break;
      }
    }
  }


  /**
   * Static, so getCurrentParam can read it from within the package without an instance;
   * clearStaleParam compares its version code with the stored one.
   */
  private static HotfixParam currentParam;   // 用于记录当前这次加载的参数

  @Nullable
  static HotfixParam getCurrentParam() {
    return currentParam;
  }

  /**
   * initInternal reads this flag, so consent must be stored before init5 runs, or Tinker is never
   * set up in that launch.
   */
  public static void setPrivacyStatus(Context context, boolean privacyStatus) {
    PatchPrefs.setPrivacyStatus(context, privacyStatus);
  }

  /**
   * 初始化 Tinker 及进程监听
   */
  private static void initInternal(ApplicationLike applicationLike) {
    Logger3.info("Hotfix.HotFixApi", "init() start");
    // getApplication can return null here; in that case the context comes from CommonUtil instead.
    appContext = applicationLike.getApplication();
    if (appContext == null) {
      appContext = CommonUtil.getContext();
    }

    //合规问题 拒绝同意 则不走 tinker
    if (!PatchPrefs.isPrivacyStatusOK(applicationLike.getApplication())) {
      Logger3.info("Hotfix.HotFixApi", "init() return");
      return;
    }

    // Tinker is set up, configured, allowed to upgrade and then installed, in that order.
    TinkerInitializer.setup(applicationLike);
    TinkerInitializer.configure();
    TinkerInitializer.setUpgradeEnabled(true);
    TinkerInitializer.install(applicationLike);

    // The listeners are registered with the kill flag cleared, so nothing is killed until a merge
    // reports success.
    ProcessKiller.register(appContext);
    ProcessKiller.setPatchResult(false);

    Logger3.info("Hotfix.HotFixApi", "init() over ");
  }

  private HotfixManager(Context context) {
  }

  /**
   * Every call replaces appContext with the passed context's application context. The instance is
   * built once under double-checked locking, and the constructor ignores its argument.
   */
  public static HotfixManager getInstance(Context context) {
    appContext = context.getApplicationContext();
    if (appContext == null) {
      appContext = CommonUtil.getContext();
    }

    if (instance == null) {
      synchronized (HotfixManager.class) {
        if (instance == null) {
          instance = new HotfixManager(context);
        }
      }
    }

    return instance;
  }

  /**
   * 拉取并处理 patch，需在主进程中执行
   */
  public void execute2(HotfixParam hotfixParam) {
    Logger3.info("Hotfix.HotFixApi", "execute() start");

    // Other processes return here without touching any state or making a request.
    if (!ProcessUtil.isMainProcess(appContext)) {
      Logger3.info("Hotfix.HotFixApi", "execute() 需在主进程中执行");
      return;
    }

    // Clears any earlier success flag so that a background transition during this new run does not
    // kill the process.
    ProcessKiller.setPatchResult(false);

    this.currentParam = hotfixParam;
    this.patchInfo = null;

    // currentParam must already be set, because clearStaleParam compares its app version code; the
    // common params must be added before the request is sent.
    clearStaleParam();
    addCommonParams(hotfixParam);
    requestPatchInfo(hotfixParam);

    Logger3.info("Hotfix.HotFixApi", "execute() end");
  }

  /**
   * 给请求拼上公共的参数
   * @param paramDto
   */
  private void addCommonParams(HotfixParam paramDto) {
    // The caller's map is changed in place, so paramsMap must be non-null when execute2 is called.
    Map<String, String> params = paramDto.getParamsMap();
    // Values the caller already supplied win for the three device keys; for example, a caller's
    // osVersion "30" is kept. installedPVersion is always overwritten with the stored value, or
    // with "" when none is stored.
    if (!params.containsKey("osVersion")) {
      params.put("osVersion", "" + Build.VERSION.SDK_INT);
    }
    if (!params.containsKey("deviceType")) {
      params.put("deviceType", "android");
    }
    if (!params.containsKey("facturer")) {
      params.put("facturer", Build.MANUFACTURER.toLowerCase());
    }
    String tempPVersions = PatchPrefs.getInstalledPVersion();
    params.put("installedPVersion", (TextUtils.isEmpty(tempPVersions) ? "" : tempPVersions  ));

    paramDto.setParamsMap(params);
  }

  /**
   * 请求远端 patch信息
   */
  private void requestPatchInfo(HotfixParam paramDto) {
    // With no parameters the listeners are released and no request is made.
    if (paramDto == null) {
      ProcessKiller.unregister();
      return;
    }

    HotfixApi hotfixApi = new HotfixApi(paramDto.getBaseUrl());
    // On success the response is stored and dispatched by cmd. Business and HTTP errors log and
    // unregister the listeners, while onFailed reports a failed result.
    hotfixApi.getPatchInfo(paramDto.getSecondUrl(), paramDto.getParamsMap()).enqueue(new BizSubscriber<PatchDTO>(false) {
      @Override
      protected void onCCSuccess(PatchDTO data) {
        Logger3.info("Hotfix.HotFixApi", "getPatchInfo2 onCCSuccess() -> " + data);
        patchInfo = data;
        handleCmd();
      }

      @Override
      protected boolean onBizError(BaseEntity response) {
        StringBuilder sb = new StringBuilder();
        sb.append(response.code).append("\t ").append(response.message).append("\t ").append(response.data);
        Logger3.error("Hotfix.HotFixApi", "getPatchInfo2发生错误 onBizError() -> " + sb.toString());

        ProcessKiller.unregister();
        return super.onBizError(response);
      }

      @Override
      protected void onFailed(int code, String message) {
        super.onFailed(code, message);
        HotfixUtils.reportResult(appContext, false, message);
      }

      @Override
      protected boolean onHttpOrDataRevertError(int code, String message) {
        Logger3.error("Hotfix.HotFixApi", "getPatchInfo2发生错误 onHttpOrDataRevertError() -> "
          + "  = " + code + "\t message=" + message);

        ProcessKiller.unregister();
        return super.onHttpOrDataRevertError(code, message);
      }
    });

  }

  private void handleCmd() {
    // "0" reports and stops; "1" starts the download path; "2" reports, unregisters and cleans the
    // installed patches; any other value reports and unregisters.
    final String cmd = patchInfo.getCmd();
    switch (cmd) {
      case "0": {
        HotfixUtils.reportResult(appContext, true, "热修接口 cmd 0");
        ProcessKiller.unregister();
        break;
      }
      case "1": {
        // 执行patch 准备工作，下载、校验md5、合成
        prepareDownloadPatch();
        break;
      }
      case "2": {
        // 上报结果，并清除patch
        HotfixUtils.reportResult(appContext, true, "热修接口 cmd 2");
        ProcessKiller.unregister();
        cleanPatch2();
        break;
      }
      default: {
        // 给服务器记录cmd其他的 异常场景
        HotfixUtils.reportResult(appContext, true, "热修接口 cmd 其他");
        ProcessKiller.unregister();
        break;
      }
    }
  }

  private void prepareDownloadPatch() {
    // When the checker rejects the patch, a result is reported and the listeners are released
    // before returning.
    boolean isNeedDownload = PatchDownloadChecker.isNeedDownload(patchInfo);
    if (!isNeedDownload) {
      Logger3.warn("Hotfix.HotFixApi", "prepareDownloadPatch（）-> 根据 isDownload 的计算结果是不应该下载");
      HotfixUtils.reportResult(appContext, true, "根据 isDownload 的计算结果是不应该下载");
      ProcessKiller.unregister();

      return;
    }

    if (TextUtils.isEmpty(patchInfo.getDownloadUrl())) {
      ProcessKiller.unregister();
      HotfixUtils.reportResult(appContext, true, "patch download url empty");
      return;
    }

    // The local path is derived from the download URL. A file already there with the expected MD5
    // is loaded without downloading again; a mismatched file is deleted so the download can
    // replace it.
    File savedPatchFile = new File(PatchPathUtils.getPatchPath(patchInfo.getDownloadUrl(), appContext));
    // 如果已经存在同名文件，且md5 为相同 则直接加载
    if (savedPatchFile.exists()) {
      String fileMD5 = Md5Utils.getMd5(savedPatchFile);
      if (TextUtils.equals(fileMD5, patchInfo.getMd5())) {
        Logger3.info("Hotfix.HotFixApi", "存在 同名文件， md5 相同");
        loadPatch2(PatchPathUtils.getPatchPath(patchInfo.getDownloadUrl(), appContext));
        return;
      } else {
        savedPatchFile.delete();
        Logger3.info("Hotfix.HotFixApi", "存在 同名文件， md5 不同，所以删除");
      }
    }

    // 校验完毕不存在同名文件之后，就可以下载啦
    downloadHandler = new DownloadHandler(new WeakReference<>(appContext));
    downloadPatch2(patchInfo.getDownloadUrl());
  }

  private void downloadPatch2(String url) {
    Logger3.info("Hotfix.HotFixApi", "downloadPatch() -> " + url);
    PatchDownloader.download(url, downloadHandler, appContext);
  }


  /**
   * Runs from handler message 101. patchInfo is null if a newer execute2 has reset it and its
   * request has not yet succeeded; in that case only a result is reported.
   */
  private void prepareInstallPatch2(String patchPath) {
    Logger3.info("Hotfix.HotFixApi", "prepareInstallPatch() -> localPath = " + patchPath);

    if (patchInfo == null) {
      HotfixUtils.reportResult(appContext, true, "其他异常场景");
      return;
    }

    // A tracking event carrying the patch id is recorded for the completed download.
    Map<String, String> param = new HashMap<>(1);
    param.put("param1", patchInfo.getPatchId());
    TrackUtil2.trackEvent("F1002710", null, param);//下载成功 patchid  拿到

    // The downloaded file's MD5 must equal the server's value. A match loads the patch; a mismatch
    // reports the failure and unregisters.
    String md5 = Md5Utils.getMd5(new File(patchPath));
    boolean compare = TextUtils.equals(md5, patchInfo.getMd5());
    if (compare) {
      Logger3.info("Hotfix.HotFixApi", "md5值校验成功，开始合成patch");
      loadPatch2(patchPath);
    } else {
      Logger3.error("Hotfix.HotFixApi", "md5值计算有问题，计算出的md5值 = " + md5);
      HotfixUtils.reportResult(appContext, true, "patch md5 校验失败");
      ProcessKiller.unregister();
    }
  }

  private void loadPatch2(String loadPath) {
    Logger3.info("Hotfix.HotFixApi", "loadPatch() -> " + loadPath);
    // Registers again because earlier paths may have unregistered, and the kill after a successful
    // merge depends on these listeners.
    ProcessKiller.register(appContext);

    // 清除掉之前的，如果不是同一个patchId
    if (!TextUtils.equals(PatchPrefs.getPatchId(), patchInfo.getPatchId())) {
      PatchPrefs.clearPatchPrefs();
    }
    PatchPrefs.setPatchId(patchInfo.getPatchId());
    PatchPrefs.markPatchLoaded();
    PatchPrefs.setPatchMd5(patchInfo.getMd5());
    PatchPrefs.setPatchVersion(patchInfo.getpVersion());

    //从指定路径加载 patch
    TinkerInstaller.onReceiveUpgradePatch(appContext, loadPath);

  }


  /**
   * 清除所有patch
   */
  private void cleanPatch2() {
    try {
      // Tinker's installed patches are removed first, then the prefs are reinitialised and
      // cleared, including the pending patch. Any failure along the way is printed and ignored.
      Tinker.with(appContext.getApplicationContext()).cleanPatch();
      PatchPrefs.init(appContext);
      clearPatchState();
      PatchPrefs.setPendingPatch("");
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Clears the current and last patch ids, the remaining patch prefs, the MD5 and the version
   * together, so no partial patch record is left behind.
   */
  private void clearPatchState() {
    PatchPrefs.setLastPatchId("");
    PatchPrefs.setPatchId("");
    PatchPrefs.clearPatchPrefs();
    PatchPrefs.setPatchMd5("");
    PatchPrefs.setPatchVersion("");
  }

  /**
   * 初始化入口，autoUpgrade 目前未被使用
   */
  public static void init5(ApplicationLike applicationLike, boolean autoUpgrade) {
    initInternal(applicationLike);

  }

  /**
   * 传递的 paramDto 中 version 与本地记录的版本（对应 PatchPrefs.appVersionCode）不同时，就会删除相关的 patch 信息
   */
  private void clearStaleParam() {
    // Prefs are initialised here because this is the first prefs access in execute2. For example,
    // a stored "120" against a passed "121" stores "121" and clears the patch state, while equal
    // values change nothing.
    PatchPrefs.init(appContext);
    if (currentParam != null) {
      String lastAppVersion = PatchPrefs.getStoredAppVersionCode();
      if (!TextUtils.equals(currentParam.getAppVersionCode(), lastAppVersion)) {
        PatchPrefs.setStoredAppVersionCode(currentParam.getAppVersionCode());
        clearPatchState();
      }
    }
  }
}
