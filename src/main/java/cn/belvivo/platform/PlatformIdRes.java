/*
 * Static table mapping sixteen view ids from R.id to constants of the same names, read by code
 * that finds views through this class.
 */
package cn.belvivo.platform;

/**
 * The platform module's view ids under the names its dialogs use (the values of R.id).
 */
public final class PlatformIdRes {

    /**
     * No instances are made; only the constants are used.
     */
    private PlatformIdRes() {
    }

    /**
     * Four ids share the home_dialog_nt prefix, two the plat_vip_upgrade prefix and ten the
     * pt_vip_up_dialog prefix.
     */
    public static final int home_dialog_nt_desc = R.id.home_dialog_nt_desc;
    public static final int home_dialog_nt_ignore = R.id.home_dialog_nt_ignore;
    public static final int home_dialog_nt_set = R.id.home_dialog_nt_set;
    public static final int home_dialog_nt_title = R.id.home_dialog_nt_title;
    public static final int plat_vip_upgrade_star = R.id.plat_vip_upgrade_star;
    public static final int plat_vip_upgrade_starlight = R.id.plat_vip_upgrade_starlight;
    /**
     * Order here has no effect; each constant stands alone.
     */
    public static final int pt_vip_up_dialog_bg = R.id.pt_vip_up_dialog_bg;
    public static final int pt_vip_up_dialog_click = R.id.pt_vip_up_dialog_click;
    public static final int pt_vip_up_dialog_close = R.id.pt_vip_up_dialog_close;
    public static final int pt_vip_up_dialog_desc = R.id.pt_vip_up_dialog_desc;
    public static final int pt_vip_up_dialog_light = R.id.pt_vip_up_dialog_light;
    public static final int pt_vip_up_dialog_recyclerview = R.id.pt_vip_up_dialog_recyclerview;
    public static final int pt_vip_up_dialog_title = R.id.pt_vip_up_dialog_title;
    public static final int pt_vip_up_dialog_ut = R.id.pt_vip_up_dialog_ut;
    public static final int pt_vip_up_dialog_vip = R.id.pt_vip_up_dialog_vip;
    public static final int pt_vip_up_dialog_vip_logo = R.id.pt_vip_up_dialog_vip_logo;
}
