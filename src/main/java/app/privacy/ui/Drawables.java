package app.privacy.ui;

import app.module.privacy.R;

/**
 * The browse-only trip inputs' drawables (the values of R.drawable).
 */
public final class Drawables {

    private Drawables() {
    }

    public static final int common_travel_bg_round_corner8_gray = R.drawable.common_travel_bg_round_corner8_gray;
}
