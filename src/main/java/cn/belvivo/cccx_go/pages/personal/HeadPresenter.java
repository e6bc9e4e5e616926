/*
 * Runs the avatar page's server calls. loadSystemHeads reports either the offered avatars or a
 * failure to the view. Saving sends the chosen file id as the user's fileId, then fetches the user
 * again and hands that fresh profile to the view. An uploaded photo first goes through
 * FileUploader, and the file id it returns takes the same save path, so both the upload and the
 * save show and hide the loading indicator.
 */
package cn.belvivo.cccx_go.pages.personal;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import belvivo.cccx.ui.ui.views.ToastUtil;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.GoFormatPersonDTO;
import cn.belvivo.cccx_go.dto.GoPersonDTO;
import cn.belvivo.cccx_go.dto.SystemPersonalHeadDtop;
import cn.belvivo.cccx_go.util.FileUploader;
import cn.belvivo.common.network.ApiCallback;

/**
 * Loads the system avatars and saves the one chosen, or an uploaded photo, as the user's avatar
 * (the field fileId); the user is then loaded again and handed to the page.
 */
public class HeadPresenter implements HeadContract.Presenter {

    private final HeadContract.View view;

    public HeadPresenter(HeadContract.View view) {
        this.view = view;
    }

    @Override
    public void loadSystemHeads() {
        ApiClient.GoApiService.getSystemHeads().execute(new ApiCallback<SystemPersonalHeadDtop>(false) {
            @Override
            protected void onCCSuccess(SystemPersonalHeadDtop response) {
                // A reply without a list is treated like a failed request, so the view gets
                // onSystemHeadsFailed in both cases.
                if (response != null && response.getList() != null) {
                    view.onSystemHeadsLoaded(response);
                } else {
                    view.onSystemHeadsFailed();
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                view.onSystemHeadsFailed();
            }
        });
    }

    @Override
    public void saveSystemHead(final GoFormatPersonDTO userInfo, String fileId) {
        Map<String, String> requestMap = new HashMap<>();
        // fileId is the only key sent, so this request changes the avatar and nothing else.
        requestMap.put("fileId", fileId);
        view.showLoading();
        ApiClient.GoApiService.updateUserInfo(requestMap).execute(new ApiCallback<JSONObject>(false) {
            @Override
            protected void onCCSuccess(JSONObject response) {
                // The save reply carries no user, so the profile is fetched again by
                // userInfo.userId; a reply without a user is ignored.
                ApiClient.GoApiService.getPersonInfo(userInfo.userId).execute(new ApiCallback<GoPersonDTO>(false) {
                    @Override
                    protected void onCCSuccess(GoPersonDTO person) {
                        if (person != null && person.getUser() != null) {
                            view.onUserInfoUpdated(person.getUser());
                        }
                    }
                });
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                ToastUtil.showMessage(message);
            }

            @Override
            protected void onFinish() {
                // This runs after the save succeeds or fails, so loading may be hidden while the
                // follow-up profile fetch is still running.
                super.onFinish();
                view.hideLoading();
            }
        });
    }

    @Override
    public void uploadHead(final GoFormatPersonDTO userInfo, String path) {
        // The view is cast to Context, so the view given to the constructor must itself be a
        // Context, such as the activity, or this cast throws ClassCastException.
        new FileUploader((Context) view).upload(path, "personal avatar", new FileUploader.UploadCallback() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onProgress(int cur) {
            }

            @Override
            public void onSuccess(String fileId) {
                // An uploaded photo's file id is saved through the same path as a chosen system
                // avatar.
                saveSystemHead(userInfo, fileId);
            }

            @Override
            public void onFinish() {
                // Runs when the upload ends, while the save started from onSuccess may still be
                // running.
                view.hideLoading();
            }
        });
    }
}
