package cn.belvivo.customer.product.home.predict;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import belvivo.sdk.router.Router;
import cn.belvivo.R;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.menu.module.main.MenuFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.bookCar;
import static testsupport.AppSteps.confirmPageStarted;
import static testsupport.AppSteps.lastForm;
import static testsupport.AppSteps.pickSearched;
import static testsupport.AppSteps.place;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.nextStarted;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tapDrawerEntry;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Airport pickup (/special/airport): the user opens 接送机 from the drawer, switches to 接机, enters
 * a flight number and keeps today; the page shows the flight the backend found for that day. With a
 * destination, the confirm page prices the trip from the airport (its POI id) and books it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class CustomerAirportActivityTest {

    private static final String PHONE = "13812345678";
    /**
     * TOKEN is mapped to PHONE in the backend and also stored as the app's login, so both sides
     * agree on the user.
     */
    private static final String TOKEN = "token-airport";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void flightNumberAndDayShowTheFlightFound() {
        closeCapSecret();
        // Month and day come without zero padding, in UTC+8; this one formatter builds both the
        // seeded flight date and the flightDate expected in the lookup request.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        day.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        long today = System.currentTimeMillis();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.sidebarEntries.add(new ServerState.SidebarEntry("接送机", Router.scheme + "://special/airport", ""));
            // The last two values are today's time and the same time two hours later (7,200,000
            // ms).
            ServerState.Flight flight = new ServerState.Flight("MU5101", day.format(new Date(today)), "北京", "杭州",
                    "萧山国际机场", "330100", today, today + 7_200_000L);
            flight.lat = 30.23;
            flight.lng = 120.43;
            // This POI id is what the later price request must name as its start.
            flight.destPoiId = "B023B173GD";
            state.flights.add(flight);
        }
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();

        MenuFragment drawer = openDrawer();
        tapDrawerEntry(drawer, "接送机");
        Intent intent = nextStarted();
        assertEquals(CustomerAirportActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the intent the drawer tap produced, so whatever the drawer
        // put into it reaches the page.
        CustomerAirportActivity page = Robolectric.buildActivity(CustomerAirportActivity.class, intent).setup().get();
        idle(500);

        // 接机, then the flight number.
        tap(page.findViewById(R.id.tv_left_text));
        idle(200);
        tap(page.findViewById(R.id.ll_flight_select));
        idle(200);
        // The newest dialog is the flight-number input opened by the tap above.
        Dialog numberDialog = ShadowDialog.getLatestDialog();
        ((EditText) numberDialog.findViewById(R.id.et_flight)).setText("MU5101");
        tap(numberDialog.findViewById(R.id.btn_confirm));
        idle(200);

        // The day wheel opens on today; the user confirms it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.loading_button));

        TextView flightNo = page.findViewById(R.id.tv_flight_no);
        // Only waits; the assertion on the next line decides.
        waitUntil(() -> "MU5101".contentEquals(flightNo.getText()));
        assertEquals("MU5101", flightNo.getText().toString());
        // The first flightAcquire request must carry today's date in the formatter's form.
        assertEquals(day.format(new Date(today)), BackendStandIn.received("bps/flightAcquire/1.0").get(0).form.get("flightDate"));
        TextView info = page.findViewById(R.id.tv_flight_info);
        // The info line must end with the arrival wording and the seeded airport name.
        assertEquals(true, info.getText().toString().endsWith("到达 萧山国际机场"));

        // The destination, then the confirm page prices the trip from the airport and books it.
        pickSearched(page, page.findViewById(R.id.newEndAddressView), AddressConfig.Type.END, place("杭州东站", 30.2906, 120.2127, "330100"));
        tap(page.findViewById(R.id.confirm_button));
        bookCar(confirmPageStarted().get());
        assertEquals("B023B173GD", lastForm("genius/priceDirection/1.0").get("startID"));
    }
}
