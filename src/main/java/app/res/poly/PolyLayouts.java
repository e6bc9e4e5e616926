package app.res.poly;

import cn.belvivo.poly.R;

/**
 * Layouts of the aggregated-call module under the names its code uses.
 */
public final class PolyLayouts {

    public static final int poly_act_country_list = R.layout.poly_act_country_list;
    public static final int poly_item_country = R.layout.poly_item_country;
    // The dispatch wait
    public static final int poly_dispatch_fragment = R.layout.poly_dispatch_fragment;

    private PolyLayouts() {
    }
}
