/*
 * Names four travel widget view ids, each holding the value of the R.id field of the same name.
 */
package app.travel;

import cn.belvivo.R;

/**
 * View ids of the travel widgets.
 */
public final class TravelIdRes {
    public static final int iv_close = R.id.iv_close;
    public static final int iv_clean = R.id.iv_clean;
    public static final int btn_confirm = R.id.btn_confirm;
    public static final int et_flight = R.id.et_flight;

    private TravelIdRes() {
    }
}
