/*
 * Reacts to the config PersonPresenter requests under "cccxAppOss" and decides how the avatar
 * reaches the server. Value 1 of "user_photo_upload_method" uploads through OspUploadManager first
 * and continues in PhotoUploadCallback. Any other value puts the File into params for multipart
 * upload.
 */
package cn.belvivo.personal;

import androidx.annotation.NonNull;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.config2.ConfigCallback;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.osp.OspUploadManager;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.HashMap;

class UploadConfigListener implements ConfigCallback {
    final PersonPresenter presenter;
    /**
     * A one-element array shared with the presenter, so the value written in onConfigResult is
     * visible to any holder of that array.
     */
    final int[] uploadMethod;
    final File photoFile;
    /**
     * The same map PhotoUploadCallback later extends, with String keys and String or File values.
     */
    final HashMap params;

    UploadConfigListener(PersonPresenter presenter, int[] uploadMethod, File photoFile, HashMap params) {
        this.presenter = presenter;
        this.uploadMethod = uploadMethod;
        this.photoFile = photoFile;
        this.params = params;
    }

    @Override
    public void onConfigResult(@NonNull JSONObject result) {
        uploadMethod[0] = result.getIntValue("user_photo_upload_method");
        // A missing or zero-length file counts as no photo, so the text fields alone are sent.
        if (photoFile != null && photoFile.exists() && photoFile.length() > 0) {
            if (UserHelper.isLogin()) {
                if (uploadMethod[0] == 1) {
                    Logger3.i("PersonP", "响应开关，走新逻辑");
                    // Any Throwable from init or uploadFile falls back to sending the File
                    // directly, so the update still goes out.
                    try {
                        OspUploadManager.init(EnvHelper.isDebugMode(), UserHelper.getUserInfo().getToken(), "https://upload-test.example/");
                        OspUploadManager.uploadFile("headPicture", photoFile, new PhotoUploadCallback(this));
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Logger3.i("PersonP", "(Throwable e)");
                        params.put("photo", photoFile);
                        presenter.updateUser(params);
                    }
                } else {
                    Logger3.i("PersonP", "未响应开关，走老逻辑");
                    params.put("photo", photoFile);
                    presenter.updateUser(params);
                }
            } else {
                // updateUser is not called here, so the view gets no onUserInfoChanged result on
                // this path.
                Logger3.i("PersonP", "异常，用户未登录");
            }
        } else {
            presenter.updateUser(params);
        }
    }
}
