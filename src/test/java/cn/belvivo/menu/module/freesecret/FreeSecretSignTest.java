package cn.belvivo.menu.module.freesecret;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import belvivo.sdk.router.Router;
import cn.belvivo.menu.R;
import cn.belvivo.menu.module.main.MenuFragment;
import server.BackendStandIn;
import server.ServerState;
import shadows.ShadowGifInfoHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.lastForm;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tap;
import static testsupport.AppSteps.tapDrawerEntry;
import static testsupport.AppSteps.tapInDialog;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.toastShown;
import static testsupport.AppSteps.waitUntil;

/**
 * 免密支付: opening the closed WeChat channel applies for the signing; while WeChat reports it not
 * signed the channel stays 未开通 with the page's failure message, and once WeChat has signed it
 * the channel shows 已开通.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class FreeSecretSignTest {

    private static final String PHONE = "13800004455";
    private static final String TOKEN = "token-free-secret-sign";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void closedChannelOpenedOnlyOnceSigned() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.sidebarEntries.add(new ServerState.SidebarEntry("免密支付", Router.scheme + "://menu/freesecret", ""));
            List<ServerState.Agreement> agreements = new ArrayList<>();
            // Channel "2" is the value agreeApply is later checked to send as channelType, so this
            // seeded agreement is the WeChat one the page lists.
            ServerState.Agreement closed = new ServerState.Agreement("AG-WX-OLD", "T-WX", "2");
            // Status "0" makes the row start as 未开通; the final checks expect this same single
            // agreement to flip to "1", not a second one to be added.
            closed.status = "0";
            agreements.add(closed);
            state.agreements.put(PHONE, agreements);
        }
        // The login is stored before the splash runs, so the app starts as a logged-in user and
        // the drawer can load its entries.
        storeLogin(PHONE, TOKEN);
        agreeAndPassSplash();
        MenuFragment drawer = openDrawer();
        tapDrawerEntry(drawer, "免密支付");
        // Robolectric records the intent the drawer tap fired but does not launch it, so the page
        // is built from that intent by hand.
        Intent intent = started(FreeSecretActivity.class);
        Activity page = Robolectric.buildActivity(FreeSecretActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.menu_free_secret_rv);
        // The list loads from the backend asynchronously, so the test waits until it shows exactly
        // one row reading 未开通.
        assertTrue(waitUntil(() -> texts(layout(list), R.id.menu_item_free_secret_status_tv).equals(Arrays.asList("未开通"))));

        // WeChat answers "not signed"
        tap(list.getChildAt(0).findViewById(R.id.menu_item_free_secret_open_close_vr));
        // The not-signed outcome shows a dialog, and it must be dismissed before the row can be
        // checked again.
        tapInDialog("我知道了");
        assertEquals("2", lastForm("pay-cashier/agreeApply/1.0").get("channelType"));
        // The result query carries an agreement number starting with "AP", not the seeded
        // "AG-WX-OLD".
        String agreementNo = lastForm("pay-cashier/queryAgreementResult/1.0").get("agreementNo");
        assertTrue(agreementNo.startsWith("AP"));
        assertEquals(Arrays.asList("未开通"), texts(layout(list), R.id.menu_item_free_secret_status_tv));
        synchronized (state) {
            // After the not-signed answer the backend still holds the agreement as closed.
            assertEquals("0", state.agreements.get(PHONE).get(0).status);
            state.providerSignedChannels.add("2");
        }

        // again, WeChat having signed
        tap(list.getChildAt(0).findViewById(R.id.menu_item_free_secret_open_close_vr));
        assertTrue(waitUntil(() -> texts(layout(list), R.id.menu_item_free_secret_status_tv).equals(Arrays.asList("已开通"))));
        assertTrue(toastShown("微信免密支付开通成功"));
        synchronized (state) {
            // Still one agreement, now with status "1": the second opening updated the existing
            // record instead of appending one.
            assertEquals(1, state.agreements.get(PHONE).size());
            assertEquals("1", state.agreements.get(PHONE).get(0).status);
        }
    }
}
