package cn.belvivo.platform.module.home;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import belvivo.sdk.permission.explain.PermissionSpHelper;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import cn.belvivo.R;
import cn.belvivo.platform.dialog.NewPersonDialog;
import cn.belvivo.platform.dialog.VipUpgradeDialog;
import server.BackendStandIn;
import server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.AppSteps.agreeAndPassSplash;
import static testsupport.AppSteps.closeCapSecret;
import static testsupport.AppSteps.findText;
import static testsupport.AppSteps.idle;
import static testsupport.AppSteps.openHome;
import static testsupport.AppSteps.storeLogin;
import static testsupport.AppSteps.tap;

/**
 * The home's marketing popups: the backend's new-user gift advert shows as the new-user dialog once
 * the start's own questions are answered, and a member-upgrade message pushed to the app shows the
 * upgrade dialog with the backend's texts, also for a level that brings no equities.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePopupsTest {

    private static final String PHONE = "13800000012";
    private static final String TOKEN = "T-POP";

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("belvivo.env.host", "http://127.0.0.1:" + BackendStandIn.start() + "/");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStandIn.stop();
    }

    @Test
    public void newUserGiftThenPushedUpgradeShowTheirDialogs() {
        closeCapSecret();
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.tokens.put(TOKEN, PHONE);
            state.homeAdverts.add(new ServerState.HomeAdvert("101", "", 501, 2, 0,
                    BackendStandIn.baseUrl() + "img/gift.png", "/vip/main", null));
        }
        storeLogin(PHONE, TOKEN);
        // The location explanation was seen on an earlier start, so the home goes straight on.
        PermissionSpHelper.recordExplainShown(RuntimeEnvironment.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION);
        agreeAndPassSplash();
        openHome();
        settle(60);

        // The start's own questions come first: the advertising id, then the trip recording.
        tap(findText(showing(Dialog.class).getWindow().getDecorView(), "不允许"));
        settle(10);
        tap(findText(showing(Dialog.class).getWindow().getDecorView(), "暂不开启"));
        settle(30);

        Dialog gift = showing(NewPersonDialog.class);
        assertEquals(View.VISIBLE, gift.findViewById(R.id.paltform_new_person_uximage).getVisibility());
        assertEquals(Arrays.asList(1), state.advertEvents.get(state.advertEvents.keySet().iterator().next()));
        tap(gift.findViewById(R.id.paltform_new_person_iv_close));
        settle(5);
        assertFalse(gift.isShowing());

        synchronized (state) {
            state.vipUpgrades.put("8" + PHONE, new ServerState.VipUpgradeBox(0, 2, "白银会员",
                    "恭喜升级为白银会员", "尊享2项权益", "", Arrays.asList("免费升舱", "专属客服")));
        }
        Map<String, Object> push = new HashMap<>();
        push.put("content", "");
        push.put("msgId", "M-UP");
        ((UXService) Router.navigate("/main/vipUpgrade")).request(push);
        settle(30);

        Dialog upgrade = showing(VipUpgradeDialog.class);
        assertEquals("恭喜升级为白银会员", ((TextView) upgrade.findViewById(R.id.pt_vip_up_dialog_title)).getText().toString());
        assertEquals("尊享2项权益", ((TextView) upgrade.findViewById(R.id.pt_vip_up_dialog_desc)).getText().toString());
        assertTrue(state.vipUpgrades.isEmpty());

        // a level that brings no equities shows its dialog too
        tap(upgrade.findViewById(R.id.pt_vip_up_dialog_close));
        synchronized (state) {
            state.vipUpgrades.put("8" + PHONE, new ServerState.VipUpgradeBox(0, 1, "青铜会员",
                    "恭喜升级为青铜会员", "", "", Collections.emptyList()));
        }
        push.put("msgId", "M-UP0");
        ((UXService) Router.navigate("/main/vipUpgrade")).request(push);
        settle(30);
        upgrade = showing(VipUpgradeDialog.class);
        assertEquals("恭喜升级为青铜会员", ((TextView) upgrade.findViewById(R.id.pt_vip_up_dialog_title)).getText().toString());
    }

    /** Lets the main looper and the backend answers run, 100 ms of looper time a step. */
    private static void settle(int steps) {
        for (int i = 0; i < steps; i++) {
            idle(100);
        }
    }

    private static Dialog showing(Class<? extends Dialog> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && type.isInstance(d)) {
                return d;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }
}
