package core.app.luxury;

import cn.belvivo.luxury.R;

/**
 * Drawable ids of the luxury-car module under the names its code uses.
 */
public final class LuxuryDrawables {

    /** Icon of the luxury-car tab on the home page. */
    public static final int luxury_main_icon_menu_hhc = R.drawable.luxury_main_icon_menu_hhc;

    private LuxuryDrawables() {
    }
}
