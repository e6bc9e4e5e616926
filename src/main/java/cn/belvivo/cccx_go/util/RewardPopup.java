package cn.belvivo.cccx_go.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.router.GoRouter;

/**
 * The reward message a push announces (a prize for the user's content): shown over the page the
 * user sees, its detail and tips; its button opens the reward's page when it has one.
 */
public class RewardPopup {

    private static Context appContext;

    /** Keeps the application context, for the texts of a popup shown later. */
    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    /** msgPic: the reward's picture (the dialog shows no picture); a page no longer running shows nothing. */
    public static void show(String msgPic, String msgDetail, String tips, final String forwardURL) {
        final Activity activity = BaseActivityGo.getCurrentActivity();
        if (activity == null || activity.isFinishing() || appContext == null) {
            return;
        }
        String close = appContext.getString(R.string.go_reward_close);
        if (TextUtils.isEmpty(forwardURL)) {
            DialogUtil.show(activity, msgDetail, tips, null, close, null);
            return;
        }
        DialogUtil.show(activity, msgDetail, tips, close, appContext.getString(R.string.go_reward_open), new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                GoRouter.open(activity, forwardURL);
            }
        });
    }
}
