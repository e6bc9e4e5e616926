package client.app.taxi;

import cn.belvivo.taxi.R;

/**
 * View ids of the taxi module under the names its code uses.
 */
public final class Ids {

    public static final int taxt_home_middle_view = R.id.taxt_home_middle_view;
    public static final int fl_content_view = R.id.fl_content_view;
    public static final int traveldetail_fl_contain = R.id.traveldetail_fl_contain;

    private Ids() {
    }
}
