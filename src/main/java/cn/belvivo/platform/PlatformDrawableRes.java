/*
 * Static table that copies drawable ids from R.drawable into constants with the same names, so
 * other code reads them from one class. It holds twenty-five entries: five numbered light
 * backgrounds and four families suffixed l1 to l5.
 */
package cn.belvivo.platform;

/**
 * The platform module's drawables under the names its dialogs use (the values of R.drawable).
 */
public final class PlatformDrawableRes {

    /**
     * The private constructor blocks instances; only the static fields are for use.
     */
    private PlatformDrawableRes() {
    }

    /**
     * Values come from R when the class initialises; renaming a drawable resource breaks
     * compilation here rather than at runtime.
     */
    public static final int plat_light_bg1 = R.drawable.plat_light_bg1;
    public static final int plat_light_bg2 = R.drawable.plat_light_bg2;
    public static final int plat_light_bg3 = R.drawable.plat_light_bg3;
    public static final int plat_light_bg4 = R.drawable.plat_light_bg4;
    public static final int plat_light_bg5 = R.drawable.plat_light_bg5;
    /**
     * The four l-suffixed families run in parallel: each suffix from l1 to l5 appears once in
     * every family.
     */
    public static final int plat_vip_upgrade_l1 = R.drawable.plat_vip_upgrade_l1;
    public static final int plat_vip_upgrade_l2 = R.drawable.plat_vip_upgrade_l2;
    public static final int plat_vip_upgrade_l3 = R.drawable.plat_vip_upgrade_l3;
    public static final int plat_vip_upgrade_l4 = R.drawable.plat_vip_upgrade_l4;
    public static final int plat_vip_upgrade_l5 = R.drawable.plat_vip_upgrade_l5;
    public static final int plat_vip_upgrade_logo_l1 = R.drawable.plat_vip_upgrade_logo_l1;
    public static final int plat_vip_upgrade_logo_l2 = R.drawable.plat_vip_upgrade_logo_l2;
    public static final int plat_vip_upgrade_logo_l3 = R.drawable.plat_vip_upgrade_logo_l3;
    public static final int plat_vip_upgrade_logo_l4 = R.drawable.plat_vip_upgrade_logo_l4;
    public static final int plat_vip_upgrade_logo_l5 = R.drawable.plat_vip_upgrade_logo_l5;
    public static final int plat_vip_upgrade_star_l1 = R.drawable.plat_vip_upgrade_star_l1;
    public static final int plat_vip_upgrade_star_l2 = R.drawable.plat_vip_upgrade_star_l2;
    public static final int plat_vip_upgrade_star_l3 = R.drawable.plat_vip_upgrade_star_l3;
    public static final int plat_vip_upgrade_star_l4 = R.drawable.plat_vip_upgrade_star_l4;
    public static final int plat_vip_upgrade_star_l5 = R.drawable.plat_vip_upgrade_star_l5;
    /**
     * These tags use the pt_ prefix, unlike the plat_ entries above, and keep their resource names
     * unchanged.
     */
    public static final int pt_vip_up_tag_l1 = R.drawable.pt_vip_up_tag_l1;
    public static final int pt_vip_up_tag_l2 = R.drawable.pt_vip_up_tag_l2;
    public static final int pt_vip_up_tag_l3 = R.drawable.pt_vip_up_tag_l3;
    public static final int pt_vip_up_tag_l4 = R.drawable.pt_vip_up_tag_l4;
    public static final int pt_vip_up_tag_l5 = R.drawable.pt_vip_up_tag_l5;
}
