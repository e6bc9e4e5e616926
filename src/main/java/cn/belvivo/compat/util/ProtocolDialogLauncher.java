/*
 * Shows the exit-protocol dialog with behavior chosen by autoJump. Without autoJump, agreeing
 * suppresses the tip and restarts LoadActivity. With autoJump, disagreeing turns on only-browse
 * mode and opens that screen. The other two combinations only close the dialog.
 */
package cn.belvivo.compat.util;

import android.app.Activity;
import android.content.Intent;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.utils.TipSwitch;
import cn.belvivo.compat.R;
import cn.belvivo.compat.dialog.ExitProtocolDialog;
import cn.belvivo.compat.load.LoadActivity;

public class ProtocolDialogLauncher {
    public static void show2(Activity activity, boolean autoJump) {
        new ExitProtocolDialog(activity, new ExitProtocolDialog.ProtocolListener() {
            @Override
            public void onAgree() {
                if (!autoJump) {
                    // The flag is set before LoadActivity starts, so its startup checks read the
                    // new value.
                    TipSwitch.setSuppressed(true);
                    activity.startActivity(new Intent(activity, LoadActivity.class));
                    activity.overridePendingTransition(R.anim.compat_anim_alpha_in, R.anim.compat_anim_alpha_out);
                    activity.finish();
                }
            }

            @Override
            public void onDisagree() {
                if (autoJump) {
                    //只能访问
                    AppSettings.setOnlyBrowse(true);
                    // This is the same package-limited implicit intent that LoadActivity uses.
                    // Here ActivityNotFoundException is not caught.
                    Intent intent = new Intent();
                    intent.setAction("cn.belvivo.user.onlybrowse");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setPackage(activity.getPackageName());
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.compat_anim_alpha_in, R.anim.compat_anim_alpha_out);
                    activity.finish();
                }
            }
        }).show();
    }
}
