/*
 * Gives the luxury-car module's string resource ids under the same names as public constants. Each
 * value is copied from the module's R.string. The private constructor keeps the class from being
 * instantiated.
 */
package core.app.luxury;

import cn.belvivo.luxury.R;

/**
 * Strings of the luxury-car module under the names its code uses.
 */
public final class LuxuryStrings {

    public static final int luxury_dispatch_timeout = R.string.luxury_dispatch_timeout;
    public static final int luxury_dispatch_cancel = R.string.luxury_dispatch_cancel;
    public static final int luxury_dispatch_continue = R.string.luxury_dispatch_continue;
    public static final int luxury_dispatch_cancel_ask = R.string.luxury_dispatch_cancel_ask;
    public static final int luxury_dispatch_continue_wait = R.string.luxury_dispatch_continue_wait;
    public static final int luxury_dispatch_wait = R.string.luxury_dispatch_wait;
    public static final int luxury_i_see = R.string.luxury_i_see;

    private LuxuryStrings() {
    }
}
