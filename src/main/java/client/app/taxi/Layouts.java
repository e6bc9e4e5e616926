package client.app.taxi;

import cn.belvivo.taxi.R;

/**
 * Layout ids of the taxi module under the names its code uses.
 */
public final class Layouts {

    public static final int taxi_frg_main = R.layout.taxi_frg_main;
    public static final int taxi_frg_traveldetail = R.layout.taxi_frg_traveldetail;

    private Layouts() {
    }
}
