package app.luxury.core;

import cn.belvivo.luxury.R;

/**
 * Strings of the luxury-car module under the names its code uses.
 */
public final class Strings {

    public static final int luxury_predict_car = R.string.luxury_predict_car;

    private Strings() {
    }
}
