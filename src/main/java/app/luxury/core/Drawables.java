package app.luxury.core;

import cn.belvivo.luxury.R;

/**
 * Drawables of the luxury-car module under the names its widgets use.
 */
public final class Drawables {

    public static final int luxury_home_green_shape = R.drawable.luxury_home_green_shape;

    private Drawables() {
    }
}
