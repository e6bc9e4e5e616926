package cn.belvivo.menu.module.freesecret;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.layout;
import static testsupport.AppSteps.openDrawer;
import static testsupport.AppSteps.started;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tapDrawerEntry;
import static testsupport.AppSteps.texts;
import static testsupport.AppSteps.waitUntil;
import static testsupport.AppSteps.tap;

/**
 * Password-free pay: from the drawer, "免密支付" lists the agreements the backend holds; making
 * WeChat the first to pay from saves that order on the backend and the list shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifInfoHandle.class, instrumentedPackages = "pl.droidsonroids.gif")
public class FreeSecretActivityTest {

    private static final String PHONE = "13800004444";
    private static final String TOKEN = "token-freesecret";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void agreementsShownAndWechatMadeFirst() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        // All seeding happens before storeLogin and the splash, so the app's first requests
        // already find the token, the drawer entry and both agreements.
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.sidebarEntries.add(new ServerState.SidebarEntry("免密支付", Router.scheme + "://menu/freesecret", ""));
            List<ServerState.Agreement> agreements = new ArrayList<>();
            agreements.add(new ServerState.Agreement("AG-1", "T-ALI", "1"));
            // AG-2 becomes row index 1 in the list, which the later tap and the priority checks
            // use; its third field, "2", is the value expected later in withholdChannelOrder.
            agreements.add(new ServerState.Agreement("AG-2", "T-WX", "2"));
            state.agreements.put(PHONE, agreements);
        }
        // A returning user: the login is stored from an earlier run.
        storeLogin(PHONE, TOKEN);

        // The start: consent, then the init graph runs and the splash moves on.
        agreeAndPassSplash();

        // The drawer lists its entries; the user taps "免密支付".
        MenuFragment drawer = openDrawer();
        tapDrawerEntry(drawer, "免密支付");
        // Building the activity from the intent the drawer tap launched gives the screen the same
        // extras the real navigation would.
        Intent intent = started(FreeSecretActivity.class);
        Activity page = Robolectric.buildActivity(FreeSecretActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.menu_free_secret_rv);
        // The wait for at least two status texts ensures both agreements have loaded before the
        // texts are compared.
        waitUntil(() -> texts(layout(list), R.id.menu_item_free_secret_status_tv).size() >= 2);
        List<String> status = texts(list, R.id.menu_item_free_secret_status_tv);
        assertEquals(Arrays.asList("已开通", "已开通"), status);

        // The WeChat row's options: "设为优先扣款".
        tap(list.getChildAt(1).findViewById(R.id.menu_item_free_secret_open_close_vr));
        // Idling lets the options dialog appear before it is fetched as the latest dialog.
        idle(100);
        Dialog options = ShadowDialog.getLatestDialog();
        assertNotNull(options);
        tap(findText(options.getWindow().getDecorView(), "设为优先扣款"));
        waitUntil(() -> texts(layout(list), R.id.menu_item_free_secret_status_tv).contains("已开通，优先扣款"));
        // The saved channel order starts with "2", AG-2's channel value, so WeChat is charged
        // first.
        assertEquals("2", BackendStandIn.received("pay-cashier/saveWithholdConfig/1.0").get(0).form.get("withholdChannelOrder"));
        synchronized (state) {
            // Only the second agreement (index 1) may carry the priority flag; the first must be
            // cleared.
            assertTrue(state.agreements.get(PHONE).get(1).priority);
            assertFalse(state.agreements.get(PHONE).get(0).priority);
        }
        assertEquals(Arrays.asList("已开通", "已开通，优先扣款"), texts(layout(list), R.id.menu_item_free_secret_status_tv));
    }
}
