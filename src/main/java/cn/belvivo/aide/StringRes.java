package cn.belvivo.aide;

/**
 * Resource ids of the errands module under the names its code uses.
 */
public final class StringRes {

    /** Icon of the errands tab on the home page. */
    public static final int bm_main_icon_menu_help = R.drawable.bm_main_icon_menu_help;

    // The cancel page's check marks and the order list's and detail's titles
    public static final int bm_c_map_icon_home_c = R.drawable.bm_c_map_icon_home_c;
    public static final int aide_commonui_radiobtn_selected_big = R.drawable.aide_commonui_radiobtn_selected_big;
    public static final int aide_orderlist_title = R.string.aide_orderlist_title;
    public static final int order_detail = R.string.order_detail;

    private StringRes() {
    }
}
