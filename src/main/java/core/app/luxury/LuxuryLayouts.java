package core.app.luxury;

import cn.belvivo.luxury.R;

/**
 * Layouts of the luxury-car module under the names its code uses.
 */
public final class LuxuryLayouts {

    public static final int luxury_frg_main = R.layout.luxury_frg_main;
    public static final int luxury_frg_dispatch = R.layout.luxury_frg_dispatch;

    private LuxuryLayouts() {
    }
}
