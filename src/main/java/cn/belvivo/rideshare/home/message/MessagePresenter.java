package cn.belvivo.rideshare.home.message;

import android.content.Context;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.utils.RideshareUtils;

/**
 * Asks whether the user has unread ride-share messages (hotwheel-auth/getRedPoint) and tells the
 * home's MessageView.
 */
public class MessagePresenter {
    private final Context context;
    private final MessageView view;

    public MessagePresenter(Context context, MessageView view) {
        this.context = context;
        this.view = view;
    }

    public void requestUnread(String uid) {
        if (!RideshareUtils.isLogin() || TextUtils.isEmpty(uid)) {
            view.onUnreadChanged(false, "", false);
            return;
        }
        RideshareApi2.checkStatus(uid).execute(new BaseBizSubscriber<Boolean>() {
            @Override
            protected void onCCSuccess(Boolean hasUnread) {
                view.onUnreadChanged(true, "", hasUnread != null && hasUnread);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                view.onUnreadChanged(true, message == null ? "" : message, false);
            }
        });
    }
}
