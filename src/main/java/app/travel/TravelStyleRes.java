package app.travel;

import cn.belvivo.R;

/**
 * Styles of the travel widgets.
 */
public final class TravelStyleRes {
    public static final int cccx_ui_dialog = R.style.cccx_ui_dialog;

    private TravelStyleRes() {
    }
}
