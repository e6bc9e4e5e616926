package cn.belvivo.rideshare.verify.home;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.webview.ui.UXWebviewActivity;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.entity.event.IndexHolder;
import cn.belvivo.rideshare.utils.RideshareUtils;
import server.BackendStandIn;
import server.RideshareTripHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The driver tab of a user not yet verified (DriverVerifyFragment; hosted by a plain activity, as the driver tab
 * would): the audit status is 1000, so the page asks hotwheel-auth/getRecruitmentInfoRespV4 for the user's city and
 * shows the recruitment page with its apply button; the button opens the verification pages.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverRecruitmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anUnverifiedUserSeesTheRecruitmentPageAndApplies() {
        AppSteps.startSignedIn("13800138058", "t-rs-recruit");
        ToastUtil.init(RuntimeEnvironment.getApplication(), cn.belvivo.R.drawable.common_animaiton_success,
                cn.belvivo.R.drawable.common_animaiton_fail, cn.belvivo.R.drawable.common_animaiton_busy);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        String city = RideshareUtils.getCityCode();
        // The same city code is later expected as cityCode in the recruitment request.
        RideshareTripHandlers.RECRUITING_CITIES.add(city);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DriverVerifyFragment page = DriverVerifyFragment.createWithStatus(null);
        // commitNow attaches the fragment synchronously, so getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // The driver tab picked (what HomeFragment2 posts for the driver's side).
        EventBus.getDefault().post(new IndexHolder(1));

        View middle = page.getView().findViewById(R.id.rs_driver_audit_home_buttonview_middle);
        View bottom = page.getView().findViewById(R.id.rs_driver_audit_home_buttonview_bottom);
        View empty = page.getView().findViewById(R.id.rs_driver_audit_home_page_data_status_view);
        // The apply button may sit in either the middle or the bottom block; both conditions are
        // awaited together with the status view gone.
        assertTrue(AppSteps.waitUntil(() -> (middle.getVisibility() == View.VISIBLE || bottom.getVisibility() == View.VISIBLE)
                && empty.getVisibility() == View.GONE));
        assertEquals(city, AppSteps.lastForm("hotwheel-auth/getRecruitmentInfoRespV4/1.0").get("cityCode"));

        // Taps whichever block is shown; if both are visible the middle one wins.
        View shown = middle.getVisibility() == View.VISIBLE ? middle : bottom;
        AppSteps.tap(shown.findViewById(R.id.rs_driver_audit_button_iv));
        Intent verify = AppSteps.started(UXWebviewActivity.class);
        // The url is the failure message, so a wrong address is printed when the check fails.
        assertTrue(verify.getStringExtra("url"), verify.getStringExtra("url").contains("lift-h5/driver-auth/index"));
    }
}
