package cn.belvivo.rideshare.home;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.belvivo.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.rideshare.entity.event.CityHolder;
import cn.belvivo.rideshare.f.DriverAuditManager;
import cn.belvivo.rideshare.home.selectaddress.DriverSelectAddressFragment;
import cn.belvivo.rideshare.verify.home.DriverAuditHomeContainerFragment;
import server.BackendStandIn;
import server.RideshareHandlers;
import server.RideshareVerifyHandlers;
import server.ServerState;
import testsupport.AppSteps;

import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.waitUntil;

/**
 * The rideshare home's driver side, in 杭州 (open): its view torn down while the audit status is asked for, the
 * answer coming meanwhile, and built again, asks again and shows the status the backend now gives.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverHomeFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theViewBuiltAgainAfterAnAnswerItMissedAsksAgain() {
        String uid = "813800138075";
        RideshareHandlers.OPEN_CITIES.add("0571");
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.openCities.add(new ServerState.OpenCity("0571", "杭州市", 30.2741, 120.1551, "hangzhou"));
        }
        shadows.ShadowGeocodeSearch.PLACES.add(new shadows.ShadowGeocodeSearch.Place("B001", "西湖文化广场", 30.2741, 120.1551, "杭州市", "0571", "下城区", "330103"));
        AppSteps.homeLocatedAt("13800138075", "t-rs-75", 30.2741, 120.1551, "0571").get();
        CityModel city = new CityModel();
        city.setCityCode("0571");
        city.setCityName("杭州市");
        AppSettings.setSelectedCity(city);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSHomeActivity.class);
        intent.putExtra("userType", "1");
        RSHomeActivity home = Robolectric.buildActivity(RSHomeActivity.class, intent).setup().get();
        View page = home.getWindow().getDecorView();
        AppSteps.waitForFragment(home, PassengerHomeFragment.class);
        tap(AppSteps.findText(page, home.getString(R.string.rs_main_tab_driver)));
        // the driver the audit has not passed sees the audit page
        DriverHomeFragment driver = AppSteps.waitForFragment(home, DriverHomeFragment.class);
        AppSteps.waitForFragment(home, DriverAuditHomeContainerFragment.class);
        assertTrue(waitUntil(() -> driver.getView().findViewById(R.id.container).getVisibility() == View.VISIBLE));

        // the audit passes; the city change asks for the status, and the view is torn down before the answer comes
        RideshareVerifyHandlers.APPROVED.add(uid);
        EventBus.getDefault().post(new CityHolder(city));
        FragmentManager manager = driver.getParentFragmentManager();
        manager.beginTransaction().detach(driver).commitNow();
        DriverAuditManager audit = DriverAuditManager.getInstance(home);
        assertTrue(waitUntil(() -> audit.getStatus(uid).getAuditStatus() == 3000));

        // built again, the page shows the passed driver's route home
        manager.beginTransaction().attach(driver).commitNow();
        AppSteps.waitForFragment(home, DriverSelectAddressFragment.class);
        assertTrue(waitUntil(() -> driver.getView().findViewById(R.id.container).getVisibility() == View.VISIBLE));
    }
}
