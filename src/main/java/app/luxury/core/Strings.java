package app.luxury.core;

import cn.belvivo.luxury.R;

/**
 * Strings of the luxury-car module under the names its code uses.
 */
public final class Strings {

    public static final int luxury_predict_car = R.string.luxury_predict_car;
    public static final int common_travel_h5_call_ok = R.string.common_travel_h5_call_ok;
    public static final int common_travel_h5_call_params_err = R.string.common_travel_h5_call_params_err;

    private Strings() {
    }
}
