/*
 * Presenter for PermissionFragment that calls MenuRepository and pushes the results back to the
 * fragment. loadAuthStatus reads the server config to decide which recording-agreement rows to
 * show. The two revoke methods sign the "record" or "video" agreement for the logged-in user. On
 * success they clear the matching UserPrefs flags and hide the rows, while failure callbacks leave
 * the screen unchanged.
 */
package cn.belvivo.menu.module.setting.permission;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.menu.module.main.MenuRepository;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;

public class PermissionPresenter extends BasePermissionPresenter {

    private final MenuRepository settingService = new MenuRepository();

    private PermissionFragment fragment;

    public PermissionPresenter(PermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void start() {

    }

    /**
     * Returns without sending a request when no user is logged in, because the call needs the user
     * id.
     */
    void revokeRecordAgreement() {
        if (!UserPrefs.isLogin()) {
            return;
        }
        ApiCall.wrap(settingService.signAgreement(UserPrefs.getUser().getId(), "record"))
               .bindLifecycle(this)
               .subscribe(new ActivityBizSubscriber<Void>(fragment.getActivity(), true) {

                   @Override
                   protected void onCCSuccess(Void aVoid) {
                       ToastUtil.showMessage("已撤回协议");
                       UserPrefs.setRecordAudioPermission(false);
                       fragment.setRecordReturnVisible(false);
                       // Revoking audio also clears the video permission and hides the video row,
                       // so both agreements end up off.
                       UserPrefs.setRecordVideoPermission(false);
                       fragment.setRecordVideoReturnVisible(false);
                   }

                   @Override
                   protected void onFailed(int code, String errorMsg) {
                   }
               });
    }

    void revokeVideoAgreement() {
        if (!UserPrefs.isLogin()) {
            return;
        }
        ApiCall.wrap(settingService.signAgreement(UserPrefs.getUser().getId(), "video"))
               .bindLifecycle(this)
               .subscribe(new ActivityBizSubscriber<Void>(fragment.getActivity(), true) {

                   @Override
                   protected void onCCSuccess(Void aVoid) {
                       ToastUtil.showMessage("已撤回协议");
                       // Only the video flag and row change here; the audio agreement is left
                       // alone.
                       UserPrefs.setRecordVideoPermission(false);
                       fragment.setRecordVideoReturnVisible(false);
                   }

                   @Override
                   protected void onFailed(int code, String errorMsg) {

                   }
               });
    }

    /**
     * Only status 1 shows a row. fastjson's getIntValue gives 0 for a missing key, so an absent
     * field hides the row. For example, audioAuthStatus 1 with videoAuthStatus 2 shows the audio
     * row and hides the video row.
     */
    void loadAuthStatus() {
        ApiCall.wrap(settingService.fetchConfig())
               .bindLifecycle(this)
               .subscribe(new ActivityBizSubscriber<JSONObject>(fragment.getActivity()) {

                   @Override
                   protected void onCCSuccess(JSONObject jsonObject) {
                       // A null body leaves both rows as they were.
                       if (jsonObject == null) {
                           return;
                       }
                       int audioAuthStatus = jsonObject.getIntValue("audioAuthStatus");
                       int videoAuthStatus = jsonObject.getIntValue("videoAuthStatus");
                       fragment.setRecordReturnVisible(audioAuthStatus == 1);
                       fragment.setRecordVideoReturnVisible(videoAuthStatus == 1);
                   }

                   @Override
                   protected void onFailed(int code, String errorMsg) {

                   }
               });
    }
}
