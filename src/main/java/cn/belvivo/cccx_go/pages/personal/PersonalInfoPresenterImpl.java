/*
 * Loads a user's profile for the personal detail page and sends edits to it. After an edit
 * succeeds, it reloads the session user's profile so the page shows what the server stored. The
 * loading indicator wraps only the edit request.
 */
package cn.belvivo.cccx_go.pages.personal;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import belvivo.cccx.ui.ui.views.ToastUtil;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.GoPersonDTO;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.common.network.ApiCallback;

/**
 * Loads the profile shown on the personal detail page and sends its changes.
 */
public class PersonalInfoPresenterImpl implements PersonalInfoContract.PersonalInfoPresenter {

    private final PersonalInfoContract.PersonalInfoView view;

    public PersonalInfoPresenterImpl(PersonalInfoContract.PersonalInfoView view) {
        this.view = view;
    }

    @Override
    public void loadPersonalInfo(String userId, String visitorId) {
        ApiClient.GoApiService.getPersonInfo(userId).execute(new ApiCallback<GoPersonDTO>(false) {
            @Override
            protected void onCCSuccess(GoPersonDTO response) {
                // Only a successful reply reaches the view; a failed load is left to ApiCallback's
                // own handling.
                view.showPersonalInfo(response);
            }
        });
    }

    @Override
    public void updateUserInfo(Map<String, String> requestMap) {
        view.showLoading();
        ApiClient.GoApiService.updateUserInfo(requestMap).execute(new ApiCallback<JSONObject>(false) {
            @Override
            protected void onCCSuccess(JSONObject response) {
                // The session's user id is passed as both user and visitor, so the page reloads
                // the user's own profile.
                loadPersonalInfo(UserSession.getUserId(), UserSession.getUserId());
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // The server's message is shown as a toast, and the view is not told of the
                // failure.
                ToastUtil.showMessage(message);
            }

            @Override
            protected void onFinish() {
                // Loading is hidden after success or failure; on success the reload it started may
                // still be in flight.
                super.onFinish();
                view.hideLoading();
            }
        });
    }
}
