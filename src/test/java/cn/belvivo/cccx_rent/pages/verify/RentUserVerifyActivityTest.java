/*
 * Drives the rental identity check from the home screen. BackendStandIn is given one open city
 * with a short-rent business, the home is opened there, and the rent home is shown. After the
 * identify entry is tapped, RentUserVerifyActivity is built from the launched intent. A name with
 * a refused number produces the error text and the page stays open. A corrected number makes the
 * page finish with RESULT_OK and a success toast. The backend's received form and the status
 * stored for the phone are then checked.
 */
package cn.belvivo.cccx_rent.pages.verify;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.home.RentHomeFragment;
import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.AppSteps.homeLocatedAt;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openRentHome;
import static testsupport.AppSteps.pickCity;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * The rental's identity check (/rent/authentication/name), opened from the rental home's 租车认证:
 * the user's name and identity number go to the backend; a number that isn't a valid one is shown
 * refused and the page stays; a valid one passes the check, and the page closes with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class RentUserVerifyActivityTest {

    /**
     * Points the app at the local backend on the port that BackendStandIn.start returns; this has
     * to happen before app code reads the host property.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theIdentityCheckRefusesAWrongNumberAndPassesTheRightOne() {
        ServerState state = BackendStandIn.state();
        // The state is shared with the running backend, so it is changed only while holding its
        // lock.
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
            // City 0571 gets one rent business, which is what the rent home needs before it adds
            // its short-term tab.
            state.rentCities.put("0571", Arrays.asList(new ServerState.RentBiz(1, "自助租车", "/rent/shortrent")));
        }
        // The home is placed at the seeded city's coordinates and code, so pickCity can select it
        // by name.
        HomeActivity home = homeLocatedAt("13800000266", "T-RENT", 30.2741, 120.1551, "0571").get();
        pickCity(home, "杭州市");
        RentHomeFragment rent = openRentHome(home);
        // The short-term rent tab, with its 租车认证 entry, is added once the city's settings are in.
        assertTrue(waitUntil(() -> rent.getView().findViewById(R.id.laout_home_identify) != null));
        tap(rent.getView().findViewById(R.id.laout_home_identify));
        // The page is built from the Intent the identify tap launched.
        RentUserVerifyActivity page = Robolectric.buildActivity(RentUserVerifyActivity.class,
                started(RentUserVerifyActivity.class)).setup().get();
        // Gives the page time to finish setting up before its fields are filled.
        idle(500);

        EditText name = page.findViewById(R.id.edit_auth_user_name);
        EditText number = page.findViewById(R.id.edit_auth_user_number);
        View submit = page.findViewById(R.id.btn_auth_user_submit);
        name.setText("张三");
        number.setText("110105194912310021");
        // With both fields filled, the submit button is expected to be enabled.
        assertTrue(submit.isEnabled());
        tap(submit);
        TextView error = page.findViewById(R.id.tv_error_status);
        assertTrue(waitUntil(() -> error.getVisibility() == View.VISIBLE));
        assertEquals("身份证号码有误，请核对", error.getText().toString());
        // The refusal keeps the page open for the user to correct the number.
        assertFalse(page.isFinishing());

        // Only the last character differs from the refused number, and this number passes the
        // backend's check.
        number.setText("11010519491231002X");
        tap(submit);
        assertTrue(waitUntil(page::isFinishing));
        assertTrue(toastShown("认证成功"));
        // Index 1 is the second submitCardAuth request, because the first one is the refused
        // attempt.
        assertEquals("张三", BackendStandIn.received("rent/submitCardAuth/1.0").get(1).form.get("name"));
        // After the passed check, the backend has stored authStep status 3 for this phone's
        // identity card.
        assertEquals(3, state.rentIdCards.get("13800000266").getJSONObject("authStep").getIntValue("status"));
        // The page reports RESULT_OK to whatever opened it.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
