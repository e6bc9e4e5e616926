package cn.belvivo.cccx_go.pages.personal;

import cn.belvivo.cccx_go.dto.GoFormatPersonDTO;
import cn.belvivo.cccx_go.dto.SystemPersonalHeadDtop;

/**
 * The avatar page: the system's avatars offered, one of them or an uploaded photo saved as the user's.
 */
public interface HeadContract {

    interface View {

        void onSystemHeadsLoaded(SystemPersonalHeadDtop systemPersonalHeadDtop);

        void onSystemHeadsFailed();

        /** The user as saved, with the new avatar. */
        void onUserInfoUpdated(GoFormatPersonDTO response);

        void showLoading();

        void hideLoading();
    }

    interface Presenter {

        void loadSystemHeads();

        /** Saves the system avatar of the file id as the user's. */
        void saveSystemHead(GoFormatPersonDTO userInfo, String fileId);

        /** Uploads the photo at the path and saves it as the user's avatar. */
        void uploadHead(GoFormatPersonDTO userInfo, String path);
    }
}
