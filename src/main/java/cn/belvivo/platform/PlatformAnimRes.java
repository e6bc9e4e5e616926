package cn.belvivo.platform;

/**
 * The platform module's animations under the names its dialogs use (the values of R.anim).
 */
public final class PlatformAnimRes {

    private PlatformAnimRes() {
    }

    public static final int pltf_light_big = R.anim.pltf_light_big;
    public static final int pltf_star_show = R.anim.pltf_star_show;
}
