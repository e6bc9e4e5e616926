package cn.belvivo.cccx_go.pages.personal;

import java.util.Map;

import cn.belvivo.cccx_go.dto.GoPersonDTO;

/**
 * The personal detail page: the user's profile loaded, and one field at a time changed.
 */
public interface PersonalInfoContract {

    interface PersonalInfoView {

        void showPersonalInfo(GoPersonDTO response);

        void showLoading();

        void hideLoading();
    }

    interface PersonalInfoPresenter {

        /** Loads the profile of the user, as the visitor sees it. */
        void loadPersonalInfo(String userId, String visitorId);

        /** Sends the changed fields; done, the profile is loaded again. */
        void updateUserInfo(Map<String, String> requestMap);
    }
}
