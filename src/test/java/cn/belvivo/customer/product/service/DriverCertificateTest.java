package cn.belvivo.customer.product.service;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.belvivo.platform.module.home.HomeActivity;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.openHomeWithTrip;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.trip;
import static testsupport.AppSteps.waitForFragment;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.waitUntil;

/**
 * The driver's certificate: on the trip page, a tap on the driver's avatar shows the certificate the backend
 * holds for the driver serving the trip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class DriverCertificateTest {

    private static final String PHONE = "13812340083";
    private static final String ORDER = "81430083";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void theDriversAvatarShowsTheDriversCertificate() {
        ServerState.Trip trip = trip(ORDER, 9);
        HomeActivity home = openHomeWithTrip(PHONE, "token-cert-83", trip);
        CustomerServiceFragment page = waitForFragment(home, CustomerServiceFragment.class);
        View root = page.getView();
        waitForText(root, "王师傅");
        // Either of two avatar views may be shown, so the tap goes to whichever one is visible.
        View avatar = root.findViewById(cn.belvivo.R.id.iv_driver_icon).isShown()
                ? root.findViewById(cn.belvivo.R.id.iv_driver_icon) : root.findViewById(cn.belvivo.R.id.iv_driver_icon_new);
        tap(avatar);

        // Waiting for a dialog that holds tv_tips keeps an earlier, unrelated dialog from being
        // taken as the certificate.
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(cn.belvivo.R.id.tv_tips) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View shown = dialog.getWindow().getDecorView();
        assertNotNull(waitForText(shown, "王师傅 浙A12345"));
        // For ORDER 81430083, the expected text is the label, then the trip's city code, then a
        // literal 9, then 81430083.
        assertEquals("网络预约出租汽车驾驶员证：" + trip.cityCode + "9" + ORDER,
                ((TextView) dialog.findViewById(cn.belvivo.R.id.tv_tips)).getText().toString());
        // Finding the text in the decor view checks that the shown window displays it, not just
        // that the TextView holds it.
        assertNotNull(waitForText(shown, "网络预约出租汽车驾驶员证：" + trip.cityCode + "9" + ORDER));
    }
}
