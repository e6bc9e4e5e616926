package cn.belvivo.platform;

/**
 * The platform module's layouts under the names its dialogs use (the values of R.layout).
 */
public final class PlatformLayoutRes {

    private PlatformLayoutRes() {
    }

    public static final int platform_dialog_notification = R.layout.platform_dialog_notification;
    public static final int platform_dialog_vip_upgrade = R.layout.platform_dialog_vip_upgrade;
}
