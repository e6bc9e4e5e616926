/*
 * Gives the aggregated-call module's generated view ids names in one final holder. Each constant
 * holds the value of the R.id field of the same name, so code can look views up through this class
 * alone.
 */
package app.res.poly;

import cn.belvivo.poly.R;

/**
 * View ids of the aggregated-call module under the names its code uses.
 */
public final class PolyIds {

    /**
     * The first six ids come before the dispatch-wait block below. Their order carries no meaning,
     * since each constant is read by name.
     */
    public static final int recycler = R.id.recycler;
    public static final int fast = R.id.fast;
    public static final int tv_center_text = R.id.tv_center_text;
    public static final int linear_item = R.id.linear_item;
    public static final int tv_center_title = R.id.tv_center_title;
    public static final int iv_arrow_back = R.id.iv_arrow_back;
    // The dispatch wait
    public static final int breathView = R.id.breathView;
    /**
     * From here the ids run in alphabetical order, from fl_poly_container to v_shadow_container.
     */
    public static final int fl_poly_container = R.id.fl_poly_container;
    public static final int iv_menu_ic = R.id.iv_menu_ic;
    public static final int ll_menu_switch = R.id.ll_menu_switch;
    public static final int ll_priority_dispatch_container = R.id.ll_priority_dispatch_container;
    public static final int rl_call_more_container = R.id.rl_call_more_container;
    public static final int rl_poly_call_container = R.id.rl_poly_call_container;
    public static final int rv_poly_call = R.id.rv_poly_call;
    public static final int tv_call_car_count = R.id.tv_call_car_count;
    public static final int tv_call_more = R.id.tv_call_more;
    public static final int tv_can_call_num = R.id.tv_can_call_num;
    public static final int tv_count_time = R.id.tv_count_time;
    public static final int tv_customer_right = R.id.tv_customer_right;
    public static final int tv_menu_name = R.id.tv_menu_name;
    public static final int tv_priority_dispatch_info = R.id.tv_priority_dispatch_info;
    public static final int v_shadow_container = R.id.v_shadow_container;

    /**
     * Constants only; the private constructor blocks instances.
     */
    private PolyIds() {
    }
}
