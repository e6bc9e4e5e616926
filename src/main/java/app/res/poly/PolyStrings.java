package app.res.poly;

import cn.belvivo.poly.R;

/**
 * Strings of the aggregated-call module under the names its code uses.
 */
public final class PolyStrings {

    public static final int poly_dispatch_wait = R.string.poly_dispatch_wait;
    public static final int poly_dispatch_cancel_car = R.string.poly_dispatch_cancel_car;
    public static final int poly_dispatch_together_open_menu = R.string.poly_dispatch_together_open_menu;
    public static final int poly_dispatch_together_close_menu = R.string.poly_dispatch_together_close_menu;

    private PolyStrings() {
    }
}
