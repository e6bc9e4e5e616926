package app.privacy.ui.dialog;

import android.app.Activity;

import cn.belvivo.compat.util.ProtocolDialogLauncher;

/**
 * The tip a browse-only page shows when the user touches a service: the privacy consent dialog
 * again (ProtocolDialogLauncher.show2, whose autoJump picks what agree / disagree do).
 */
public class PrivacyTipDialog {

    private PrivacyTipDialog() {
    }

    public static void show(Activity activity, boolean autoJump) {
        ProtocolDialogLauncher.show2(activity, autoJump);
    }
}
