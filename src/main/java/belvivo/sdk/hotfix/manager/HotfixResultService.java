/*
 * Receives Tinker's merge result. It kills the patch service process and posts a result report to
 * the main thread. On success it records a tracking event, compares the merged file's MD5 with the
 * one saved in PatchPrefs, hands a matching patch id to PatchSuccessHandler and deletes the raw
 * patch file. It then arms ProcessKiller when checkIfNeedKill agrees, and this check depends on
 * the patch id and MD5 that HotfixManager stored before the merge.
 */
package belvivo.sdk.hotfix.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.sdk.hotfix.manager.utils.HotfixUtils;
import belvivo.sdk.hotfix.manager.utils.Md5Utils;
import belvivo.sdk.hotfix.manager.utils.prefs.PatchPrefs;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.track.TrackUtil2;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HotfixResultService extends DefaultTinkerResultService {

    /**
     * 热修补合成之后，校验md5
     */
  private void verifyMd5(String md5FromResult) {
    // When either stored value is empty, only an error is logged; the last patch id and the
    // pending patch are left untouched.
    String md5FromSp = PatchPrefs.getSavedMd5();
    String patchId = PatchPrefs.getPatchId();

    if (TextUtils.isEmpty(md5FromSp) || TextUtils.isEmpty(patchId)) {
      Logger3.error("Hotfix.HotfixResultService",
          "patch合成succ之后，有个值计算为null ,md5FromSp=" + md5FromSp + "\t patchId="
              + patchId);
    } else {
      // md5 相同时，处理合成成功的 patch
      if (TextUtils.equals(md5FromResult, md5FromSp.trim())) {
        new PatchSuccessHandler().handle(patchId);

        Logger3.info("Hotfix.HotfixResultService",
            "patch合成succ之后，md5 也 计算相同. patchId = " + patchId
                + "\t md5=" + md5FromResult);
      } else {
        Logger3.error("Hotfix.HotfixResultService",
            "patch合成succ之后，两个md5 计算不一致. md5FromResult="
                + md5FromResult + "\t md5FromSp=" + md5FromSp
                + "\t patchId=" + patchId);
      }
      PatchPrefs.setLastPatchId(patchId);

      String pendingMeta = PatchPrefs.getPendingPatch();
      if (!TextUtils.isEmpty(pendingMeta)) {
        PatchPrefs.setPendingPatch("");
      }
    }
  }

  @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result is reported as a failure, and nothing else is done.
        if (result == null) {
            Logger3.error("Hotfix.HotfixResultService","HotfixResultService received null result!!!!");
            HotfixUtils.reportResult(getApplicationContext(),false,"onPatchResult null");
            return;
        }
        Logger3.info("Hotfix.HotfixResultService","HotfixResultService receive result: " + result.toString());
        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        // The report is posted to the main looper instead of running on the service's calling
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                HotfixUtils.reportResult(getApplicationContext(),result.isSuccess,"patch合成结果");
                if (result.isSuccess) {
                    Logger3.info("Hotfix.HotfixResultService","patch 合成成功，重启app之后，就会生效");
                } else {
                    Logger3.info("Hotfix.HotfixResultService","patch 合成失败，请检查原因");
                }
            }
        });

            if (result.isSuccess) {
                // The MD5 is taken from the raw patch file before that file is deleted below.
                String md5 = Md5Utils.getMd5(result.rawPatchFilePath);
                Logger3.info("Hotfix.HotfixResultService","patch合成成功之后， 计算出得md5");

                try {
                    // PatchPrefs may not be initialised in this process, so it is initialised with
                    // the application context before any values are read.
                    if (PatchPrefs.context == null) {
                        Logger3.warn("Hotfix.HotfixResultService","意外情况 BaseSharedPreferecens.mContext == null, 是用Application的 context");
                        PatchPrefs.init(getApplicationContext());
                    }

                    Map<String, String> trackParam = new HashMap<>(1);
                    trackParam.put("param1", PatchPrefs.getPatchId());
                    TrackUtil2.trackEvent("F1002711", null, trackParam);

                    verifyMd5(md5);
                    File rawFile = new File(result.rawPatchFilePath);
                    deleteRawPatchFile(rawFile);
                } catch (Exception e) {
                    Logger3.error("Hotfix.HotfixResultService","意外情况, 使用Application的 context");
                    e.printStackTrace();
                }

            // A true result from checkIfNeedKill arms ProcessKiller, which kills the process the
            // next time the app stays in the background.
            if (checkIfNeedKill(result)) {
                ProcessKiller.setPatchResult(true);
            }  else {
                Logger3.info("Hotfix.HotfixResultService","I have already install the newly patch version!");
            }

        }
    }
}
