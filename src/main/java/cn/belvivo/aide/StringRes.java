package cn.belvivo.aide;

/**
 * Resource ids of the errands module under the names its code uses.
 */
public final class StringRes {

    /** Icon of the errands tab on the home page. */
    public static final int bm_main_icon_menu_help = R.drawable.bm_main_icon_menu_help;

    private StringRes() {
    }
}
