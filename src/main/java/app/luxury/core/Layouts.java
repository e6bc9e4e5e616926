package app.luxury.core;

import cn.belvivo.luxury.R;

/**
 * Layouts of the luxury-car module under the names its widgets use.
 */
public final class Layouts {

    public static final int luxury_black_loading_btn = R.layout.luxury_black_loading_btn;

    private Layouts() {
    }
}
