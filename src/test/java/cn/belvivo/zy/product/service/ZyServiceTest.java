package cn.belvivo.zy.product.service;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.openZyTrip;
import static testsupport.AppSteps.waitForText;
import static testsupport.AppSteps.zyTrip;

/**
 * The zy in-trip page: a user whose zy (business 13) driver is on the way starts the app;
 * the home's unfinished-order check hands the order to the zy order jump (/zy/queryOrderJump),
 * which opens /zy/servicePage with the driver, car and trip the backend gives for the order, and the tip
 * its driver menu carries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ZyServiceTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void anUnfinishedZyOrderOpensItsInTripPage() {
        ServerState.Trip trip = zyTrip("13290029", 9);
        trip.menuTip = "司机正在赶来，请在上车点等候";
        ZyServiceFragment page = openZyTrip("13812340029", "token-zy-29", trip);
        waitForText(page.getView(), "赵师傅");
        waitForText(page.getView(), "浙A9Z029");
        waitForText(page.getView(), "杭州东站");
        // The driver menu's tip shows in its words, never the menu's JSON.
        waitForText(page.getView(), "司机正在赶来，请在上车点等候");
        assertFalse(showsJson(page.getView()));
        // the menu offers what the page acts on: cancelling
        waitForText(page.getView(), "取消订单");
        assertNull(findText(page.getView(), "联系司机"));
    }

    private static boolean showsJson(View view) {
        if (view instanceof TextView && view.isShown()) {
            String text = ((TextView) view).getText().toString();
            if (text.startsWith("[{") || text.contains("cardType")) {
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsJson(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
