package app.luxury.core;

import cn.belvivo.luxury.R;

/**
 * View ids of the luxury-car module under the names its widgets use.
 */
public final class Ids {

    public static final int tv_black_button = R.id.tv_black_button;
    public static final int point_loading_view = R.id.point_loading_view;
    public static final int v_bottom_height = R.id.v_bottom_height;

    private Ids() {
    }
}
