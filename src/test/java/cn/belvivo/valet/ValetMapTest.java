package cn.belvivo.valet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.belvivo.valet.home.ValetHomeActivity;
import cn.belvivo.valet.order.ongoing.OngoingOrderFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;
import shadows.ShadowInfoWindowMapView;

import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openLink;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitUntil;

/**
 * The valet in-service map while the trip is driven: the driver's marker stands where the backend
 * places him on the route, and the window over it shows the fare, the minutes and the kilometres
 * of the trip so far, which grow as the trip goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGifInfoHandle.class, ShadowInfoWindowMapView.class}, instrumentedPackages = "pl.droidsonroids.gif")
public class ValetMapTest {

    private static final String PHONE = "13812340045";
    private static final String ORDER = "2100000045";
    private static final Pattern MINUTES = Pattern.compile("预计(\\d+)分钟到达");
    private static final Pattern KM = Pattern.compile("距终点(\\d+\\.\\d)公里");
    /** The road km from 杭州东站 to 武林广场 (1.3 times the straight line). */
    private static final double ROUTE_KM = 6.72;
    private static final Pattern FARE = Pattern.compile("(\\d+\\.\\d\\d)");

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theDrivenTripGrowsOnTheMap() {
        ServerState state = BackendStandIn.state();
        Map<String, String> form = new LinkedHashMap<>();
        form.put("cityCode", "330100");
        form.put("startPoiName", "杭州东站");
        form.put("startLatitude", "30.2906");
        form.put("startLongitude", "120.2125");
        form.put("endPoiName", "武林广场");
        form.put("endLatitude", "30.2717");
        form.put("endLongitude", "120.1633");
        form.put("vendorEstimatePrice", "{\"1\":6617}");
        ServerState.ValetOrder order = new ServerState.ValetOrder(ORDER, PHONE, form, System.currentTimeMillis());
        order.driver = new ServerState.ValetDriver("D4501", "王师傅", "13900004501", 12, 4.8f, 2310, 30.2950, 120.2100);
        order.status = 30;
        synchronized (state) {
            // The trip began four minutes ago.
            order.drivingSince = state.now() - 4 * 60000;
            state.valetOrders.put(ORDER, order);
        }

        ValetHomeActivity page = openLink(PHONE, "token-valet-45", "/valet_driver/main", ValetHomeActivity.class).get();
        tapInDialog("进入订单");
        waitForFragment(page, OngoingOrderFragment.class);
        View screen = page.getWindow().getDecorView();
        // Four minutes at 30 km/h: two of the route's 6.7 km driven; the fare: the start fee (39.00)
        // and the rates.
        assertTrue(waitUntil(() -> shown(screen, MINUTES) >= 4 && shown(screen, KM) >= 2.0));
        int minutes = (int) shown(screen, MINUTES);
        double km = shown(screen, KM);
        double fare = shown(screen, FARE);
        assertTrue(minutes <= 5 && km <= 2.5 && fare > 39.00 + 3.00 * 2.0 + 0.50 * 4 - 0.01);
        assertTrue(waitUntil(() -> driverAt(page, shown(screen, KM))));

        // Six minutes later the next trace has the trip longer, and the driver further on.
        synchronized (state) {
            state.clockShiftMillis += 6 * 60000;
        }
        // Three more kilometres (3.00 each) and six more minutes (0.50 each) on the fare.
        assertTrue(waitUntil(() -> shown(screen, MINUTES) >= minutes + 6 && shown(screen, KM) >= km + 2.95
                && shown(screen, FARE) >= fare + 9.00 + 3.00 - 0.01));
        assertTrue(waitUntil(() -> shown(screen, KM) >= km + 2.95 && driverAt(page, shown(screen, KM))));
    }

    /** The number the words of the pattern show on the screen (shown, with a size), or -1. */
    private static double shown(View screen, Pattern pattern) {
        findText(screen, "元");
        return shownNumber(screen, pattern);
    }

    private static double shownNumber(View view, Pattern pattern) {
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return -1;
        }
        if (view instanceof TextView) {
            Matcher matcher = pattern.matcher(((TextView) view).getText());
            return matcher.matches() ? Double.parseDouble(matcher.group(1)) : -1;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                double found = shownNumber(((ViewGroup) view).getChildAt(i), pattern);
                if (found >= 0) {
                    return found;
                }
            }
        }
        return -1;
    }

    /** Whether a marker of the map stands (within about 150 m) that many road km on from the start to the end. */
    private static boolean driverAt(ValetHomeActivity page, double km) {
        double lat = 30.2906 + (30.2717 - 30.2906) * km / ROUTE_KM;
        double lng = 120.2125 + (120.1633 - 120.2125) * km / ROUTE_KM;
        for (Marker marker : ((AMap) page.getMapFragment().getMap().getReal()).getMapScreenMarkers()) {
            if (Math.abs(marker.getPosition().latitude - lat) < 0.0015 && Math.abs(marker.getPosition().longitude - lng) < 0.0015) {
                return true;
            }
        }
        return false;
    }
}
