package cn.belvivo.rideshare.verify.home;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import belvivo.cccx.ui.ui.views.ToastUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.entity.event.IndexHolder;
import server.BackendStandIn;
import server.RideshareVerifyHandlers;
import testsupport.AppSteps;

import static org.junit.Assert.assertTrue;

/**
 * The driver's verify page (DriverVerifyFragment; no file of the tree hosts it, so a plain activity does, as
 * the driver tab would) asks hotwheel-auth/getAuditStatus when the driver tab is picked (IndexHolder 1): a driver
 * who sent the car and the three cards is shown the audit's status page with the status's title.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverVerifyFragmentTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    /** What the app's start (LibraryInit) sets up for the pages: the toast and the image library. */
    @Before
    public void startLibraries() {
        AppSteps.closeCapSecret();
        ToastUtil.init(RuntimeEnvironment.getApplication(), cn.belvivo.R.drawable.common_animaiton_success,
                cn.belvivo.R.drawable.common_animaiton_fail, cn.belvivo.R.drawable.common_animaiton_busy);
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void theDriverWhoSentEverythingSeesTheAuditInProgress() {
        AppSteps.storeLogin("13800138057", "t-rs-verify");
        String userId = "813800138057";
        RideshareVerifyHandlers.CARS.put(userId, new HashMap<>());
        for (String card : new String[]{"id", "driver", "driving"}) {
            RideshareVerifyHandlers.CARDS.put(card + ":" + userId, new HashMap<>());
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DriverVerifyFragment page = DriverVerifyFragment.createWithStatus(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // The driver tab picked (what HomeFragment2 posts for the driver's side).
        EventBus.getDefault().post(new IndexHolder(1));

        AppSteps.waitForText(host.getWindow().getDecorView(), "资料审核中");
        View statusPage = page.getView().findViewById(R.id.audit_home_status_fragment);
        assertTrue(AppSteps.waitUntil(() -> statusPage.getVisibility() == View.VISIBLE
                && page.getChildFragmentManager().findFragmentById(R.id.audit_home_status_fragment)
                instanceof DriverAuditStatusFragment));
    }
}
