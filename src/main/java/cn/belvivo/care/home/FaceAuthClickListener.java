/*
 * Handles the two buttons of the face-auth prompt that CareCallCallback shows for code 101200.
 * Both buttons dismiss the stored authDialog. The right button also opens the face authentication
 * route, passing app type, business line, the logged-in user id and a client value.
 */
package cn.belvivo.care.home;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.router.Router;

import cn.belvivo.common.config2.UserPrefs;

class FaceAuthClickListener extends DialogUtil.ClickListener {
    final CareCallCallback callback;

    FaceAuthClickListener(CareCallCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLeftClicked() {
        super.onLeftClicked();
        if (callback.presenter.authDialog != null) {
            callback.presenter.authDialog.dismiss();
        }
    }

    @Override
    public void onRightClicked() {
        if (callback.presenter.authDialog != null) {
            callback.presenter.authDialog.dismiss();
        }
        Router.buildPostcard("/face/authentication")
                .withString("appType", "1")
                .withString("bizLine", "1")
                .withString("uid", UserPrefs.getUser().getId())
                .withString("client", "tencent")
                .navigation();
    }
}
