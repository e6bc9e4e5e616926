package app.module.privacy.dialog;

import android.app.Activity;

import cn.belvivo.compat.util.ProtocolDialogLauncher;

/**
 * The privacy consent dialog as the browse-only inputs open it (ProtocolDialogLauncher.show2,
 * whose autoJump picks what agree / disagree do).
 */
public class PrivacyDialog {

    private PrivacyDialog() {
    }

    public static void show(Activity activity, boolean autoJump) {
        ProtocolDialogLauncher.show2(activity, autoJump);
    }
}
