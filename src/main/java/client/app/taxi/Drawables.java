package client.app.taxi;

import cn.belvivo.taxi.R;

/**
 * Drawable ids of the taxi module under the names its code uses.
 */
public final class Drawables {

    /** Icon of the taxi tab on the home page. */
    public static final int main_icon_menu_taxi = R.drawable.main_icon_menu_taxi;

    private Drawables() {
    }
}
