/*
 * Presenter for the settings screen that talks to the update library and the menu repository and
 * reports results back to SettingFragment. checkUpdate sets up the updater, then turns its three
 * outcomes into a tracking event and a call to showUpdateDialog, or just a detector event on
 * failure. downloadUpdate keeps the forceUpdate flag, which the install callback reads later, and
 * passes progress on to the fragment. logout asks for an account token, and on success reports
 * token expiry.
 */
package cn.belvivo.menu.module.setting;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.tokenexpire.TokenExpireNotifier;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.menu.Dto.Version;
import cn.belvivo.menu.module.main.MenuRepository;
import cn.belvivo.update.UpdateConfig;
import cn.belvivo.update.callback.UpdateCallback;
import cn.belvivo.update.beans.LatestVersion;
import cn.belvivo.update.core.UXAppUpdateNew;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;

import java.io.File;
import java.util.HashMap;

public class SettingPresenterImpl extends BaseSettingPresenter {

    private final SettingFragment fragment;
    private final MenuRepository mainRepository;
    /**
     * 标识是否是强制更新
     */
    private boolean forceUpdate;

    public SettingPresenterImpl(SettingFragment fragment) {
        this.fragment = fragment;
        this.mainRepository = new MenuRepository();
    }

    @Override
    public void start() {

    }

    @Override
    void checkUpdate() {
        // Setup runs again on each check, so the updater is always set up before getUpdater is
        // used here and in downloadUpdate.
        UpdateConfig.init(CommonUtil.getContext(), EnvHelper.getBaseCap());
        UpdateConfig.setProgressInterval(150L);
        UpdateConfig.getUpdater().checkUpdate(UXAppUpdateNew.AppType.CCCX_PASSENGER, new UpdateCallback() {

            // A new version arrives as a Version holding only the download URL, so the fragment
            // gets a non-null value and shows its update dialog.
            @Override
            public void onLatestVersion(LatestVersion info) {
                HashMap<String, String> map = new HashMap<>();
                map.put("noUpdates", "1");
                TrackUtil2.trackEvent("E040019", null, map);

                Version version = new Version();
                version.setUpdateUrl(info.getUrl());
                fragment.showUpdateDialog(version);
            }

            @Override
            public void onNoUpdate() {
                HashMap<String, String> map = new HashMap<>();
                map.put("noUpdates", "0");
                TrackUtil2.trackEvent("E040019", null, map);

                // Passing null makes the fragment show its up-to-date toast.
                fragment.showUpdateDialog(null);
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure only a detector event is recorded; the fragment gets no callback, so
                // the user sees nothing.
                UXDetector.event("F5915051");
            }
        });
    }

    @Override
    void downloadUpdate(String downloadUrl, String version, boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        UpdateConfig.getUpdater().startDownload(downloadUrl, new UXAppUpdateNew.UpdateProgressListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void installApk(File apk) {
                // The library's default install runs first, and then the fragment is notified only
                // when the download was not forced.
                super.installApk(apk);
                if (!SettingPresenterImpl.this.forceUpdate) {
                    fragment.onDownloadComplete();
                }
            }

            @Override
            public void onProgress(long totalLength, long downloadedLength) {
                // The listener gives total then downloaded, and the fragment expects downloaded
                // then total, so the arguments are swapped here.
                fragment.updateDownloadProgress(downloadedLength, totalLength);
            }

        });
    }

    @Override
    void logout() {
        // The request is bound to this presenter's lifecycle. On a business error it records an
        // event and then falls back to the default error handling. On success it calls
        // TokenExpireNotifier with code 1 and null.
        ApiCall.wrap(mainRepository.fetchAccountToken())
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected boolean onBizError(BaseEntity entity) {
                        UXDetector.event("F5915050");
                        return super.onBizError(entity);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        TokenExpireNotifier.notifyExpire(1, null);
                    }
                });
    }

}
